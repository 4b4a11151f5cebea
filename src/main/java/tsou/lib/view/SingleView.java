package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * 单一控件展示
 */
public class SingleView extends BaseView {

    private XImageView logo;

    private WebView mWebView;

    private String mType;

    private String mTypeID;

    private String mChid;

    private String mExtra = "";

    private boolean mHasRight;

    public SingleView(Context context) {
        super(context);
    }

    public SingleView(Context context, Intent intent) {
        super(context);
        setIntent(intent);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        mType = intent.getStringExtra("ExtraType");
        mTypeID = intent.getStringExtra("ExtraTypeID");
        mChid = intent.getStringExtra("ExtraChid");
        mExtra = intent.getStringExtra("Extra");
        mHasRight = intent.getBooleanExtra("ExtraHasRight", false);
        // Missing extras become "", so getData never passes null to the request.
        mType = mType == null ? "" : mType;
        mTypeID = mTypeID == null ? "" : mTypeID;
        mChid = mChid == null ? "" : mChid;
        mExtra = mExtra == null ? "" : mExtra;
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.singleview_layout, null);
        logo = (XImageView) mContainer.findViewById(R.id.logo);
        mWebView = (WebView) mContainer.findViewById(R.id.web_view);
        logo.getLayoutParams().width = StaticConstant.sWidth;
        // Logo is full screen width at a 5:3 ratio, e.g. 720 wide gives 432 high.
        logo.getLayoutParams().height = logo.getLayoutParams().width * 3 / 5;

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        ScrollView sv = (ScrollView) mContainer.findViewById(R.id.scroll);
        // Scrolls to the top before any content is loaded.
        sv.fullScroll(ScrollView.FOCUS_UP);

        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(false);
        mWebView.setFocusableInTouchMode(false);

        // Loading starts from initView, so the intent extras must already be set by then.
        getData();
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> data) throws Exception {

    }

    private void getData() {
        // Requests page 1 only. Only the first item of the result is used.
        mCommonAsyncTask.taskGetList(mChid, mType, mTypeID, mExtra, 1, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> data, Async.LoadedFrom loadedFrom) {
                // Checks data.type rather than the status argument. An empty or failed result
                // leaves both the logo and the page untouched.
                if (data.type == AsyncResult.ResultType.SUCCESS && data.list != null && data.list.size() > 0) {
                    TsouBean bean = data.list.get(0);
                    // A logo that is empty or exactly "0.gif" hides the image view.
                    if (!HelpClass.isEmpty(bean.getLogo()) && !HelpClass.isEqual(bean.getLogo(), "0.gif")) {
                        logo.setVisibility(VISIBLE);
                        logo.setImageURL(bean.getLogo());
                    } else {
                        logo.setVisibility(View.GONE);
                    }
                    // News beans use getIid and image beans use getId; any other bean type loads
                    // the URL with no id.
                    String url = NetworkConstant.sPortServe() + "News_Content?id=";
                    if (bean instanceof NewsListBean) {
                        url = url + ((NewsListBean) bean).getIid();
                    } else if (bean instanceof ImageListBean) {
                        url = url + ((ImageListBean) bean).getId();
                    }
                    Log.i("test", "SingleView url : " + url);
                    mWebView.loadUrl(url);

                }
            }
        });
    }

}
