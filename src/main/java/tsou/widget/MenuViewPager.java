/*
 * Pairs a horizontally scrolling RadioGroup of channel titles with a ViewPager over views the
 * caller supplies. setDataSource installs both. After that, tab clicks move the pager, and page
 * changes check and center the matching tab. OnPageChangedListener hears user page changes plus
 * one explicit call per setDataSource, while isSettingData suppresses the notifications fired
 * during setup.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;

/**
 * 栏目分页：上面一排栏目标题（可横向滚动），下面ViewPager显示各栏目的页面
 */
public class MenuViewPager extends LinearLayout {

	private HorizontalScrollView mTabScrollView;
	private RadioGroup mTabGroup;// 栏目标题
	private ViewPager mViewPager;
	private List<ChannelBean> mData = new ArrayList<ChannelBean>();
	private ArrayList<View> mPageViews = new ArrayList<View>();
	/**
	 * Tab width is the screen width divided by this value, capped at the number of tabs.
	 */
	private int mMaxVisibableItem = 4;// 一屏最多显示的标题数
	private OnPageChangedListener mOnPageChangedListener;
	/**
	 * True only while setDataSource swaps the adapter, so page events fired by that setup do not
	 * reach the listener.
	 */
	private boolean isSettingData = false;

	public MenuViewPager(Context context) {
		super(context);
		init();
	}

	public MenuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mTabScrollView = new HorizontalScrollView(getContext());
		mTabScrollView.setHorizontalScrollBarEnabled(false);
		mTabGroup = new RadioGroup(getContext());
		mTabGroup.setOrientation(HORIZONTAL);
		mTabScrollView.addView(mTabGroup, new HorizontalScrollView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mTabScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mViewPager = new ViewPager(getContext());
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				checkTab(position);
				if (!isSettingData && mOnPageChangedListener != null) {
					mOnPageChangedListener.onPageChanged(position);
				}
			}
		});
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setMaxVisibableItem(int max) {
		mMaxVisibableItem = max;
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		mOnPageChangedListener = listener;
	}

	/**
	 * 设置栏目和对应的页面
	 * 
	 * @param keepPosition true 重新设置页面时停留在当前栏目
	 */
	public void setDataSource(List<ChannelBean> data, ArrayList<View> views, boolean keepPosition) {
		// Read before the adapter is replaced; a position past the new page count falls back to 0.
		int position = keepPosition ? mViewPager.getCurrentItem() : 0;
		mData = data;
		mPageViews = views;
		if (position >= mPageViews.size()) {
			position = 0;
		}
		isSettingData = true;
		initTabs();
		mViewPager.setAdapter(new MenuPagerAdapter());
		mViewPager.setCurrentItem(position, false);
		isSettingData = false;
		// Runs after setup whether or not onPageSelected fired, so the right tab is always
		// checked.
		checkTab(position);
		// Skipped when there are more pages than channels and this position has no channel.
		if (mOnPageChangedListener != null && position < mData.size()) {
			mOnPageChangedListener.onPageChanged(position);
		}
	}

	private void initTabs() {
		mTabGroup.removeAllViews();
		// Only as many tabs as there are both channels and pages.
		int count = Math.min(mData.size(), mPageViews.size());
		// Example: 6 tabs with a max of 4 give a width of screen/4, so two tabs scroll off; 2 tabs
		// give screen/2; 0 tabs still divide by 1.
		int visible = Math.max(1, Math.min(mMaxVisibableItem, count));
		int tabWidth = getResources().getDisplayMetrics().widthPixels / visible;
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			RadioButton tab = new RadioButton(getContext());
			// An empty drawable replaces the radio circle, leaving only the text.
			tab.setButtonDrawable(new BitmapDrawable(getResources()));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(0, padding, 0, padding);
			tab.setText(mData.get(i).getTitle());
			tab.setTextColor(getResources().getColorStateList(R.color.menuview_menu_color));
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			mTabGroup.addView(tab, new RadioGroup.LayoutParams(tabWidth, RadioGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * 选中标题并滚动到可见
	 */
	private void checkTab(int position) {
		if (position < 0 || position >= mTabGroup.getChildCount()) {
			return;
		}
		final View tab = mTabGroup.getChildAt(position);
		((RadioButton) tab).setChecked(true);
		// Posted so the scroll runs after layout, when the tab's position and the widths are
		// known.
		mTabScrollView.post(new Runnable() {
			@Override
			public void run() {
				// Centers the tab. Example: left 600 and width 200 in an 800-wide strip give 600 -
				// 300 = 300; negative results clamp to 0.
				int scrollX = tab.getLeft() - (mTabScrollView.getWidth() - tab.getWidth()) / 2;
				mTabScrollView.smoothScrollTo(Math.max(0, scrollX), 0);
			}
		});
	}

	class MenuPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Adds the caller's own view, so each view must have no other parent; destroyItem removes
		 * it so it can be added again.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mPageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 切换栏目回调
	 */
	public interface OnPageChangedListener {
		public void onPageChanged(int position);
	}
}
