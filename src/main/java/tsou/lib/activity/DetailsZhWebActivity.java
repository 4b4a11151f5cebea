/*
 * Shows a detail screen by copying header fields from the launching Intent's extras into views,
 * then loading a server page into a WebView. Views are bound before loading starts because the
 * load's completion writes to the WebView. Loading runs only when Utils.isConnect reports a
 * connection: a progress dialog opens, an AsyncTask builds the page URL off the main thread, and
 * onPostExecute loads it and closes the dialog; otherwise a toast appears.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.common.CallClient;
import tsou.lib.config.NetworkConstant;
import tsou.lib.util.Utils;
import tsou.widget.XImageView;

@SuppressLint("SetJavaScriptEnabled") 
public class DetailsZhWebActivity extends TsouProtocolActivity {
	private String getId,logo,mainlistName,regtime,master,status;
	private WebView wv_web;
	private XImageView mainlist_img;
	private TextView mainlist_tv,mainlist_des;
	private TextView mainlist_title;
	private TextView mainlist_date;
    private ImageView iv_wirte;
    private GridView gv_message_exfaces;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhweb);
		Intent intent = getIntent();
		// getExtras() returns null when the Intent carries no extras, so each read here needs a
		// bundle; a missing key just yields null for that field.
		getId = intent.getExtras().getString("ExtraID");
		mainlistName = intent.getExtras().getString("ExtraShareTitle");
		logo = intent.getExtras().getString("logo");
		regtime = intent.getExtras().getString("regtime");
		master = intent.getExtras().getString("master");
		status = intent.getExtras().getString("status");
		// intView must run before onLoadData, since onPostExecute uses wv_web.
		intView();
		onLoadData();
	}


	private void intView() {
		mainlist_img = (XImageView) this.findViewById(R.id.item_image);
		mainlist_img.setImageURL(logo);

		mainlist_title = (TextView) this.findViewById(R.id.item_title);
		mainlist_title.setText(mainlistName);

		mainlist_date = (TextView) this.findViewById(R.id.item_time);
		mainlist_date.setText(regtime);
		
		mainlist_des = (TextView)this.findViewById(R.id.mainlist_des);
		mainlist_des.setText(master);

		mainlist_tv = (TextView)this.findViewById(R.id.mainlist_tv);
		mainlist_tv.setText(status);
        
		gv_message_exfaces = (GridView) this.findViewById(R.id.gv_message_exfaces);   
		gv_message_exfaces.setVisibility(View.GONE);
		wv_web = (WebView) this.findViewById(R.id.wv_web);
		// Color 0 is fully transparent, letting the layout background show behind the page.
		wv_web.setBackgroundColor(0);
		wv_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv_web.getSettings().setJavaScriptEnabled(true);
		wv_web.setWebViewClient(new CallClient(this));
		WebSettings webSettings = wv_web.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置js可以执行
		webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);// 不显示缩放控件
		iv_wirte = (ImageView) this.findViewById(R.id.iv_wirte);
		iv_wirte.setBackgroundResource(R.drawable.img_comment_box);
	}
	
	private void onLoadData() {
		if (Utils.isConnect(mContext)) {
			// The dialog opened here is closed only in onPostExecute through Utils.onfinishDialog.
			Utils.onCreateDialog(this);
			new NetUsedit().execute();
		} else {
			 mToastShow.show();
		}
	}

	public class NetUsedit extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// The URL is the base from NetworkConstant.sPortServe() joined with the Show_Page path
			// for getId.
			String web_url = NetworkConstant.sPortServe()
					+ mServersPort.Show_Page(getId);

			return web_url;
		}

		@Override
		protected void onPostExecute(String web_url) {
			// onPostExecute runs on the main thread, where WebView calls must be made.
			wv_web.loadUrl(web_url);
			Utils.onfinishDialog();
		}

	}
	
}
