package tsou.lib.util;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.config.TsouConfig;

/**
 * Keeps a list of tab slots and shows one at a time. It starts the slot's activity in the host's
 * LocalActivityManager and puts that window's decor view into mContent.
 */
public class TabManager {
	private static final String TAG = "TabManager";
	private ViewGroup mContent;
	private int mCurPosition = -1;
	private Context mTabHost;
	private LocalActivityManager mLocalActivityManager;
	private List<TabSpac> mTabSpac = new ArrayList<TabSpac>();
	private static TabManager mTabMgr;

	/**
	 * Lazily created shared instance, so every caller sees the same slots, host and current
	 * position.
	 */
	public static TabManager instance() {
		if (mTabMgr == null) {
			mTabMgr = new TabManager();
		}
		return mTabMgr;
	}
	
	/**
	 * 初始化必须成员变量
	 * 
	 * @param tabHost
	 */
	public void setTabHost(Context tabHost) {
		this.mTabHost = tabHost;
		// The host must be an ActivityGroup, because any other Context fails this cast.
		mLocalActivityManager = ((ActivityGroup) mTabHost).getLocalActivityManager();
	}

	public void setContent(FrameLayout content) {
		this.mContent = content;
	}

	public void setContent(LinearLayout content) {
		this.mContent = content;
	}

	public void setContent(ViewGroup content) {
		this.mContent = content;
	}

	public Context getTabHost() {
		return mTabHost;
	}

	/**
	 * Shared by all TabSpac objects so that each new tag gets a distinct suffix.
	 */
	private static double mId = 0.0;

	public class TabSpac {
		public String mTag;
		public Intent mIntent;

		public TabSpac(String tagPre, Intent intent) {
			// Because the counter is a double, tags read like "tab0.0", then "tab1.0".
			mTag = tagPre + mId;
			mId++;
			mIntent = intent;
		}

	}

	public TabSpac getTabSpac(String tagPre, Class<?> intentClass) {
		Intent intent = new Intent(mTabHost, intentClass);
		return new TabSpac(tagPre, intent);
	}

	/**
	 * Resets the tag counter and fills every slot with a non-null placeholder whose intent is
	 * null. The null checks below pass for these placeholders, so each slot needs setTabSpac
	 * before it is started.
	 */
	public void initTabSpac(int nums) {
		mId = 0.0;
		mTabSpac = new ArrayList<TabSpac>(nums);
		for (int i = 0; i < nums; i++) {
			mTabSpac.add(new TabSpac(null, null));
		}
	}

	public int getCurPosition() {
		return mCurPosition;
	}

	public void setTabSpac(int position, TabSpac spac) {
		// The position must be below the count given to initTabSpac, or set throws.
		mTabSpac.set(position, spac);
	}

	/**
	 * Needs a prior startTabActivity, since with mCurPosition still -1 the get below throws.
	 * Destroys the current activity with finish, then starts the same slot again.
	 */
	public void finishActivity() {
		Log.i(TAG, "tag==" + mLocalActivityManager.getCurrentId());
		mLocalActivityManager.destroyActivity(mLocalActivityManager
				.getCurrentId(), true);
		TabSpac spac = mTabSpac.get(mCurPosition);
		if (spac != null) {
			if (mContent != null) {
				mContent.removeAllViews();
			}
			startTabActivity(mCurPosition);
		}
	}

	public void startTabActivity(int position) {
		TabSpac spac = mTabSpac.get(position);
		if (spac != null) {
			mCurPosition = position;
			startActivity(spac.mTag, spac.mIntent);
		}
	}

	private void startActivity(String tag, Intent intent) {
		if (mContent != null) {
			mContent.removeAllViews();
		}
		if (mContent == null) {
			Log.i(TAG, "content is null");
		}
		if (mContent == null) {
			Log.i(TAG, "content is null");
		}
		// This check itself starts the activity, and the view is fetched again for addView below.
		if (getContentView(tag, intent) == null) {
			Log.i(TAG, "view is null");
		}
		Log.i(TAG, "tag ==" + tag);
		Log.i(TAG, "in ==" + intent.toString());
		if (HelpClass.isEqual(TsouConfig.APP_CID, "1446", "1389","1447","1462","1521",
				"1525","1544","1599","1610","1631","1630","1673","1668","1706")){
			// Only for the listed APP_CID values. MainHomeActivity gets bg_body and every other
			// class gets bg_inbody. mContent's parent must be a View.
			if ("tsou.lib.activity.MainHomeActivity".equals(intent.getComponent()
					.getClassName()))
				((View) mContent.getParent())
						.setBackgroundResource(R.drawable.bg_body);//设置主背景
			else
				((View) mContent.getParent())
				.setBackgroundResource(R.drawable.bg_inbody);
		}
		// mContent is used here without a check, so setContent must be called before any tab is
		// shown.
		mContent.addView(getContentView(tag, intent));
	}

	@SuppressLint("NewApi")
	private View getContentView(String tag, Intent intent) {
		// setTabHost is the only place mLocalActivityManager is set.
		if (mLocalActivityManager == null) {
			throw new IllegalStateException(
					"Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
		}
		mLocalActivityManager.startActivity(tag, intent);
		final Window w;
		if (mLocalActivityManager.getActivity(tag)!=null){
			w = mLocalActivityManager.getActivity(tag).getWindow();
		}else{
			w=mLocalActivityManager.startActivity(tag, intent);
		}
		final View wd = w != null ? w.getDecorView() : null;
		if (wd != null) {
			wd.setVisibility(View.VISIBLE);
			wd.setFocusableInTouchMode(true);
			((ViewGroup) wd).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}
		// Null when no window was obtained.
		return wd;
	}
	
}
