package tsou.lib.view;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.util.Skip;

/**
 * A screen section built lazily. A subclass sets mContainer in initView or returns it from
 * onCreateView, and fills it in onDataAttached.
 */
abstract public class BaseView implements View.OnClickListener {
	protected View mContainer;
	protected Context mContext;
	protected Button mMainRightView;

	/**
	 * Instance copies of the View constants, so subclasses can write VISIBLE or GONE unqualified.
	 */
	protected int GONE = View.GONE;
	protected int VISIBLE = View.VISIBLE;
	protected int INVISIBLE = View.INVISIBLE;

	protected Async mCommonAsyncTask;

	public BaseView(Context context) {
		this(context, null);
	}

	@Deprecated
	BaseView(Context context, Intent data) {
		mContext = context;
		// Placeholder so mMainRightView is never null before setMainRightView supplies the real
		// button.
		mMainRightView = new Button(context);
		mCommonAsyncTask = new Async(mContext);
		// An Activity's own intent wins over data. setIntent can be overridden, so an override
		// runs before the subclass's fields are initialized.
		if (context instanceof Activity) {
			setIntent(((Activity) context).getIntent());
		} else if (data != null) {
			setIntent(data);
		}
	}

	public final synchronized View getView() {
		if (mContainer == null) {
			initView();
			if (mContainer == null) {
				mContainer = onCreateView();
			}
			if (mContainer == null) {
				throw new IllegalArgumentException("请初始化mContainer");
			}
			if (mResult != null) {

				// Data that arrived before the view is replayed after the current message, once
				// the caller holds the view. new Handler() needs a thread with a Looper.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						setDataSource(mResult);
					}
				});

			}

		}
		return mContainer;
	}

	protected void initView() {

	}

	protected View onCreateView() {
		return null;
	}

	protected AsyncResult<? extends TsouBean> mResult;

	public final synchronized void setDataSource(
			AsyncResult<? extends TsouBean> result) {
		this.mResult = result;
		if (mContainer == null) {
			initView();
		}
		if (!isDataAttached) {

			try {
				onDataAttached(result);
				// Set only on success, so a throwing onDataAttached is retried on the next call.
				isDataAttached = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Later calls only store the result unless isNeedRefreshed returns true.
			if (isNeedRefreshed()) {
				// 刷新

				try {
					onDataAttached(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @return true：刷新，更新数据源后再次调用onDataAttached；false：只更新数据源
	 */
	protected boolean isNeedRefreshed() {
		return false;
	}

	private boolean isDataAttached;

	@Deprecated
	public void setIntent(Intent intent) {

		if (intent == null) {
			throw new IllegalArgumentException("intent == null");
		}

		Bundle extras = intent.getExtras();
		if (extras == null) {
			// Missing extras reach onInitData as an empty bundle, never null.
			extras = new Bundle();
		}
		onInitData(extras);

	}

	protected void onInitData(Bundle extras) {

	}

	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
	}

	public Context getContext() {
		return mContext;
	}

	public final View inflate(int layoutResID, ViewGroup container) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		return inflater.inflate(layoutResID, container);
	}

	/**
	 * 将列表中的元素逐个转换为目标类型
	 */
	public static <E> List<E> sArray(List<? extends TsouBean> data) {
		List<E> tList = new ArrayList<E>();
		for (int i = 0; i < data.size(); i++) {
			// Unchecked cast: a wrong E fails with ClassCastException where an element is used,
			// not here.
			tList.add((E) data.get(i));
		}

		return tList;
	}

	public final View findViewById(int id) {
		if (mContainer == null) {
			return null;
		}

		return mContainer.findViewById(id);
	}

	protected final LocalActivityManager getLocalActivityManager() {
		if (mContext instanceof ActivityGroup) {
			return ((ActivityGroup) mContext).getLocalActivityManager();
		} else {
			return null;
		}
	}

	protected final void startActivity(Intent intent) {
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivity(intent);
		}
	}

	protected final void startActivityForResult(Intent intent, int code) {
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(intent, code);
		}
	}

	/**
	 * 对应Activity的onResume()
	 */
	public void onResume() {

	}

	/**
	 * 对应Activity的onRestart()
	 */
	public void onRestart() {

	}

	/**
	 * 对应Activity的onPause()
	 */
	public void onPause() {

	}

	/**
	 * 对应Activity的onStart()
	 */
	public void onStart() {

	}

	/**
	 * 对应Activity的onStop()
	 */
	public void onStop() {

	}

	/**
	 * 对应Activity的onDestroy()
	 */
	public void onDestroy() {

	}

	/**
	 * 对应Activity的onActivityResult()
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public boolean dispatchKeyEvent(KeyEvent event) {

		return false;
	}

	@Override
	public void onClick(View v) {
		Skip mSkip = new Skip(mContext);
		Object obj =v.getTag();
		if(obj!=null )
		{
			
			if(obj instanceof ChannelBean)
			{
				mSkip.skipToListActivity((ChannelBean) v.getTag());
			}
			else if(obj instanceof TsouBean)
			{
				TsouBean b=(TsouBean)obj;
				mSkip.skipToContentActivity(b.getType(), "", b);
			}
		}
	}
	public void setMainRightView(Button btn) {
		// Ignores null and the button already held; otherwise the placeholder is replaced by btn.
		if (btn!=null && mMainRightView!= btn) {
			mMainRightView = btn;
			mMainRightView.setOnClickListener(this);
		}
		
	}

}
