/*
 * Shows the detail page for one content item: it reads the item's id, type and fallback data from
 * the launching intent, picks a layout for that type, loads the item's JSON in a background
 * BeanAsyncTask, and fills in title, image, prices, address and phone, while the body is loaded
 * into a WebView from a server URL. A comment bar toggles between the soft keyboard and an
 * expression grid, coordinated by mHideFlag, the static GONE_VISIBLE flag and the keyboard-state
 * listener. Sharing, collecting, commenting and cart actions first require a logged-in user and
 * otherwise open LoadOrRegister. initData must run before the layout is chosen, and intView before
 * the load task, because each reads fields set by the step before.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.CompanyInfo;
import tsou.lib.bean.ContentBean;
import tsou.lib.common.Async;
import tsou.lib.common.CallClient;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.Utils;
import tsou.share.UMShareUtil;
import tsou.widget.KeyboardLayout;
import tsou.widget.XImageView;

@SuppressLint("DefaultLocale")
public class TsouDetailsActivity extends TsouProtocolActivity implements View.OnClickListener {
    /**
     * mData holds the bean parsed from the server and stays null until the first successful load;
     * mOrignalData is the bean passed in the intent, used only as a fallback source for map
     * coordinates.
     */
    private ContentBean mData, mOrignalData;
    private String mID, mArticleName, mPageUrl, mMaplat, mMaplng, mType, mTypeID;
    private RatingBar mRatingBar;
    private TextView mTelePhoneView, mAddressView, mTitleView, mRegTimeView, mContentTitleView;
    private TextView mHelpView, mPrice1View, mPrice2View, mTimeView, mStatusView;
    private ProgressBar mProgressBar;
    private XImageView mContentImage;
    private ImageView mContentArraw;
    private WebView mWebView;
    private Button mExpressionBtn, mSendView;
    private TextView mContentView;
    private LinearLayout mCommentLayout;
    private LinearLayout mCoverLayout;
    private View mPriceLayout, mTimeLayout, mStatusLayout;

    /**
     * True while the expression grid is shown instead of the keyboard; the back key reads it to
     * collapse the comment bar instead of leaving the page.
     */
    private boolean mHideFlag = false;
    private InputMethodManager mInputMethodManager;
    private ImageView mWriteIView;
    private GridView mExpressionGv;
    private EditText mCommentsEditText;
    private Bitmap mUploadBitmap;
    private String mCommentText;
    private UMShareUtil mUMShareUtil;
    private CompanyInfo mCompanyInfo = CompanyInfo.getCompanyInfo();
    private KeyboardLayout mKeyboardLayout;
    /**
     * Shared flag for the keyboard listener: 1 means that when the keyboard hides, the comment bar
     * should collapse back to the cover layout; 0 means the keyboard was hidden on purpose to show
     * the expression grid, so the bar stays open.
     */
    private static int GONE_VISIBLE;
    private ViewSwitcher mViewSwitcher;
    /**
     * Guards against overlapping detail loads: set in doInBackground and cleared in every handled
     * branch of onPostExecute.
     */
    private boolean isLoadData = false;
    private boolean isShowDes = true;

    public final static Integer TASK_GET_ALL_REPORT_COUNT = 1;
    public final static Integer TASK_SEND_REPORT = 2;
    public final static Integer TASK_COLLECTION = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Looks for a layout named from the type and type id, so a type "news" with type id "3"
        // would look up detail_activity_news_3; getIdentifier returns 0 when no such layout
        // exists, which falls back to the generic layout. Because initData turns missing extras
        // into "", both missing gives detail_activity__.
        int resID = mContext.getResources().getIdentifier("detail_activity_" + mType + "_" + mTypeID, "layout", mContext.getPackageName());
        if (resID == 0) {
            resID = R.layout.detail_activity;
        }
        setContentView(resID);
        mUMShareUtil = Utils.getUmShareUtil(this);
        intView();
        // The first load starts here; later loads come only from the retry text after a failure.
        new BeanAsyncTask().execute();
    }

    /**
     * Reads every extra and replaces null with a usable default, so later string comparisons and
     * concatenations do not meet null.
     */
    private void initData() {
        Intent intent = getIntent();
        mID = intent.getExtras().getString("ExtraID");
        mArticleName = intent.getExtras().getString("ExtraShareTitle");
        mPageUrl = intent.getExtras().getString("ExtraPageURL");
        mMaplat = intent.getExtras().getString("ExtraLAT");
        mMaplng = intent.getExtras().getString("ExtraLNG");
        mType = getIntent().getStringExtra("ExtraType");
        mTypeID = getIntent().getStringExtra("ExtraTypeID");
        mOrignalData = (ContentBean) getIntent().getSerializableExtra("ExtraContentBean");
        // An empty bean stands in when no bean was passed, so the coordinate fallbacks below can
        // call its getters.
        mOrignalData = mOrignalData == null ? new ContentBean() : mOrignalData;
        mID = mID == null ? "" : mID;
        mArticleName = mArticleName == null ? "" : mArticleName;
        mPageUrl = mPageUrl == null ? "" : mPageUrl;
        // Coordinates from the extras win; a null or empty extra falls back to the passed-in
        // bean's coordinates, which may themselves be null.
        mMaplat = mMaplat == null || mMaplat.equals("") ? mOrignalData.getMaplat() : mMaplat;
        mMaplng = mMaplng == null || mMaplng.equals("") ? mOrignalData.getMaplng() : mMaplng;
        mType = mType == null ? "" : mType;
        mTypeID = mTypeID == null ? "" : mTypeID;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the comment count refreshes after returning from the comment
        // list.
        getAllCommentCount();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void intView() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mKeyboardLayout = (KeyboardLayout) findViewById(R.id.keyboardLayout);
        mKeyboardLayout.setOnkbdStateListener(new onKybdsChange());
        // The right-hand title button is configured per build: hidden entirely unless
        // DETAIL_SHOW_RIGHT, and otherwise given a background chosen by specific APP_CID values;
        // for one app id it is hidden and the title row takes over its click.
        if (TsouConfig.DETAIL_SHOW_RIGHT) {
            mMainRightView.setVisibility(VISIBLE);
            // Without a count to show, the button gets a plain comment icon instead.
            if (!TsouConfig.DETAIL_SHOW_COUNT) {
                mMainRightView.setBackgroundResource(R.drawable.bt_comment_select);
            }
            if (TsouConfig.APP_CID.equals("1043")) {
                mMainRightView.setBackgroundResource(R.drawable.bt_back_eye);
            }
            if (TsouConfig.APP_CID.equals("1092")) {
                mMainRightView.setBackgroundResource(R.drawable.bt_comment_1092);
            }
            if (TsouConfig.APP_CID.equals("1008")) {
                mMainRightView.setBackgroundResource(R.drawable.bt_pl);
            }
            if (TsouConfig.APP_CID.equals("1061")) {
                mMainRightView.setBackgroundResource(R.drawable.bt_back_eye);
            }
            if (TsouConfig.APP_CID.equals("1145")) {
                mMainRightView.setVisibility(GONE);
                ll_title.setVisibility(VISIBLE);
                ll_title.setOnClickListener(this);
            }
        } else {
            mMainRightView.setVisibility(GONE);
        }
        mMainRightView.setOnClickListener(this);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mHelpView = (TextView) findViewById(R.id.listHelpText);
        mTitleView = (TextView) findViewById(R.id.content_title);
        mRegTimeView = (TextView) findViewById(R.id.content_regtime);
        mRatingBar = (RatingBar) findViewById(R.id.ratingBar);
        mContentImage = (XImageView) findViewById(R.id.content_img);
        mContentView = (TextView) findViewById(R.id.content_content);
        mContentTitleView = (TextView) findViewById(R.id.content_content_title);
        mContentArraw = (ImageView) findViewById(R.id.content_arraw);
        mTelePhoneView = (TextView) findViewById(R.id.content_tel);
        mAddressView = (TextView) findViewById(R.id.content_location);
        mExpressionBtn = (Button) findViewById(R.id.btn_expression);
        mSendView = (Button) findViewById(R.id.btn_send);
        findViewById(R.id.content_share).setOnClickListener(this);
        // Sharing is hidden for blog and needs types; the share handler in onClick is still wired,
        // but the view is not visible.
        if (TypeConstant.BLOG.equals(mType) || TypeConstant.NEEDS.equals(mType)) {
            findViewById(R.id.content_share).setVisibility(GONE);

        }
        findViewById(R.id.content_collection).setOnClickListener(this);
        findViewById(R.id.content_tel_iv).setOnClickListener(this);
        findViewById(R.id.content_location_iv).setOnClickListener(this);
        findViewById(R.id.content_share1).setOnClickListener(this);
        findViewById(R.id.content_collection1).setOnClickListener(this);
        findViewById(R.id.content_buy).setOnClickListener(this);
        findViewById(R.id.content_shopping_cart).setOnClickListener(this);
        mExpressionGv = (GridView) findViewById(R.id.gv_message_exfaces);
        // The expression grid starts hidden, matching mHideFlag starting false.
        mExpressionGv.setVisibility(View.GONE);
        mCommentsEditText = (EditText) findViewById(R.id.et_comments);
        mCommentsEditText.setOnClickListener(this);
        mWriteIView = (ImageView) findViewById(R.id.content_write_comment);
        mSendView.setText(R.string.send_list);
        mCommentLayout = (LinearLayout) findViewById(R.id.content_comment_layout);
        mCoverLayout = (LinearLayout) findViewById(R.id.content_cover_layout);

        mPriceLayout = findViewById(R.id.content_layout_price);
        mPrice1View = (TextView) findViewById(R.id.content_price1);
        mPrice2View = (TextView) findViewById(R.id.content_price2);
        mTimeLayout = findViewById(R.id.content_layout_time);
        mTimeView = (TextView) findViewById(R.id.content_time);
        mStatusLayout = findViewById(R.id.content_layout_status);
        mStatusView = (TextView) findViewById(R.id.content_status);
        mWebView = (WebView) findViewById(R.id.webview);
        // Colour 0 is fully transparent, letting the page background show behind the web content.
        mWebView.setBackgroundColor(0);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // CallClient receives the web layout switcher, through which it handles the page-loading
        // view for this WebView.
        mWebView.setWebViewClient(new CallClient(this, (ViewSwitcher) findViewById(R.id.viewSwitcherWebLayout)));
        mWebView.requestFocus();
        mExpressionBtn.setOnClickListener(this);
        mSendView.setOnClickListener(this);
        mWriteIView.setOnClickListener(this);
        mContentView.setOnClickListener(this);
    }

    /**
     * Dispatches every click in the page by view id; the branches are exclusive, and the last one
     * only applies for one APP_CID, where the title row opens the comment list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.content_buy) {
            addToShoppingCart();
        } else if (v.getId() == R.id.content_shopping_cart) {
            goToShoppingCart();
        } else if (v.getId() == R.id.main_right_btn) {
            Skip skip = new Skip(this);
            skip.skipToCommentActivity(mID, mType, "评论列表");
        } else if (v.getId() == R.id.listHelpText) {
            // Retry after a failed load: the page number is reset, the progress spinner shown, and
            // the click listener removed so repeated taps cannot start more loads; BeanAsyncTask
            // puts the listener back if this attempt fails too.
            mDataPage = 1;
            mHelpView.setText(R.string.data_loading);
            mProgressBar.setVisibility(VISIBLE);
            new BeanAsyncTask().execute();
            mHelpView.setOnClickListener(null);
        } else if (v.getId() == R.id.et_comments) {
            // Setting the flag first makes showOrHideIMM take its keyboard branch, so tapping the
            // text field always brings back the keyboard and hides the expression grid.
            mHideFlag = true;
            showOrHideIMM();
        } else if (v.getId() == R.id.content_collection1 || v.getId() == R.id.content_collection) {
            collect();
        } else if (v.getId() == R.id.btn_expression) {
            // Each press flips between the expression grid and the keyboard.
            showOrHideIMM();
        } else if (v.getId() == R.id.btn_send) {
            speakView();
        } else if (v.getId() == R.id.content_share1 || v.getId() == R.id.content_share) {
            if (!isUserLogin()) {
                startActivity(new Intent(this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_FINISH));
            } else {
                Utils.hideSoftInputFromWindow(v.getWindowToken(),this);
				// The shared text and link both use the server prefix, the page path from the
				// intent and the item id; mData must already be loaded here, since its title is
				// read.
				String strShare	=	"发现一条不错的信息，分享给你们哦！  "+mData.getTitle()+"   "+NetworkConstant.sPortServe()+mPageUrl+mID;
				mUMShareUtil.share(strShare, NetworkConstant.sPortServe()+mPageUrl+mID);
				// After the share sheet is opened, the share is also recorded on the server
				// through the common task helper.
				mCommonAsyncTask.taskShareAdd(mID, mType, mData.getTitle(), null);
            }

        } else if (v.getId() == R.id.content_write_comment) {
            // Swaps the cover bar for the comment input and raises the keyboard; GONE_VISIBLE = 1
            // means a later keyboard hide collapses the bar again.
            mCoverLayout.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.VISIBLE);
            openKeyboard();
            mCommentsEditText.requestFocus();
            GONE_VISIBLE = 1;
        } else if (v.getId() == R.id.content_location_iv) {
            // Coordinates come from CompanyInfo when AppShareData.contentSign selects that mode,
            // otherwise from the item's own coordinates; a null or non-numeric value makes
            // Double.valueOf throw, which is reported as missing coordinates.
            double lat = 0, lng = 0;
            try {
                if (AppShareData.contentSign.equals("baidumap")) {

                    lat = Double.valueOf(mCompanyInfo.getMaplat());
                    lng = Double.valueOf(mCompanyInfo.getMaplng());

                } else {
                    lat = Double.valueOf(mMaplat);
                    lng = Double.valueOf(mMaplng);
                }
            } catch (Exception e) {
                mToastShow.show("抱歉，没有坐标不能定位");
                return;
            }
            // A parsed 0,0 pair is treated the same as missing coordinates.
            if (lat == 0 && lng == 0) {
                mToastShow.show("抱歉，没有坐标不能定位");
            } else {
                try {
                    // Builds an intent URI that asks the external map app for a driving route from
                    // the device position held in StaticConstant to the item; if parsing the URI
                    // or starting it throws, for example because that app is not installed, the
                    // dialog below offers to download it through UpdateSoft.
                    Intent intent = Intent.getIntent("intent://map/direction?" +
                            "origin=" + StaticConstant.latitude + "," + StaticConstant.longitude +     //起点
                            "&destination=" + lat + "," + lng +   //终点
                            "&mode=driving&" +          //导航路线方式  
                            "src=" + mContext.getPackageName() + "|" + mContext.getResources().getString(R.string.app_name) +
                            "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    startActivity(intent); //启动调用  

                } catch (Exception e) {
                    // 没安装  
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setTitle("下载提示")
                            .setMessage("是否下载百度地图");
                    builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mToastShow.show("应用正在下载中...稍后将会安装");
                            new UpdateSoft(TsouDetailsActivity.this, false).downAppFile1();
                        }
                    }).setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    }).show();

                }
            }
        } else if (v.getId() == R.id.content_tel_iv) {
            // ACTION_DIAL only fills the number into the dialer; nothing happens when the item has
            // no phone number.
            if (mData.getTel() != null && !mData.getTel().equals("")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData.getTel()));
                startActivity(intent);
            }
        } else if (TsouConfig.APP_CID.equals("1145")) {
            if (v.getId() == R.id.ll_title) {
                Skip skip = new Skip(this);
                skip.skipToCommentActivity(mID, mType, "评论列表");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adding to the cart needs a login and a non-zero price2, since zero means no price has been
     * quoted; the group flag is sent as "1" for group items and "0" otherwise.
     */
    private void addToShoppingCart() {
        if (!isUserLogin()) {
            startActivity(new Intent(this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_FINISH));
        } else {
            if (mData.getPrice2() == 0) {
                mToastShow.show("暂无报价，不能购买，敬请期待！");
            } else {
                int isGroup = 0;
                if (TypeConstant.GROUP.equals(mType)) {
                    isGroup = 1;
                }
                mCommonAsyncTask.taskAddToShoppingCart(isGroup + "", mID, null);
            }

        }
    }

    private void goToShoppingCart() {
        if (!isUserLogin()) {
            startActivity(new Intent(this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_FINISH));
        } else {
            Intent intent = new Intent(mContext, MainShopcartActivity.class);
            intent.putExtra("ExtraHasBack", true);
            startActivity(intent);
        }
    }

    /**
     * Collecting requires a login; the server call is fire-and-forget with no listener.
     */
    private void collect() {
        if (!isUserLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoadOrRegister.class);
            intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
            startActivity(intent);
        } else {
            mCommonAsyncTask.taskCollection(mType, mID, null);
        }
    }

    /**
     * Sends a comment only when logged in, connected and the trimmed text is non-empty;
     * whitespace-only input counts as empty. On success the field is cleared, the keyboard closed
     * and the count reloaded; on failure the text stays for another try.
     */
    private void speakView() {
        if (!isUserLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoadOrRegister.class);
            intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
            startActivity(intent);
        } else {
            if (Utils.isConnect(mContext)) {
                mCommentText = mCommentsEditText.getText().toString().trim();
                if (!"".equals(mCommentText)) {
                    mCommonAsyncTask.taskSendReport(mID, mType, mData.getTitle(), mCommentText, mUploadBitmap, new Async.TaskStatusListener<AsyncResult<Integer>>() {

                        @Override
                        public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> t, Async.LoadedFrom loadedFrom) {
                            if (status == AsyncResult.ResultType.SUCCESS) {
                                mCommentsEditText.setText("");
                                mCommentsEditText.clearFocus();
                                closeKeyboard();
                                getAllCommentCount();
                            }
                        }
                    });
                } else {
                    mToastShow.show("请输入内容之后再评论");
                }
            } else {
                // The no-argument toast is used when there is no network connection.
                mToastShow.show();
            }
        }
    }

    /**
     * Does nothing unless DETAIL_SHOW_COUNT; with DETAIL_RIGHT_TXT the button shows a fixed label
     * and no request is made, otherwise it shows the server count, or "0" when the request fails.
     */
    private void getAllCommentCount() {
        if (TsouConfig.DETAIL_SHOW_COUNT) {
            if (TsouConfig.DETAIL_RIGHT_TXT) {
                mMainRightView.setText("查看评论");
            } else {
                mCommonAsyncTask.taskGetAllCommentCount(mType, mID, new Async.TaskStatusListener<AsyncResult<Integer>>() {
                    @Override
                    public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> t, Async.LoadedFrom loadedFrom) {
                        if (status == AsyncResult.ResultType.SUCCESS) {
                            mMainRightView.setText("" + String.valueOf(t.getT()));
                        } else {
                            mMainRightView.setText("0");
                        }
                    }
                });
            }
        }
    }

    /**
     * Toggles between the two input modes: grid shown means the keyboard is hidden and
     * GONE_VISIBLE is set to 0 first, so the listener does not collapse the bar when the keyboard
     * goes away; keyboard shown means the grid is hidden and GONE_VISIBLE is set back to 1.
     */
    private void showOrHideIMM() {
        if (!mHideFlag) {
            GONE_VISIBLE = 0;
            mInputMethodManager.hideSoftInputFromWindow(mExpressionBtn.getWindowToken(), 0);
            showFace();
            mExpressionBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.keyboard));
            mHideFlag = true;
        } else {
            GONE_VISIBLE = 1;
            mInputMethodManager.showSoftInput(mCommentsEditText, 0);
            hideFace();

            mExpressionBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.expression));
            mHideFlag = false;
        }
    }

    private void showFace() {
        // The tag marks the grid as open; hideFace clears it.
        mExpressionBtn.setTag(1);
        mExpressionGv.setVisibility(View.VISIBLE);
    }

    private void hideFace() {
        mExpressionBtn.setTag(null);
        mExpressionGv.setVisibility(View.GONE);
    }

    /**
     * showSoftInput alone may not raise the keyboard right after the input becomes visible, so
     * toggleSoftInput is called to force it.
     */
    private void openKeyboard() {
        mInputMethodManager.showSoftInput(mCommentsEditText, InputMethodManager.SHOW_FORCED);
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void closeKeyboard() {
        // Any view's window token works here; the root keyboard layout is used since it is always
        // attached.
        mInputMethodManager.hideSoftInputFromWindow(mKeyboardLayout.getWindowToken(), 0);
    }

    /**
     * Back first closes an open expression grid and the comment bar; only when neither is open
     * does it go to the base class and leave the page. Other keys return false without calling
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean bl = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mHideFlag) {
                mExpressionGv.setVisibility(View.GONE);
                mCoverLayout.setVisibility(View.VISIBLE);
                mCommentLayout.setVisibility(View.GONE);
                mHideFlag = false;
            } else {
                bl = super.onKeyDown(keyCode, event);
            }
        }
        return bl;
    }

    /**
     * Fetches the detail JSON in the background and fills the page on the main thread; the Integer
     * parameters are not read.
     */
    class BeanAsyncTask extends AsyncTask<Integer, Void, AsyncResult<ContentBean>> {

        @SuppressLint("NewApi")
        @Override
        protected AsyncResult<ContentBean> doInBackground(Integer... params) {
            AsyncResult<ContentBean> result = new AsyncResult<>();
            // When a load is already running, nothing is fetched and an untouched result is
            // returned.
            if (!isLoadData) {
                Gson gson = new Gson();
                isLoadData = true;
                String httpUrl = mServersPort.Detail(mType, mID);
                Type listType = new TypeToken<ContentBean>() {
                }.getType();
                try {
                    String JSONString = mProtocol.getJsonData(httpUrl);
                    // Response handling: null gives FAILED, the literal "[]" gives EMPTY, an empty
                    // string gives FAILED, and anything else is parsed as a single ContentBean;
                    // any exception, including bad JSON, gives ERROR.
                    if (JSONString != null) {
                        if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
                            result.t = gson.fromJson(JSONString, listType);
                            // The server data does not carry the type, so the one from the intent
                            // is copied onto the bean.
                            result.t.setType(mType);
                        } else {
                            if (JSONString.equals("[]")) {
                                result.type = AsyncResult.ResultType.EMPTY;
                            } else {

                                result.type = AsyncResult.ResultType.FAILED;
                            }
                        }

                    } else {
                        result.type = AsyncResult.ResultType.FAILED;
                    }
                } catch (Exception e) {

                    result.type = AsyncResult.ResultType.ERROR;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(AsyncResult<ContentBean> result) {
            super.onPostExecute(result);
            // Only a SUCCESS result with a parsed bean fills the page; a success without a bean is
            // handled like a failure and offers a retry.
            if (result.type == AsyncResult.ResultType.SUCCESS) {
                if (result.t != null) {
                    // Child 0 of the switcher is the loading view, so the page flips to the
                    // content once, even when a retry succeeds.
                    if (mViewSwitcher.getDisplayedChild() == 0) {
                        mViewSwitcher.showNext();
                    }
                    isLoadData = false;
                    mData = result.t;
                    mData.setType(mType);
                    mArticleName = mData.getTitle();
                    if (!HelpClass.isEmpty(mData.getTitle())) {
                        mTitleView.setText(mData.getTitle());
                    }
                    if (!HelpClass.isEmpty(mData.getRegtime())) {
                        // Keeps only the first 16 characters of the registration time string.
                        mRegTimeView.setText(mData.getRegtime().substring(0, 16));
                    }

                    mRatingBar.setRating(mData.getScoreFloat());
                    // The image row is hidden when there is no logo or the logo name is "0.gif",
                    // compared case-insensitively.
                    if (!HelpClass.isEmpty(mData.getLogo()) && !mData.getLogo().toLowerCase().equals("0.gif")) {
                        mContentImage.setImageURL8(mData.getLogo(), true);
                        ((View) mContentImage.getParent()).setVisibility(VISIBLE);
                    } else {
                        ((View) mContentImage.getParent()).setVisibility(GONE);
                    }

                    // Per-app override: for one APP_CID, items in one channel id never show the
                    // image row.
                    if (TsouConfig.APP_CID.equals("989")) {
                        if (HelpClass.isEqual(mData.getChid(), "34607")) {
                            ((View) mContentImage.getParent()).setVisibility(GONE);
                        }
                    }
                    // Show items get the time range and an HTML status; group and product items
                    // get the price rows instead.
                    if (TypeConstant.SHOW.equals(mType)) {
                        mTimeLayout.setVisibility(VISIBLE);
                        mTimeView.setText(mData.getStarttime() + "至" + mData.getEndtime());
                        mStatusLayout.setVisibility(VISIBLE);
                        mStatusView.setText(Html.fromHtml(mData.getStatus()));
                    } else if (HelpClass.isEqual(mType, TypeConstant.GROUP, TypeConstant.PRODUCT)) {
                        mPriceLayout.setVisibility(VISIBLE);
                        // Price 1 is drawn struck through; a price of 0 means no quote. For one
                        // APP_CID both prices are left blank either way.
                        mPrice1View.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        if (mData.getPrice1() == 0) {
                            if(TsouConfig.APP_CID.equals("886")){
                                mPrice1View.setText("");
                            }else{
                                mPrice1View.setText("暂无报价");
                            }
                        } else {
                            if(TsouConfig.APP_CID.equals("886")){
                                mPrice1View.setText("");
                            }else{
                                mPrice1View.setText("￥" + mData.getPrice1());
                            }
                        }
                        if (mData.getPrice2() == 0) {
                            if(TsouConfig.APP_CID.equals("886")){
                                mPrice2View.setText("");
                            }else{
                                mPrice2View.setText("暂无报价");
                            }
                        } else {
                            if(TsouConfig.APP_CID.equals("886")){
                                mPrice2View.setText("");
                            }else{
                                mPrice2View.setText("￥" + mData.getPrice2());
                            }
                        }
                        // Buy and cart buttons appear only in shopping builds, and only for these
                        // priced types.
                        if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SHOPPING) {
                            findViewById(R.id.content_buy).setVisibility(View.VISIBLE);
                            findViewById(R.id.content_shopping_cart).setVisibility(VISIBLE);
                        }
                    }
                    // The body page name comes from the type with its first letter uppercased,
                    // except that image items use the news page and product items use "pro"; a
                    // type of "shop" with id 42 would give the server prefix followed by
                    // Shop_Content?id=42.
                    String url = NetworkConstant.sPortServe()
                            +HelpClass.firstLetterToUpper(mType.equals(TypeConstant.IMAGE) ? TypeConstant.NEWS : ( mType.equals(TypeConstant.PRODUCT)?"pro":mType))+"_Content?id="+mID;
                    // Blog items show their text in a TextView and hide the WebView's parent
                    // instead of loading the URL.
                    if (TypeConstant.BLOG.equals(mType)) {
                        mContentView.setVisibility(VISIBLE);
                        mContentView.setText(mData.getContent());
                        ((View) mWebView.getParent()).setVisibility(GONE);
                    } else {
                        mWebView.loadUrl(url);
                    }
                    if (!HelpClass.isEmpty(mData.getAddress())) {
                        mAddressView.setText(mData.getAddress());
                    } else {
                        ((View) mAddressView.getParent()).setVisibility(GONE);
                    }
                    if (!HelpClass.isEmpty(mData.getTel())) {
                        mTelePhoneView.setText(mData.getTel());
                    } else {
                        ((View) (mTelePhoneView.getParent())).setVisibility(GONE);
                    }

                    // With neither phone nor address, the whole contact block, two levels above
                    // the phone text, is hidden.
                    if(HelpClass.isEmpty(mData.getTel())&&HelpClass.isEmpty(mData.getAddress())){
                        ((View) (mTelePhoneView.getParent().getParent())).setVisibility(GONE);
                    }
                } else {
                    isLoadData = false;
                    mToastShow.show(R.string.data_load_failed);
                    mProgressBar.setVisibility(GONE);
                    mHelpView.setText(R.string.data_load_try);
                    mHelpView.setOnClickListener(TsouDetailsActivity.this);
                }
            } else if (result.type == AsyncResult.ResultType.EMPTY) {
                isLoadData = false;
                mToastShow.show(R.string.data_load_end);
                mProgressBar.setVisibility(GONE);
                mHelpView.setText(R.string.data_load_empty);
                mHelpView.setOnClickListener(null);
            } else if (result.type == AsyncResult.ResultType.FAILED || result.type == AsyncResult.ResultType.ERROR) {
                isLoadData = false;
                mToastShow.show(R.string.data_load_failed);
                mProgressBar.setVisibility(GONE);
                mHelpView.setText(R.string.data_load_try);
                mHelpView.setOnClickListener(TsouDetailsActivity.this);
            }
        }
    }

    /**
     * Reacts only to the keyboard-hidden state; other states are ignored.
     */
    class onKybdsChange implements KeyboardLayout.onKybdsChangeListener {
        public void onKeyBoardStateChange(int state) {
            switch (state) {
                // keyboard hidden
                case -2:
                    // Collapses the comment bar only when the keyboard went away by itself, not
                    // when it was hidden to show the expression grid.
                    if (GONE_VISIBLE == 1) {
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCommentLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
