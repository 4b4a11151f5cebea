/*
 * Base activity for screens that talk to the server. onCreate fills the shared helpers (toast,
 * server port, protocol, async task) and registers the activity with AppManager, and onDestroy
 * unregisters it. Both setContentView overrides call initGeneral right after the layout is set, so
 * the title-bar fields are bound only once content exists. Subclasses should therefore read those
 * fields after setContentView, not earlier in onCreate.
 */
package tsou.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import luki.base.AppManager;

import tsou.lib.R;
import tsou.lib.common.Async;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * 访问服务器的页面的基类：提供网络工具和标题栏（布局 main_title）
 */
public abstract class TsouProtocolActivity extends Activity {

	protected static final String TAG = "TsouProtocolActivity";
	/** 首页发送切换标签广播用 */
	protected static Context mContextHome;

	/**
	 * Instance copies of the View visibility constants, so subclasses can write
	 * setVisibility(GONE) directly.
	 */
	protected int GONE = View.GONE;
	protected int VISIBLE = View.VISIBLE;

	protected Context mContext;
	protected ToastShow mToastShow;
	protected ServersPort mServersPort;
	protected Protocol mProtocol;
	protected Async mCommonAsyncTask;
	protected String mTitle;
	protected int mDataPage;

	/** 标题栏 */
	protected View mHeaderView;
	protected View mMainLeftView;
	protected TextView mMainTitleView;
	protected TextView mMainRightView;
	protected View ll_title;
	/** 页面根布局 */
	protected View mContainerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The application context is stored in a static field, so it stays valid after this
		// activity is destroyed.
		mContextHome = getApplicationContext();
		mToastShow = ToastShow.getInstance(getApplicationContext());
		mServersPort = ServersPort.getInstance();
		mProtocol = Protocol.getInstance(this);
		mCommonAsyncTask = new Async(this);
		// Paired with removeActivity in onDestroy, so each created instance is added once and
		// removed once.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录、注销后回到页面时, 接口里的用户 id 跟着更新
		mServersPort = ServersPort.getInstance();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super.setContentView, because findViewById can only find views once the
		// layout is attached.
		initGeneral();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initGeneral();
	}

	/**
	 * 绑定标题栏，返回键默认关闭页面
	 */
	public void initGeneral() {
		// The first child of the content frame is the root view of the layout that was just set.
		mContainerLayout = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		// Each lookup returns null when the layout has no view with that id. Only the left view is
		// null-checked here, so subclasses must check the other fields before use.
		mHeaderView = findViewById(R.id.main_title);
		mMainLeftView = findViewById(R.id.main_left_img);
		mMainTitleView = (TextView) findViewById(R.id.main_title_tv);
		mMainRightView = (TextView) findViewById(R.id.main_right_btn);
		ll_title = findViewById(R.id.ll_title);
		if (mMainLeftView != null) {
			mMainLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected boolean isUserLogin() {
		// True when HelpClass.isEmpty reports the shared AppShareData.userId as not empty.
		return !HelpClass.isEmpty(AppShareData.userId);
	}
}
