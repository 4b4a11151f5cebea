/*
 * Base list adapter backed by a List of beans that grows one page at a time. refresh appends a
 * page and advances the next-page index, and clear empties the list and resets the index to 1.
 * Subclasses render the rows; the type, typeid, list view and recommend flag are stored here for
 * their use.
 */
package tsou.lib.base;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import tsou.widget.XListView;

/**
 * 列表适配器基类：数据按页追加，getPageIndex() 为下一页页码（从1开始）
 */
public abstract class TsouAdapter<T extends TsouBean> extends BaseAdapter implements View.OnClickListener {

	protected Context mContext;
	protected List<T> mData;
	protected String mType = "";
	protected String mTypeID;
	protected XListView mXListView;
	protected boolean isRecomment;
	/**
	 * The next page to request; it starts at 1 and rises only when a non-empty page is appended.
	 */
	private int mPageIndex = 1;

	public TsouAdapter(Context context) {
		// Starts with a new ArrayList, while the two-argument constructor keeps the caller's list
		// itself.
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {
	}

	public List<T> getList() {
		return mData;
	}

	/**
	 * 追加一页数据
	 */
	public void refresh(List<T> list) {
		// A null or empty page leaves the index alone but still notifies; from index 2, an empty
		// result stays at 2, so the same page number is asked for next time.
		if (list != null && list.size() > 0) {
			mData.addAll(list);
			mPageIndex++;
		}
		notifyDataSetChanged();
	}

	public void clear() {
		mData.clear();
		mPageIndex = 1;
		notifyDataSetChanged();
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public TsouAdapter<T> setType(String type, String typeid) {
		mType = type;
		mTypeID = typeid;
		return this;
	}

	/** 是否响应条目点击 */
	public boolean isNeedOnItemClick() {
		return true;
	}

	public void setmXListView(XListView xListView) {
		mXListView = xListView;
	}

	public void setIsRecomment(boolean isRecomment) {
		this.isRecomment = isRecomment;
	}

	/** 按列数计算条目尺寸，多列的适配器覆盖 */
	public void calc2(ListView father, int num) {
	}
}
