package tsou.lib.activity;

import android.os.Bundle;
import android.webkit.WebView;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.common.CallClient;

public class TempActivity extends TsouActivity{

	private WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp);
		mWebView = (WebView) findViewById(R.id.webview);
		// Fixed contact card whose phone numbers are tel: links.
		String data = "<html><body><table align='center' width='0%' height='100%'><tr>" +
				"<td><b>李明</b>" +
				"<br><b>电话：<a href='tel:13800000000'>13800000000</a></b>" +
				"<br><b>座机：<a href='tel:023-00000001'>023-00000001</a></b>" +
				"<br><b>传真：<a href='tel:023-00000002'>023-00000002</a></b>" +
				"<br></td></tr></table></body></html>";
		// No base URL and no history URL are given.
		mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		mWebView.setWebViewClient(new CallClient(this));
	}
}
