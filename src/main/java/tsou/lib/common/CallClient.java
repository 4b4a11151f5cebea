/*
 * WebViewClient that keeps navigation inside the given WebView. When a ViewSwitcher is supplied,
 * it flips from the switcher's first child to the second after a page finishes.
 */
package tsou.lib.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewSwitcher;

/**
 * 网页加载：页面在当前 WebView 中打开，电话链接交给拨号，加载完成后从进度切换到网页
 */
public class CallClient extends WebViewClient {

	private Context mContext;
	private ViewSwitcher mViewSwitcher;

	public CallClient(Context context) {
		this(context, null);
	}

	public CallClient(Context context, ViewSwitcher viewSwitcher) {
		mContext = context;
		mViewSwitcher = viewSwitcher;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// tel: links open the dialer with the number filled in; nothing is dialled automatically.
		if (url.startsWith("tel:")) {
			mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else {
			view.loadUrl(url);
		}
		// Returning true tells the WebView that the URL was handled here.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Checking for child 0 keeps later page loads from toggling back, since showNext cycles
		// through the children.
		if (mViewSwitcher != null && mViewSwitcher.getDisplayedChild() == 0) {
			mViewSwitcher.showNext();
		}
	}
}
