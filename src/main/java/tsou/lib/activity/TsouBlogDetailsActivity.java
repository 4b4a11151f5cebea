package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ContentBean;
import tsou.lib.bean.MyCommentsBean;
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
import tsou.lib.util.UIResize;
import tsou.lib.util.Utils;
import tsou.lib.view.PhotoView;
import tsou.share.UMShareUtil;
import tsou.widget.XImageView;

/**
 * 微博详情页，包括查看ContentBean，点评，分享
 * 
 */
@SuppressLint("DefaultLocale")
public class TsouBlogDetailsActivity extends TsouProtocolActivity implements View.OnClickListener {

	public static final int COMMENTNULL = 1;

	public static final int COMMENTUPDATE = 0;

	private ContentBean bean;

	private String mType;

	private String mID;

	private String mChild;

	private String mTitle;

	private String mPageUrl;

	private String mTypeId;

	private String mExtra;

	private TextView text_title_news;

	private TextView text_time_news;

	private TextView text_main_title_news;

	private Button btn_news_back;

	private Button btn_news_share;

	private Button btn_news_collection;

	private Button btn_save;
	
	private WebView mWebView;

	private MyGallery gallery;// 标题下的Gallery

	private PhotoView photoView;// 图片浏览曹组件

	private XImageView img_logo_news;
	
	private RelativeLayout rl_image;// 点击图片弹出的界面

	private TextView text_title;

	private String commentStr;

	private LinearLayout layout_hot_comment;

	private Button btn_hot;

	private EditText edit_text_comment;// 评论内容输入框

	private Button btn_express;// 评论发表按钮

	private TextView text_user_name;

	private TextView text_comment_time;

	private TextView text_comment_content;

	private XImageView img_user_logo;
	
	private XImageView img_logo_bg;
	
	private UMShareUtil mUMShareUtil;

	private MyCommentsBean firstCommentBean;

	private AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();
	
	private XImageView adimage;


	/** 该微博的当前用户，为显示评论中的用户名头像 */
	Handler handler3 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String name = "";
			if (result.t != null) {
				name = result.t.getRealname();
				if(TextUtils.isEmpty(name)){
					name = firstCommentBean.getUid()+getResources().getString(R.string.user_text);
				}
			}
			text_user_name.setText(name);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_detail_activity);

		mUMShareUtil = Utils.getUmShareUtil(this);
		
		Intent intent = getIntent();
		// The name stays empty when no user info has loaded. When the real name is blank, it falls
		// back to the comment's uid plus a fixed suffix, which needs firstCommentBean to be set
		// before this message arrives.
		bean = (ContentBean) intent.getSerializableExtra("ExtraContentBean");
		// ExtraID is read through getExtras(), so the launching intent must carry an extras
		// bundle, not only a ContentBean.
		mID = intent.getExtras().getString("ExtraID");
		mType = intent.getStringExtra("ExtraType");
		mTitle = intent.getStringExtra("ExtraTitle");
		mPageUrl = intent.getStringExtra("ExtraPageURL");
		mTypeId = intent.getStringExtra("ExtraTypeID");

		mExtra = intent.getStringExtra("Extra");
		mChild = intent.getStringExtra("ExtraChid");

		// The order matters: initView binds the views that initData, PhotoView and the click
		// handlers use. PhotoView gets the bean from the intent, not the one BeanAsyncTask loads
		// later.
		mHeaderView.setVisibility(View.GONE);
		initView();
		initData();
		initProgress();
		photoView = new PhotoView(this, mType, mID, rl_image, gallery, text_title, bean);// 图片组建
		
		
		new BeanAsyncTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so the first comment refreshes after returning from login or the
		// comment list.
		getFirstComment();

	}
	
	/**
	 * 初始化View
	 */
	private void initView() {

		img_user_logo = (XImageView) findViewById(R.id.img_user_logo);
		img_logo_bg = (XImageView) findViewById(R.id.img_logo_bg);
		UIResize.setRelativeResizeUINew3(img_user_logo, 100, 100);
		UIResize.setRelativeResizeUINew3(img_logo_bg, 100, 100);

		text_user_name = (TextView) findViewById(R.id.text_user_name);
		text_comment_time = (TextView) findViewById(R.id.text_comment_time);
		text_comment_content = (TextView) findViewById(R.id.text_comment_content);
		edit_text_comment = (EditText) findViewById(R.id.edit_text_comment);// 评论编辑框
		btn_express = (Button) findViewById(R.id.btn_express);// 发表
		layout_hot_comment = (LinearLayout) findViewById(R.id.layout_hot_comment);// 热门评论条目


		// Stays hidden until handler4 shows it after the detail loads, because its click handler
		// reads bean's title.
		layout_hot_comment.setVisibility(View.GONE);// 暂不加载

		text_main_title_news = (TextView) findViewById(R.id.text_main_title_news);
		btn_news_back = (Button) findViewById(R.id.btn_news_back);
		btn_news_share = (Button) findViewById(R.id.btn_news_share);
		btn_news_share.setVisibility(View.GONE);
		btn_news_collection = (Button) findViewById(R.id.btn_news_collection);
		text_title_news = (TextView) findViewById(R.id.text_title_news);
		text_time_news = (TextView) findViewById(R.id.text_time_news);
		btn_hot = (Button) findViewById(R.id.btn_hot);// 热
		btn_hot.setVisibility(View.GONE);
		img_logo_news = (XImageView) findViewById(R.id.img_logo_news);
		mWebView = (WebView) findViewById(R.id.news_webview);// 正文
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		gallery = (MyGallery) findViewById(R.id.gallery_view);
		text_title = (TextView) findViewById(R.id.text_title);
		btn_save = (Button) findViewById(R.id.btn_save);

		btn_news_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_news_share.setOnClickListener(this);
		btn_news_collection.setOnClickListener(this);
		btn_express.setOnClickListener(this);
		layout_hot_comment.setOnClickListener(this);

		
		// The promo banner appears only for this APP_CID. The image is set only when
		// StaticConstant.adbean is non-null.
		if(TsouConfig.APP_CID.equals("1779")){
			adimage = (XImageView)findViewById(R.id.adimage);
			findViewById(R.id.tuiguang_title).setVisibility(View.VISIBLE);
			UIResize.setLinearResizeUINew2(findViewById(R.id.tuiguang_title), 620, 60);
			adimage.setVisibility(View.VISIBLE);
			UIResize.setLinearResizeUINew2(adimage, 620, 200);
			if (StaticConstant.adbean!=null) {
				adimage.setImageURL(StaticConstant.adbean.getLogo());
			}
			adimage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Utils.isConnect(TsouBlogDetailsActivity.this)) {
						Intent intent = new Intent(TsouBlogDetailsActivity.this,WebViewShow.class);
						intent.putExtra("ExtraTitle", "详情");
						intent.putExtra("ExtraWebUrl", NetworkConstant.sPortServe()+"Adv_Page?id="+StaticConstant.adbean.getId());
						startActivity(intent);
					}else{
						Toast.makeText(TsouBlogDetailsActivity.this, R.string.waiting_no_net, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	
	/**
	 *  初始化WebView相关
	 */
	private void initData() {
		mWebView.setBackgroundColor(0);// 背景设置透明色
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Page script calls imageIndex(int) through the name "js2java"; renaming it breaks image
		// taps in the page.
		mWebView.addJavascriptInterface(new JavascriptInterface(this), "js2java");
		mWebView.setWebViewClient(new CallClient(this, (ViewSwitcher) findViewById(R.id.viewSwitcherWebLayout)));
		mWebView.requestFocus();

		// IMAGE maps to NEWS and PRODUCT to "pro"; every other type passes through. The result
		// goes through firstLetterToUpper before "_Content?id=", and the id is URI-encoded.
		String typeNew = mType.equals(TypeConstant.IMAGE) ? TypeConstant.NEWS : (mType.equals(TypeConstant.PRODUCT) ? "pro" : mType);
		String url = NetworkConstant.sPortServe() + HelpClass.firstLetterToUpper(typeNew) + "_Content?id=" + Uri.encode(mID);
		mWebView.loadUrl(url);
	}
	
	/*
	 * 评论发表按钮
	 */
	@SuppressLint("NewApi")
	private boolean checkInformation() {
		// Blank-after-trim input and input over 200 characters each show a dialog and return
		// false. The length check uses the untrimmed text, so surrounding spaces count toward 200.
		boolean checkVaule = true;
		
		// 空的情况
		if (edit_text_comment.getText().toString().trim().equals("") || edit_text_comment.getText().toString().trim() == null) {
			edit_text_comment.requestFocus();
			edit_text_comment.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.text_no_comment_notice));
			myFragment.show(getFragmentManager(), tag);
			checkVaule = false;
		} else {
			// 长度不得大于200字
			if (edit_text_comment.getText().toString().length() > 200) {
				edit_text_comment.requestFocus();
				edit_text_comment.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "评论长度不得多于200字");
				myFragment.show(getFragmentManager(), tag);
				checkVaule = false;
			}
		}
		return checkVaule;
	}

	
	@SuppressLint("NewApi")
	private Bitmap getUserLogo(String uid) {
		Bitmap bitmap = null;
		String url_head = NetworkConstant.sPortServe() + "User_Logo?id=";
		String loadImg = Protocol.getInstance(this).getHttpGep(url_head + uid);
		if (loadImg != null) {
			try {
				if (!loadImg.equals("")) {
					byte[] bitmapArray;
					bitmapArray = Base64.decode(loadImg, Base64.DEFAULT);
					bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
				}
			} catch (Exception exception) {
			}
		}
		return bitmap;

	}

	private String getSpecialTime(String time) {
		// Takes characters 5 to 9, so "yyyy-MM-dd HH:mm:ss" gives "MM-dd". Strings shorter than 10
		// characters throw.
		return time.substring(5, 10);
	}
	
	/**
	 * 显示GalleryView界面
	 * 
	 * @param index
	 */
	private void showGallery(int index) {
		// isShowPic is static state; the back button and onKeyDown read it to close the preview
		// before leaving the page.
		StaticConstant.isShowPic = true;
		rl_image.setVisibility(View.VISIBLE);
		if (StaticConstant.isShowPic) {
			btn_news_collection.setVisibility(View.INVISIBLE);
			btn_news_share.setVisibility(View.INVISIBLE);
			text_main_title_news.setText("预览");
		}
		photoView.initGalleryView(index);
	}

	class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * 点击图片
		 * 
		 * @param index
		 */
		public void imageIndex(int index) {
			Message msg = new Message();
			msg.what = index;
			// WebView calls interface methods off the main thread, so the index is posted to a
			// handler created on the main thread before touching views.
			handler.sendMessage(msg);
		}

	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int index = msg.what;
			photoView.setIndex(index);
			showGallery(index);
		};
	};

	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Expects firstCommentBean to be set just before this message is sent.
			case COMMENTUPDATE:// 评论不为空时
				text_user_name.setVisibility(View.VISIBLE);
				text_comment_time.setVisibility(View.VISIBLE);
				img_user_logo.setVisibility(View.VISIBLE);
				img_logo_bg.setVisibility(View.VISIBLE);
				text_comment_content.setText(firstCommentBean.getContent());
				text_comment_time.setText(getSpecialTime(firstCommentBean.getRegtime()));

				// Loads the commenter's avatar and name in the background; handler3 fills in the
				// name afterwards.
				new UserInfo(firstCommentBean.getUid()).execute();

				break;
			case COMMENTNULL: // 无评论
				text_comment_content.setText(getResources().getString(R.string.text_no_comment));
				text_user_name.setVisibility(View.GONE);
				text_comment_time.setVisibility(View.GONE);
				img_user_logo.setVisibility(View.GONE);
				img_logo_bg.setVisibility(View.GONE);
				break;
			}
		};
	};

	private ProgressDialog progressDialog = null;

	private void initProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.text_dialog_wait));
		progressDialog.setMessage(getResources().getString(R.string.text_is_save));
	}
	
	public class UserInfo extends AsyncTask<Void, Void, Void> {

		private String uid;

		private Bitmap logo;

		public UserInfo(String uid) {
			this.uid = uid;
		}

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			String userData = null;
			try {
				logo = getUserLogo(uid);
				userData = Protocol.getInstance(TsouBlogDetailsActivity.this).getJsonData(mServersPort.User_Json(uid));
				// A null response throws inside the try and is caught. result is an activity
				// field, so result.t keeps any earlier value when this fetch fails or returns
				// "[]".
				if (!userData.isEmpty() && !userData.equals("[]")) {
					Type listType = new TypeToken<UserInfoBean>() {
					}.getType();
					Gson gson = new Gson();
					result.t = gson.fromJson(userData, listType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (logo != null) {
				img_user_logo.setImageBitmap(logo);
			}else{
				Bitmap bt_new = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon);
				img_user_logo.setImageBitmap(bt_new);
			}
			// The message code is ignored; handler3 only reads result.t.
			handler3.sendEmptyMessage(1);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_save) {
			AsyncImageLoaderToFileSoftReference asynImageLoaderCouponList = TsouConstants.asynImageLoaderCouponList;
			// Saves whichever image the preview last set in StaticConstant.currentImageUrl.
			asynImageLoaderCouponList.saveBitMap(StaticConstant.currentImageUrl, 1000, progressDialog, mToastShow);
			// Apps may no longer send ACTION_MEDIA_MOUNTED from KitKat on, so the media rescan is
			// requested only on older releases.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
		} else if (view.getId() == R.id.btn_news_back) {
			// Back first closes an open image preview and restores the header, and only finishes
			// when no preview is shown.
			if (StaticConstant.isShowPic) {
				rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
			} else {
				finish();
			}
		} else if (view.getId() == R.id.btn_news_share) {// 分享
			Utils.hideSoftInputFromWindow(view.getWindowToken(), this);
			share();
		} else if (view.getId() == R.id.btn_news_collection) {// 收藏
			collect();
		} else if (view.getId() == R.id.btn_express) {// 评论按钮
			comment();
		} else if (view.getId() == R.id.layout_hot_comment) {// 热门评论界面
			Intent intent = new Intent(mContext, DetailCommentActivity.class);
			intent.putExtra("ExtraType", mType);
			intent.putExtra("ExtraChid", mID);
			intent.putExtra("isShowKb", 1);
			intent.putExtra("beanTitle", bean.getTitle());
			startActivity(intent);
		}
	}
	
	/**
	 * 评论
	 */
	private void comment() {
		// Commenting, collecting and sharing all send a logged-out user to LoadOrRegister with
		// TASK_FINISH instead of acting.
		if (!isUserLogin()) { // 未登录
			Intent intent = new Intent();
			intent.setClass(this, LoadOrRegister.class);
			intent.putExtra("ExtraHasBack", true);
			intent.putExtra("Extra",LoadOrRegister.TASK_FINISH);
			startActivity(intent);
			return;
		}
		if (Utils.isConnect(mContext)) {
			commentStr = edit_text_comment.getText().toString().trim();
			if (checkInformation()) {
				mCommonAsyncTask.taskSendReport(mID, mType, bean.getTitle(), commentStr, null,
						new Async.TaskStatusListener<AsyncResult<Integer>>() {
							@Override
							public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> t, Async.LoadedFrom loadedFrom) {
								// Only on success is the input cleared and the first comment
								// reloaded; on failure the text stays for a retry.
								if (status==AsyncResult.ResultType.SUCCESS) {
									edit_text_comment.setText("");
									edit_text_comment.clearFocus();
									getFirstComment();
								}
							}
						});
			}
		} else {
			mToastShow.show();
		}
	}

	/**
	 * 查询第一条评论
	 */
	private void getFirstComment() {

		// Queries by mChild (the ExtraChid extra), not mID. Only the first item is used; a null or
		// empty list shows the no-comment text whatever the status.
		mCommonAsyncTask.taskGetList(mChild, "comment", "1", "blog", 0, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> result, Async.LoadedFrom loadedFrom) {
				if (result.list != null && result.list.size() > 0) {
					firstCommentBean = (MyCommentsBean) result.list.get(0);
					handler2.sendEmptyMessage(COMMENTUPDATE);
				} else {
					handler2.sendEmptyMessage(COMMENTNULL);
				}
			}
		});
	}

	/**
	 * 收藏
	 */
	private void collect() {

		// 没登陆
		if (!isUserLogin()) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoadOrRegister.class);

			intent.putExtra("Extra",LoadOrRegister.TASK_FINISH);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		} else {

			mCommonAsyncTask.taskCollection(mType, mID, null);
		}

	}

	/**
	 * 分享信息到好友
	 */
	private void share() {

		if (!isUserLogin()) { // 未登录
			startActivity(new Intent(this, LoadOrRegister.class).putExtra("ExtraHasBack", true).putExtra("Extra",LoadOrRegister.TASK_FINISH));
			return;
		}
		
		// The share link is the server base, then mPageUrl, then the id, joined with no separator.
		String sUrl = NetworkConstant.sPortServe() + mPageUrl + mID;
		String strShare = getResources().getString(R.string.text_share_info) + bean.getTitle() + "   " + sUrl;

		mUMShareUtil.share(strShare,sUrl);
		mCommonAsyncTask.taskShareAdd(mID, mType, bean.getTitle(), null);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key reaches super. Other keys return false, and closing the preview also
		// returns false.
		Boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (StaticConstant.isShowPic) {
				rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
				
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		}

		return flag;
	}


	/*
	 * 根据ID类型，获取准备ID类型内容
	 */
	class BeanAsyncTask extends AsyncTask<Integer, Void, AsyncResult<ContentBean>> {

		@SuppressLint("NewApi")
		@Override
		protected AsyncResult<ContentBean> doInBackground(Integer... params) {
			// Only the non-empty, non-"[]" branch leaves result.type at its initial value.
			// onPostExecute updates the UI only when that value is SUCCESS.
			AsyncResult<ContentBean> result = new AsyncResult<ContentBean>();

			String JSONString = "";
		
			Gson gson = new Gson();

			String httpUrl = mServersPort.Detail(mType, mID);
			Type listType = new TypeToken<ContentBean>() {
			}.getType();

			try {
				JSONString = mProtocol.getJsonData(httpUrl);

				if (JSONString != null) {
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						result.t = gson.fromJson(JSONString, listType);
						// Stamps the requested type onto the parsed bean.
						result.t.setType(mType);
					} else if (JSONString.equals("[]")) {
						// 返回空
						result.type = AsyncResult.ResultType.EMPTY;
						
					} else {
						// 失败
						result.type = AsyncResult.ResultType.FAILED;
					}
				} else {
					result.type = AsyncResult.ResultType.FAILED;
				}
			} catch (Exception exception) {
				// 异常
				result.type = AsyncResult.ResultType.ERROR;
			}

			return result;
		}

		@Override
		protected void onPostExecute(AsyncResult<ContentBean> result) {
			super.onPostExecute(result);

			// 返回详情
			if (result.type == AsyncResult.ResultType.SUCCESS) {
				bean = result.t;
				handler4.sendEmptyMessage(1);
			// 空，失败，异常
			} else if (result.type == AsyncResult.ResultType.EMPTY || result.type == AsyncResult.ResultType.FAILED || result.type == AsyncResult.ResultType.ERROR) {

			}
		}
	}

	Handler handler4 = new Handler() {
		public void handleMessage(android.os.Message msg) {

			text_title_news.setText(bean.getTitle());
			// Keeps the first 16 characters, "yyyy-MM-dd HH:mm", and throws on shorter strings.
			String newDate = bean.getRegtime().substring(0, 16);
			text_time_news.setText(newDate);
			text_main_title_news.setText(getResources().getString(R.string.text_detail_info));
			
			// A null, empty or "0.gif" logo hides the logo view.
			if(bean.getLogo() == null || bean.getLogo().equals("0.gif")|| bean.getLogo().equals("")){
				img_logo_news.setVisibility(View.GONE);
			}else{
				img_logo_news.setBackgroundURL(bean.getLogo(), true);
				img_logo_news.setVisibility(View.VISIBLE);
			}
			
			layout_hot_comment.setVisibility(View.VISIBLE);
		};
	};
}
