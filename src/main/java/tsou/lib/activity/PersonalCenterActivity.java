package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.List;

import org.apache.http.cookie.Cookie;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.common.CallClient;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

public class PersonalCenterActivity extends TsouProtocolActivity implements
		View.OnClickListener {
	private RelativeLayout mMaterialLayout;

	private RelativeLayout mCommentLayout;

	private RelativeLayout mCollectLayout;

	private RelativeLayout mChangePasswordLayout;

	private RelativeLayout myScoreLayout;

	private RelativeLayout myVoucharLayout;
	
	private RelativeLayout mLogoutLayout;
	
	private RelativeLayout mShoppingLayout;
	
	private RelativeLayout mOrderLayout;

	private RelativeLayout mBookLayout;

	// 加入俱乐部
	private RelativeLayout joinClubLayout;

	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		initView();
	}
	@Override
	protected void onResume() {
		// With no user id (null or empty) the screen closes on resume. Logout sets userId to "",
		// so coming back here after logging out leaves the screen.
		if(AppShareData.userId==null || AppShareData.userId.equals("")){
			finish();
		}
		super.onResume();
	}
	private Intent intent;

	private void initView() {
		mMainTitleView.setText(R.string.personal_center);
		if (getIntent()
				.getBooleanExtra("ExtraHasBack", false)) {
			mMainLeftView.setVisibility(View.VISIBLE);
		} else {
			mMainLeftView.setVisibility(View.GONE);
		}
		// For these APP_CID values the back view is always shown, overriding the ExtraHasBack
		// extra.
		if (TsouConfig.APP_CID.equals("1262")
				|| TsouConfig.APP_CID.equals("1285")) {
			mMainLeftView.setVisibility(View.VISIBLE);
		}

		mBookLayout =(RelativeLayout) this.findViewById(R.id.my_book);
		// The book row gets a click listener only when HAS_BOOK is set; otherwise it is hidden.
		if (TsouConfig.HAS_BOOK) {
			mBookLayout.setVisibility(View.VISIBLE);
			mBookLayout.setOnClickListener(this);
		}else{
			mBookLayout.setVisibility(View.GONE);
		}

		mMaterialLayout = (RelativeLayout) this
				.findViewById(R.id.my_material);
		mShoppingLayout = (RelativeLayout) this
				.findViewById(R.id.my_shopping);
		mOrderLayout = (RelativeLayout) this
				.findViewById(R.id.my_order);
		mCommentLayout = (RelativeLayout) this
				.findViewById(R.id.my_message_comment);
		mCollectLayout = (RelativeLayout) this
				.findViewById(R.id.my_collect);
		mChangePasswordLayout = (RelativeLayout) this
				.findViewById(R.id.change_password);
		joinClubLayout = (RelativeLayout) this
				.findViewById(R.id.join_the_club);
		if (TsouConfig.SETTING_ABOUT_DATA_OTHER) {
			joinClubLayout.setVisibility(View.VISIBLE);
		} else {
			joinClubLayout.setVisibility(View.GONE);
		}

		mLogoutLayout = (RelativeLayout) this
				.findViewById(R.id.my_logout);

		// The score and voucher rows and the web view are looked up only for this APP_CID. For any
		// other value, myScoreLayout, myVoucharLayout and mWebView stay null, and onDestroy
		// repeats the same check before touching mWebView.
		if (TsouConfig.APP_CID.equals("1690")) {
			myScoreLayout = (RelativeLayout) this
					.findViewById(R.id.my_score);
			myVoucharLayout = (RelativeLayout) this
					.findViewById(R.id.my_voucher);
			myScoreLayout.setVisibility(View.VISIBLE);
			myVoucharLayout.setVisibility(View.VISIBLE);
			myScoreLayout.setOnClickListener(this);
			myVoucharLayout.setOnClickListener(this);
			initWebView();
		}

		mMaterialLayout.setOnClickListener(this);
		mCommentLayout.setOnClickListener(this);
		mCollectLayout.setOnClickListener(this);
		mChangePasswordLayout.setOnClickListener(this);
		mLogoutLayout.setOnClickListener(this);
		joinClubLayout.setOnClickListener(this);
		// Cart and order rows exist only for the SHOPPING category. They get no listener
		// otherwise, so their clicks never reach onClick.
		if(TsouConfig.APP_CATEGORY==TsouConfig.Category.SHOPPING){
			mShoppingLayout.setVisibility(View.VISIBLE);
			mShoppingLayout.setOnClickListener(this);
			mOrderLayout.setVisibility(View.VISIBLE);
			mOrderLayout.setOnClickListener(this);
		}else{
			mShoppingLayout.setVisibility(View.GONE);
			mOrderLayout.setVisibility(View.GONE);
		}
		
		findViewById(R.id.my_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Skip skip= new Skip(PersonalCenterActivity.this);
		if (v.getId() == R.id.join_the_club) {
			// This reads the third entry (index 2) of SETTING_ABOUT_DATA, so the list needs at
			// least three entries or get throws IndexOutOfBoundsException.
			String helpIds = StaticConstant.SETTING_ABOUT_DATA.get(2).getId();

			String mTitle = StaticConstant.SETTING_ABOUT_DATA.get(2).getTitle();
			Intent helpIntent = new Intent(PersonalCenterActivity.this,
					WebViewShow.class)
					.putExtra(
							"ExtraWebUrl",
							NetworkConstant.sPortServe() + "Help_Page?id="
									+ helpIds)
					.putExtra("ExtraTitle", mTitle);
			startActivity(helpIntent);
		} else if (v.getId() == R.id.my_material) {
			intent = new Intent(PersonalCenterActivity.this,
					EditUserInfoActivity.class);
			intent.putExtra("ExtraTitle",
					getString(R.string.my_material));
			startActivity(intent);
		}else if (v.getId() == R.id.my_shopping) {
			// This local intent shadows the intent field, which keeps its previous value.
			Intent intent = new Intent(mContext, MainShopcartActivity.class);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
			
		}else if (v.getId() == R.id.my_order) {
			Intent intent = new Intent(mContext, MainOrderActivity.class);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);

		} else if (v.getId() == R.id.my_message_comment) {
			intent = new Intent(PersonalCenterActivity.this,
					MainCommentActivity.class);
			intent.putExtra("ExtraTitle", "我的评论");
			intent.putExtra("Extra", "person");
			startActivity(intent);
		} else if (v.getId() == R.id.change_password) {
			intent = new Intent(PersonalCenterActivity.this,
					EditPasswordActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.my_logout) { // 退出
			AppShareData.userId = "";
			// 退出时cookies清空
			if (TsouConfig.LOGIN_ANDROID_AND_WEB) {
				AppShareData.cookies = null;
			}
			
			TsouConfig.APP_CID.equals("1537");
			if (StaticConstant.currentImageLogo != null) {
				StaticConstant.currentImageLogo
						.setImageResource(R.drawable.default_icon2);
			}
			if (StaticConstant.currentUser != null) {
				if (HelpClass.isEqual(TsouConfig.APP_CID, "1814")) {
					StaticConstant.currentUser.setText("Name");
				} else if (HelpClass.isEqual(TsouConfig.APP_CID, "1850")) {
					StaticConstant.currentUser.setText("点击登入");
				} else {
					StaticConstant.currentUser.setText(getResources().getString(
							R.string.left_nice_default));
				}
			}
			// For this APP_CID, logout only closes the screen, and the same choice is made in
			// onActivityResult.
			if (TsouConfig.APP_CID.equals("1329")) {
				finish();
			} else if (TsouConfig.APP_CID.equals("205")) {
				StaticConstant.mTencent.logout(this);
			} else {
				if (TsouConfig.HOME_HAS_BOTTOM_TAB) {
					if(getIntent().getBooleanExtra("ExtraHasBack", false)){
						// When opened with a back button, the login screen is started and this one
						// is finished, so Back does not return to a logged-out personal center.
						Intent intent = new Intent(this, LoadOrRegister.class)
						.putExtra("Extra",
								LoadOrRegister.TASK_TO_PERSONAL_CENTER)
						.putExtra("ExtraHasBack", true);
						startActivity(intent);
						finish();
					}else{
						// With a bottom tab bar and no back button, the current tab's content is
						// swapped for LoadOrRegister, which carries this class as DATA. No new
						// activity is pushed on top.
						TabManager tm = TabManager.instance();
						Intent intent = new Intent(this, LoadOrRegister.class)
								.putExtra("Extra",
										LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
								.putExtra("DATA", PersonalCenterActivity.class);
						tm.setTabSpac(tm.getCurPosition(),
								tm.new TabSpac("item", intent));
						tm.startTabActivity(tm.getCurPosition());
					}
				} else {
					Intent intent = new Intent(this, LoadOrRegister.class)
							.putExtra("ExtraHasBack", true)
							.putExtra("Extra",
									LoadOrRegister.TASK_TO_PERSONAL_CENTER);
					startActivity(intent);
					finish();
				}
				
			}
		} else if (v.getId() == R.id.my_collect) {
			intent = new Intent(PersonalCenterActivity.this,
					MainCollectionActivity.class);
			intent.putExtra("ExtraTitle",
					getString(R.string.my_collect));
			startActivity(intent);
		} else if (v.getId() == R.id.my_share) {
			skip.skipToListActivity(TypeConstant.SHARE,TypeConstant.ID_0, "", getString(R.string.my_share));
			
		} else if (v.getId() == R.id.my_book) {
				intent = new Intent(PersonalCenterActivity.this,
						MainBookActivity.class);
				intent.putExtra("ExtraTitle",
						getString(R.string.my_book));
				startActivity(intent);
		} else if(v.getId() == R.id.my_score) {
			String webUrl = "http://modules.appserver.example/Score/Home.do";
			sikpToWebView("我的积分", webUrl);
		} else if(v.getId() == R.id.my_voucher){
			String webUrl = "http://modules.appserver.example/Score/ScoresUserVoucherHistory.do?Action=list";
			sikpToWebView("我的代金劵", webUrl);
		}
	}
	
	private void sikpToWebView(String title, String url){
		// A non-empty cookie list counts as logged in, and the page opens directly in WebViewShow.
		// Otherwise LoadOrRegister receives the same URL, title and cookie flag under
		// TAST_TO_USER_DEFINED.
		if (AppShareData.cookies != null && AppShareData.cookies.size() > 0) {
			AppShareData.contentSign = TypeConstant.TXT;
			Intent intent = new Intent(mContext, WebViewShow.class);
			intent.putExtra("ExtraWebUrl",
					url);
			intent.putExtra("cookie", 1);
			intent.putExtra("ExtraTitle",
					title);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, LoadOrRegister.class)
					.putExtra("Extra",
							LoadOrRegister.TAST_TO_USER_DEFINED)
					.putExtra("ExtraHasBack", true);
			intent.putExtra("ExtraWebUrl",
					url);
			intent.putExtra("cookie", 1);
			intent.putExtra("ExtraTitle",
					title);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returned result clears userId and passWord, whatever requestCode or resultCode is.
		// It then routes like logout, but with TASK_SPECIAL_PERSONAL and changePassword=true.
		AppShareData.userId = "";
		AppShareData.passWord = "";
		if (TsouConfig.APP_CID.equals("1329")) {
			finish();
		} else if (TsouConfig.APP_CID.equals("205")) {
			StaticConstant.mTencent.logout(this);
		} else {
			if (TsouConfig.HOME_HAS_BOTTOM_TAB) {
				if(getIntent().getBooleanExtra("ExtraHasBack", false)){
					Intent intent = new Intent(mContext, LoadOrRegister.class)
							.putExtra("Extra",
									LoadOrRegister.TASK_SPECIAL_PERSONAL)
							.putExtra("ExtraHasBack", true);
					intent.putExtra("changePassword", true);
					startActivity(intent);
					finish();
				}else{
					TabManager tm = TabManager.instance();
					Intent intent = new Intent(this, LoadOrRegister.class)
							.putExtra("Extra",
									LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
							.putExtra("DATA", PersonalCenterActivity.class);
					tm.setTabSpac(tm.getCurPosition(),
							tm.new TabSpac("item", intent));
					tm.startTabActivity(tm.getCurPosition());
				}
			} else {
				Intent intent = new Intent(mContext, LoadOrRegister.class)
						.putExtra("Extra",
								LoadOrRegister.TASK_SPECIAL_PERSONAL)
						.putExtra("ExtraHasBack", true);
				intent.putExtra("changePassword", true);
				startActivity(intent);
				finish();
			}
		}
	}

	// 初始化WebView
	@SuppressLint("NewApi")
	private void initWebView() {
		String mUrl = "http://modules.appserver.example/Score/Home.do?Action=view";
		mWebView = (WebView) findViewById(R.id.personal_webview);
		mWebView.setVisibility(View.VISIBLE);
		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);

		webSettings.setDomStorageEnabled(true);// HTML5 DOM storage
		webSettings.setGeolocationEnabled(true);// 启用定位
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0指滚动条不占空间，直接覆盖在网页上

		mWebView.setWebViewClient(new CallClient(this));
		// Each cookie is appended as "name=value;". For example, cookies a=1 and b=2 give
		// "a=1;b=2;", and a null list gives an empty string.
		List<Cookie> cookies = AppShareData.cookies;
		String tmpcookies = "";
		if (cookies != null) {
			for (Cookie sc : cookies) {
				tmpcookies += sc.getName() + "=" + sc.getValue() + ";";
			}
		}

		/**
		 * 把cookies同步到WebView
		 */
		CookieManager cookieManager = CookieManager.getInstance();
		// Cookies are stored and synced before loadUrl, so the first request for the page can
		// carry them.
		cookieManager.setAcceptCookie(true);

		cookieManager.setCookie(mUrl, tmpcookies);
		CookieSyncManager.getInstance().sync();
		/**
		 * 设置完后，直接加载网页
		 * */
		mWebView.loadUrl(mUrl);

		mWebView.requestFocus();

		// 允许定位，取消网页的JS弹窗
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Geolocation is granted to every origin, and the grant is not retained between
				// sessions.
				callback.invoke(origin, true, false);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// JavaScript alerts, confirms and prompts are cancelled and reported as handled,
				// so no dialog appears and the page receives the cancel result.
				result.cancel();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				result.cancel();
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue, JsPromptResult result) {
				result.cancel();
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is the same APP_CID check as in initView, the only path that assigns mWebView.
		// Loading is stopped and child views removed before destroy.
		if (TsouConfig.APP_CID.equals("1690")) {
			mWebView.stopLoading();
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}
}
