/*
 * Shared base for the province, city and district drop-downs. It holds the list, inflates
 * spinner_item with a view holder, and asks the subclass only for each item's text through
 * getName.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;

/**
 * 收货地址的省、市、区县下拉列表：每项显示一个名称
 */
abstract class AddressNameAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> mList;

	/**
	 * Keeps the given list itself, so later changes to it show after notifyDataSetChanged.
	 */
	AddressNameAdapter(Context context, List<T> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// Recycled rows reuse the holder stored in the tag, so findViewById runs once per row
		// view.
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.spinner_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.province);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.name.setText(getName(mList.get(position)));
		return convertView;
	}

	/**
	 * Supplies the label for one item; it is called on every getView.
	 */
	protected abstract String getName(T item);

	class HolderView {
		TextView name;
	}
}
