/*
 * Shows a web map in a WebView. It looks up the channel whose chid came in the intent in the
 * shared channel tree, loads that channel's content when it starts with http, and otherwise loads
 * the Baidu web map. Geolocation is switched on and every page prompt for it is granted. Back
 * steps through the page history before the screen closes.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.common.CallClient;
import tsou.lib.util.HelpClass;

/**
 * 地图频道（图文频道 typeid 1200/2000）：在网页里显示地图，
 * 频道内容是网址时打开该网址，否则打开百度地图网页版
 */
public class BaiduMapActivity extends TsouProtocolActivity {

	private static final String MAP_URL = "http://map.baidu.com";

	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map1);
		String title = getIntent().getStringExtra("ExtraTitle");
		mMainTitleView.setText(HelpClass.isEmpty(title) ? "地图" : title);
		mMainLeftView.setVisibility(View.VISIBLE);

		String url = MAP_URL;
		// If AppShareData.channelList is null or no channel matches, findChannel returns null and
		// MAP_URL is kept.
		ChannelBean channel = findChannel(AppShareData.channelList, getIntent().getStringExtra("ExtraChid"));
		if (channel != null && channel.getContent() != null && channel.getContent().startsWith("http")) {
			url = channel.getContent();
		}

		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);// 网页地图可以定位
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Grants location to the asking origin for this request only; the false argument
				// means the WebView does not remember the grant.
				callback.invoke(origin, true, false);
			}
		});
		mWebView.setWebViewClient(new CallClient(this));
		mWebView.loadUrl(url);
	}

	/** 在频道树中按chid查找频道 */
	private ChannelBean findChannel(List<ChannelBean> list, String chid) {
		if (list == null || chid == null) {
			return null;
		}
		for (ChannelBean bean : list) {
			if (chid.equals(bean.getChid())) {
				return bean;
			}
			ChannelBean son = findChannel(bean.getSon(), chid);
			if (son != null) {
				return son;
			}
		}
		return null;
	}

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
		// Frees the WebView once the Activity is gone.
		mWebView.destroy();
	}
}
