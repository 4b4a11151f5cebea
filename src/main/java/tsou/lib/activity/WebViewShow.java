/*
 * Opens a page in a WebView. The URL comes from ExtraWebUrl or, when that is empty, is built as
 * the Channel_Page address for ExtraChid. JavaScript and DOM storage are enabled, and page loading
 * goes through CallClient together with the view switcher. When the cookie extra is 1, the stored
 * login cookies are written for that URL before it loads. Back steps through page history first.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import java.util.List;

import org.apache.http.cookie.Cookie;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.common.CallClient;
import tsou.lib.config.NetworkConstant;
import tsou.lib.util.HelpClass;

/**
 * 内置浏览器：显示网址频道、广告页、帮助页、支付页等网页
 * <br/>ExtraWebUrl 网址（没有时显示 ExtraChid 对应图文频道的页面 Channel_Page?id=）
 * <br/>ExtraTitle 标题，ExtraHasBack 是否显示返回键（默认显示），cookie 为1时带上登录得到的cookies
 */
public class WebViewShow extends TsouProtocolActivity {

	private WebView mWebView;
	private ViewSwitcher mViewSwitcher;
	private String mUrl;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_help);
		Intent intent = getIntent();

		String title = intent.getStringExtra("ExtraTitle");
		mMainTitleView.setText(HelpClass.isEmpty(title) ? "详情" : title);
		// Unlike the map screens, the back button defaults to shown when ExtraHasBack is absent.
		if (intent.getBooleanExtra("ExtraHasBack", true)) {
			mMainLeftView.setVisibility(View.VISIBLE);
		} else {
			mMainLeftView.setVisibility(View.GONE);
		}

		mUrl = intent.getStringExtra("ExtraWebUrl");
		if (HelpClass.isEmpty(mUrl)) {
			// 图文频道：显示频道的页面
			mUrl = NetworkConstant.sPortServe() + "Channel_Page?id=" + intent.getStringExtra("ExtraChid");
		}

		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcherWebLayout);
		mWebView = (WebView) findViewById(R.id.about_open_webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置js可以执行
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(false);// 不显示缩放控件
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setWebViewClient(new CallClient(this, mViewSwitcher));

		// Cookies are set before loadUrl so the first request already carries them.
		if (intent.getIntExtra("cookie", 0) == 1) {
			syncCookies();
		}
		mWebView.loadUrl(mUrl);
	}

	/**
	 * 把登录时得到的cookies同步到WebView
	 */
	private void syncCookies() {
		List<Cookie> cookies = AppShareData.cookies;
		// Joins every cookie as name=value; pairs with no domain or path attributes, e.g. a=1 and
		// b=2 give a=1;b=2;, and a null list writes an empty string.
		String tmpcookies = "";
		if (cookies != null) {
			for (Cookie sc : cookies) {
				tmpcookies += sc.getName() + "=" + sc.getValue() + ";";
			}
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(mUrl, tmpcookies);
		// Writes the cookie store out immediately rather than waiting for a later sync.
		cookieManager.flush();
	}

	/**
	 * 返回键先在网页里后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.stopLoading();
		mWebView.destroy();
	}
}
