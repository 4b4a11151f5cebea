package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ContentBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.common.Async;
import tsou.lib.common.CallClient;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.tools.AsyncImageLoaderToFileSoftReference;
import tsou.lib.tools.MyGallery;
import tsou.lib.tools.TsouConstants;
import tsou.lib.util.HelpClass;
import tsou.lib.util.MyDialog;
import tsou.lib.util.Utils;
import tsou.lib.view.PhotoView;
import tsou.share.UMShareUtil;
import tsou.widget.XImageView;

@SuppressLint("DefaultLocale")
public class TsouNeedsDetailsActivity extends TsouProtocolActivity implements
        View.OnClickListener {

    private String mTypeId, mType, mID, mExtra, mPageUrl, userId;
    private String mTitle;
    private TextView text_needs_constact, text_needs_tel, text_needs_address,
            text_comment_count, text_comment_count2, text_title_show,
            text_main_title_news;
    private XImageView img_logo_news;
    private WebView mWebView;
    private LinearLayout layout_needs_call, show_comments;
    private FrameLayout frame_show_comments;
    private Button btn_news_back, btn_news_collection, btn_news_share, btn_save,
            btn_express;
    private EditText edit_text_comment;
    private ContentBean bean;
    private NeedsBean needsBean;
    private String commentStr;
    private UMShareUtil mUMShareUtil;

    private RelativeLayout rl_image;
    private MyGallery gallery;
    private TextView text_title;
    private PhotoView photoView;
    private AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();
    /**
     * Receives the image index sent from the page script and opens the full-screen gallery at that
     * picture on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int index = msg.what;
            photoView.setIndex(index);
            showGallery(index);
        }
    };

    Handler handler2 = new Handler() {
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            String count = (String) msg.obj;
            // With in-page comments on, the first label wraps the count in full-width brackets,
            // e.g. 3 becomes "（3）", while the second shows "3".
            if (TsouConfig.NEEDS_DETAILS_COMMENT) {
                text_comment_count.setText("（" + count + "）");
                text_comment_count2.setText(count);
            } else {
                text_comment_count.setText(count);
                text_comment_count2.setText(count);
            }
        }
    };

    Handler handler3 = new Handler() {
        public void handleMessage(Message msg) {
            String name = "";
            // If the lookup found nothing or failed, the contact name is set to an empty string.
            if (result.t != null) {
                name = result.t.getRealname();
            }
            text_needs_constact.setText(name);
        }
    };

    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.needs_detail_activity);
        // 初始化分享对象
        mUMShareUtil = Utils.getUmShareUtil(this);
        Intent intent = getIntent();
        bean = (ContentBean) intent.getSerializableExtra("ExtraContentBean");
        // ExtraID must be present; getExtras() is dereferenced directly.
        mID = intent.getExtras().getString("ExtraID");
        mType = intent.getStringExtra("ExtraType");
        mTitle = intent.getStringExtra("ExtraTitle");
        mPageUrl = intent.getStringExtra("ExtraPageURL");
        mTypeId = intent.getStringExtra("ExtraTypeID");
        mExtra = intent.getStringExtra("Extra");
        userId = intent.getStringExtra("userId");

        mHeaderView.setVisibility(View.GONE);

        initView();
        initData();
        initProgress();

        // Must follow initView, because PhotoView is given rl_image, gallery and text_title, which
        // initView looks up.
        photoView = new PhotoView(this, mType, mID, rl_image, gallery,
                text_title, bean);
        // With no userId extra, the uploader's uid is taken from a passed NeedsBean; it stays null
        // if neither is supplied.
        if (TextUtils.isEmpty(userId)) {
            needsBean = (NeedsBean) intent.getSerializableExtra("needsBean");
            if (needsBean != null)
                userId = needsBean.getUid();
        }
        // Until this fetch succeeds, bean is whatever came in the intent extra, and comment, share
        // and call read from it.
        new BeanAsyncTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the comment count each time the screen returns, including after
        // DetailCommentActivity finishes.
        getAllCounts();

    }

    private void initView() {
        text_needs_constact = (TextView) findViewById(R.id.text_needs_constact);
        text_needs_tel = (TextView) findViewById(R.id.text_needs_tel);
        text_needs_address = (TextView) findViewById(R.id.text_needs_address);
        layout_needs_call = (LinearLayout) findViewById(R.id.layout_needs_call);
        // 添加评论列表
        frame_show_comments = (FrameLayout) findViewById(R.id.frame_show_comments);
        show_comments = (LinearLayout) findViewById(R.id.show_comment);
        // 评论数量
        text_comment_count = (TextView) findViewById(R.id.text_comment_count);
        text_comment_count2 = (TextView) findViewById(R.id.text_comment_count2);
        // 评论输入框
        edit_text_comment = (EditText) findViewById(R.id.edit_text_comment);
        // 发表按钮
        btn_express = (Button) findViewById(R.id.btn_express);

        text_main_title_news = (TextView) findViewById(R.id.text_main_title_news);
        // 返回按钮 left
        btn_news_back = (Button) findViewById(R.id.btn_news_back);
        // 分享按钮right，仅部分应用显示
        btn_news_share = (Button) findViewById(R.id.btn_news_share);
        // Share stays hidden unless APP_CID matches one of the listed values.
        btn_news_share.setVisibility(View.GONE);
        if (HelpClass.isEqual(TsouConfig.APP_CID, "1575", "1832", "1842")) {
            btn_news_share.setVisibility(View.VISIBLE);
        }

        // 收藏按钮
        btn_news_collection = (Button) findViewById(R.id.btn_news_collection);
        text_title_show = (TextView) findViewById(R.id.text_title_show);
        img_logo_news = (XImageView) findViewById(R.id.img_logo_news);
        // 用于显示内容
        mWebView = (WebView) findViewById(R.id.news_webview);

        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        gallery = (MyGallery) findViewById(R.id.gallery_view);
        text_title = (TextView) findViewById(R.id.text_title);
        btn_save = (Button) findViewById(R.id.btn_save);

        // 添加评论列表
        if (TsouConfig.NEEDS_DETAILS_COMMENT) {
            btn_express.setVisibility(View.VISIBLE);
            frame_show_comments.setVisibility(View.GONE);
            show_comments.setVisibility(View.VISIBLE);
            show_comments.setOnClickListener(this);
        } else {
            frame_show_comments.setVisibility(View.VISIBLE);
            show_comments.setVisibility(View.GONE);
            frame_show_comments.setOnClickListener(this);
        }
        btn_news_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        btn_news_share.setOnClickListener(this);
        btn_news_collection.setOnClickListener(this);
        btn_express.setOnClickListener(this);

        layout_needs_call.setOnClickListener(this);
        // 评论焦点监听
        edit_text_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frame_show_comments.setVisibility(View.GONE);
                    btn_express.setVisibility(View.VISIBLE);
                } else {
                    frame_show_comments.setVisibility(View.VISIBLE);
                    btn_express.setVisibility(View.GONE);
                }
            }
        });
        if (HelpClass.isEqual(TsouConfig.APP_CID, "1832", "1842", "1866", "1997", "2000")) {
            findViewById(R.id.gotocomment).setVisibility(View.VISIBLE);
            mWebView.setBackgroundResource(R.drawable.product_content_bg);
            btn_express.setText("发送");
        }
        if (TsouConfig.IS_MY_NEEDS_DETAIL) {
            findViewById(R.id.gotocomment).setVisibility(View.VISIBLE);
            mWebView.setBackgroundResource(R.drawable.product_content_bg);
            btn_express.setText("发送");
        }
        if (HelpClass.isEqual(TsouConfig.APP_CID, "1869")) {
            mWebView.setBackgroundResource(R.drawable.product_content_bg);
            btn_express.setText("发送");
        }
    }

    private void initData() {
        // Zero is a fully transparent color, so the layout background shows through the page.
        mWebView.setBackgroundColor(0);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // 滚动条覆盖在内容之上
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.addJavascriptInterface(new JavascriptInterface(this), "js2java");
        mWebView.setWebViewClient(new CallClient(this, (ViewSwitcher) findViewById(R.id.viewSwitcherWebLayout)));

        mWebView.requestFocus();
        // mType must be set, since equals is called on it. Image items load the news content page
        // and products load the "pro" page; any other type is used as given, with the first letter
        // made upper case.
        String url = NetworkConstant.sPortServe()
                + HelpClass.firstLetterToUpper((mType.equals(TypeConstant.IMAGE) ? TypeConstant.NEWS
                : mType.equals(TypeConstant.PRODUCT) ? "pro" : mType))
                + "_Content?id=" + mID;
        mWebView.loadUrl(url);
    }

    private void showGallery(int index) {
        // The flag is static, so the back button and back key in this screen rely on it to know
        // the gallery is open.
        StaticConstant.isShowPic = true;

        rl_image.setVisibility(View.VISIBLE);

        if (StaticConstant.isShowPic) {
            btn_news_collection.setVisibility(View.INVISIBLE);
            btn_news_share.setVisibility(View.INVISIBLE);
            text_main_title_news.setText("预览");
        }

        photoView.initGalleryView(index);
    }

    private void initProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(
                R.string.text_dialog_wait));
        progressDialog.setMessage(getResources().getString(
                R.string.text_is_save));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            // Saves whichever image URL the gallery last recorded in
            // StaticConstant.currentImageUrl.
            AsyncImageLoaderToFileSoftReference asynImageLoaderCouponList = TsouConstants.asynImageLoaderCouponList;
            asynImageLoaderCouponList.saveBitMap(
                    StaticConstant.currentImageUrl, 1000, progressDialog,
                    mToastShow);

            // The media-mounted broadcast is only sent before KitKat, where apps may still send it
            // to trigger a media rescan so the saved image shows up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                        .parse("file://" + Environment.getExternalStorageDirectory())));
            }

        } else if (view.getId() == R.id.btn_news_back)// 顶部返回按钮
        {
            if (StaticConstant.isShowPic) {
                rl_image.setVisibility(View.GONE);
                StaticConstant.isShowPic = false;
                btn_news_collection.setVisibility(View.VISIBLE);
                btn_news_share.setVisibility(View.VISIBLE);
                text_main_title_news.setText("详情");
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }

        } else if (view.getId() == R.id.btn_news_share)// 顶部分享按钮
        {
            Utils.hideSoftInputFromWindow(view.getWindowToken(), this);
            share();

        } else if (view.getId() == R.id.btn_news_collection)// 顶部收藏按钮
        {
            collect();
        } else if (view.getId() == R.id.btn_express)// 发表按钮
        {
            comment();
        } else if (view.getId() == R.id.show_comment) {
            Intent intent = new Intent(mContext, DetailCommentActivity.class);
            intent.putExtra("ExtraType", mType);
            intent.putExtra("ExtraChid", mID);
            intent.putExtra("isShowKb", 1);
            intent.putExtra("beanTitle", bean.getTitle());
            startActivityForResult(intent, 0);
        } else if (view.getId() == R.id.frame_show_comments) {
            Intent intent = new Intent(mContext, DetailCommentActivity.class);
            intent.putExtra("ExtraType", mType);
            intent.putExtra("ExtraChid", mID);
            intent.putExtra("isShowKb", 1);
            intent.putExtra("beanTitle", bean.getTitle());
            startActivityForResult(intent, 0);
        } else if (view.getId() == R.id.layout_needs_call) {
            call();
        }
    }

    /**
     * @param view 跳转到评论页面
     *             void
     */
    public void gotocomment(View view) {
        Intent intent = new Intent(mContext, DetailCommentActivity.class);
        intent.putExtra("ExtraType", mType);
        intent.putExtra("ExtraChid", mID);
        intent.putExtra("isShowKb", 1);
        intent.putExtra("beanTitle", bean.getTitle());
        startActivityForResult(intent, 0);
    }

    private void call() {
        // Only dials when a non-empty number exists; ACTION_DIAL opens the dialer with the number
        // and does not place the call.
        if (bean.getTel() != null && !bean.getTel().equals("")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + bean.getTel()));
            startActivity(intent);
        }
    }

    @SuppressLint("NewApi")
    private boolean checkInformation() {
        boolean flag = true;

        // An empty or all-whitespace comment is refused with a dialog and focus moves back to the
        // input.
        if (edit_text_comment.getText().toString().trim().equals("")
                || edit_text_comment.getText().toString().trim() == null) {
            edit_text_comment.requestFocus();
            edit_text_comment.setFocusable(true);
            String tag = "dialog";
            DialogFragment myFragment = MyDialog.newInstance("提示！",
                    getString(R.string.text_no_comment_notice));
            myFragment.show(getFragmentManager(), tag);
            flag = false;
        }
        if (flag) {
            // The 200-character limit is checked only after the emptiness check passes, so at most
            // one dialog is shown.
            if (edit_text_comment.getText().toString().length() > 200) {
                edit_text_comment.requestFocus();
                edit_text_comment.setFocusable(true);
                String tag = "dialog";
                DialogFragment myFragment = MyDialog.newInstance("提示！", "评论长度不得多于200字");
                myFragment.show(getFragmentManager(), tag);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * @return void 评论
     */
    private void comment() {
        // Not logged in: opens the login screen and does not submit. Logged in but offline: only
        // the toast is shown.
        if (!isUserLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoadOrRegister.class);
            intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
            intent.putExtra("ExtraHasBack", true);
            startActivity(intent);
        } else if (Utils.isConnect(mContext)) {
            commentStr = edit_text_comment.getText().toString().trim();
            if (checkInformation()) {
                // On success the input is cleared and unfocused, the count is refetched, and the
                // comment entry row replaces the send button.
                mCommonAsyncTask.taskSendReport(mID, mType, bean.getTitle(), commentStr, null,
                        new Async.TaskStatusListener<AsyncResult<Integer>>() {
                            @Override
                            public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> t,
                                                 Async.LoadedFrom loadedFrom) {
                                if (status == AsyncResult.ResultType.SUCCESS) {
                                    edit_text_comment.setText("");
                                    edit_text_comment.clearFocus();
                                    getAllCounts();
                                    showCommentCounts();
                                }
                            }
                        }
                );
            }
        } else {
            mToastShow.show();
        }
    }

    private void showCommentCounts() {
        frame_show_comments.setVisibility(View.VISIBLE);
        btn_express.setVisibility(View.GONE);
    }

    private void getAllCounts() {
        mCommonAsyncTask.taskGetAllCommentCount(mType, mID, new Async.TaskStatusListener<AsyncResult<Integer>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> t, Async.LoadedFrom loadedFrom) {
                // A failed count request is shown as "0" instead of leaving the previous value.
                String count = "0";
                if (status == AsyncResult.ResultType.SUCCESS) {
                    count = "" + String.valueOf(t.getT());
                }
                Message msg = new Message();
                msg.obj = count;
                handler2.sendMessage(msg);
            }
        });
    }

    /**
     * @return void 收藏
     */
    private void collect() {
        // Collecting also requires login; the request is sent without a result listener.
        if (!isUserLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoadOrRegister.class);
            intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
            intent.putExtra("ExtraHasBack", true);
            startActivity(intent);
        } else {
            mCommonAsyncTask.taskCollection(mType, mID,
                    null
            );
        }
    }

    /**
     * @return void 分享
     */
    private void share() {
        if (!isUserLogin()) {
            startActivity(new Intent(this, LoadOrRegister.class).
                    putExtra("ExtraHasBack", true).putExtra("Extra", LoadOrRegister.TASK_FINISH));
        } else {
            // Share text is the share prompt, the title, three spaces, then the page link built
            // from server, page URL and ID.
            String strShare = getResources().getString(R.string.text_share_info) + bean.getTitle()
                    + "   " + NetworkConstant.sPortServe() + mPageUrl + mID;
            mUMShareUtil.share(strShare, NetworkConstant.sPortServe() + mPageUrl + mID);
            mCommonAsyncTask.taskShareAdd(mID, mType, bean.getTitle(), null);
        }
    }

    /**
     * While the gallery is open, back closes it and restores the header instead of leaving the
     * screen. Keys other than back are not passed to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StaticConstant.isShowPic) {
                rl_image.setVisibility(View.GONE);
                StaticConstant.isShowPic = false;
                btn_news_collection.setVisibility(View.VISIBLE);
                btn_news_share.setVisibility(View.VISIBLE);
                text_main_title_news.setText("详情");
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context c) {
            context = c;
        }

        /**
         * The page calls js2java.imageIndex(index) from the WebView's own thread, so the index is
         * handed to the UI-thread handler instead of touching views here.
         */
        public void imageIndex(int index) {
            Message msg = new Message();
            msg.what = index;
            handler.sendMessage(msg);
        }
    }

    Handler handler4 = new Handler() {
        // Fills the header and contact fields from the fetched bean. The contact name is filled
        // later by handler3 once UserInfo finishes.
        public void handleMessage(Message msg) {
            // A userId of "1" shows the no-name text instead of fetching the user's real name.
            if (userId.equals("1")) {
                text_needs_constact.setText(getResources().getString(
                        R.string.text_no_name));
            } else {
                new UserInfo().execute();
            }
            text_needs_tel.setText(bean.getTel());
            text_needs_address.setText(bean.getAddress());

            text_title_show.setText(bean.getTitle());
            text_main_title_news.setText(getResources().getString(
                    R.string.text_detail_info));

            // An empty logo or the literal "0.gif" is treated as no logo, and the image view is
            // hidden.
            if (TextUtils.isEmpty(bean.getLogo())
                    || bean.getLogo().equals("0.gif")) {
                img_logo_news.setVisibility(View.GONE);
            } else {
                img_logo_news.setBackgroundURL(bean.getLogo(), true);
                img_logo_news.setVisibility(View.VISIBLE);
            }
        }
    };

    class BeanAsyncTask extends AsyncTask<Integer, Void, AsyncResult<ContentBean>> {

        @Override
        @SuppressLint("NewApi")
        protected AsyncResult<ContentBean> doInBackground(Integer... params) {
            // A local result shadows the activity's user-info result field; this one only carries
            // the content bean.
            AsyncResult<ContentBean> result = new AsyncResult<ContentBean>();

            Gson gson = new Gson();
            String httpUrl = mServersPort.Detail(mType, mID);

            String JSONString = "";
            Type listType = new TypeToken<ContentBean>() {
            }.getType();
            try {
                // Outcomes: "[]" gives EMPTY, an empty or null body gives FAILED, any exception
                // (network or parse) gives ERROR, and only a parsed body fills result.t.
                JSONString = mProtocol.getJsonData(httpUrl);

                if (JSONString != null) {
                    if (JSONString.isEmpty() || JSONString.equals("[]")) {
                        if (JSONString.equals("[]")) {
                            result.type = AsyncResult.ResultType.EMPTY;
                        } else {
                            result.type = AsyncResult.ResultType.FAILED;
                        }
                    } else {
                        result.t = gson.fromJson(JSONString, listType);
                        result.t.setType(mType);
                    }
                } else {
                    result.type = AsyncResult.ResultType.FAILED;
                }
            } catch (Exception e) {
                result.type = AsyncResult.ResultType.ERROR;
            }
            return result;
        }

        @Override
        protected void onPostExecute(AsyncResult<ContentBean> result) {
            super.onPostExecute(result);

            if (result.type == AsyncResult.ResultType.SUCCESS) {
                // The freshly fetched bean replaces the one passed in the intent, so views filled
                // by handler4 show server data.
                bean = result.t;
                handler4.sendEmptyMessage(1);
            } else if (result.type == AsyncResult.ResultType.EMPTY
                    || result.type == AsyncResult.ResultType.FAILED) {

            } else if (result.type == AsyncResult.ResultType.ERROR) {

            }
        }
    }

    public class UserInfo extends AsyncTask<Void, Void, Void> {
        @Override
        @SuppressLint("NewApi")
        protected Void doInBackground(Void... params) {
            try {
                String userData = Protocol.getInstance(TsouNeedsDetailsActivity.this)
                        .getJsonData(mServersPort.User_Json(userId));
                if (userData.isEmpty() || userData.equals("[]")) {
                } else {
                    Type listType = new TypeToken<UserInfoBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Writes the shared result field from the background thread; handler3 reads it
                    // only after onPostExecute posts, so the read follows the write.
                    result.t = gson.fromJson(userData, listType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            handler3.sendEmptyMessage(1);
        }
    }

}
