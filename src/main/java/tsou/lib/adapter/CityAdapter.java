package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.address.City;

/**
 * 收货地址的城市下拉列表
 */
public class CityAdapter extends BaseAdapter {

	private Context mContext;
	private List<City> mList;

	public CityAdapter(Context context, List<City> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public City getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.spinner_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.province);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.name.setText(mList.get(position).getCity());
		return convertView;
	}

	class HolderView {
		TextView name;
	}
}
