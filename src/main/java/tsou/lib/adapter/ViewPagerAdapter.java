package tsou.lib.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over the given view list; the list passed in is used as is.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> mPageViews = new ArrayList<View>();

	public ViewPagerAdapter(List<View> viewList) {
		mPageViews = viewList;
	}

	@Override
	public int getCount() {
		return mPageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The position wraps modulo the page count. An empty list throws ArithmeticException.
		position %= mPageViews.size();
		container.removeView(mPageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		position %= mPageViews.size();
		// If addView fails, for example because the view already has a parent, the failure is
		// logged and the same view is still returned.
		try {
			container.addView(mPageViews.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPageViews.get(position);
	}

}
