package tsou.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ShowBean;
import tsou.lib.config.StaticConstant;
import tsou.widget.XImageView;

/**
 * Exhibition list. Each row shows the logo, title, organizer, date range and status.
 */
public class ShowAdapter extends TsouAdapter<ShowBean> {

	public ShowAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView viewHolder = null;
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = View.inflate(mContext, R.layout.show_list_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
			viewHolder.master = (TextView) convertView.findViewById(R.id.item_master);
			viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
			viewHolder.status = (TextView) convertView.findViewById(R.id.item_status);
			// The image height is sWidth / 4 * 3 / 4; for example, sWidth 720 gives 135 px. It is
			// set only when the row is inflated.
			viewHolder.imageView.getLayoutParams().height = (int) (StaticConstant.sWidth / 4.0f / 4.0f * 3.0f);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
		}
		final ShowBean showBean = mData.get(position);
		viewHolder.imageView.setImageURL(showBean.getLogo());
		viewHolder.title.setText(showBean.getTitle());
		viewHolder.master.setText("  主 办 方：" + showBean.getMaster());
		viewHolder.time.setText("参展时间：" + showBean.getStarttime() + "至" + showBean.getEndtime());
		final String status = showBean.getStatus();
		// Only the exact status "进行中" is green; every other status is red. getStatus must not
		// return null.
		if (status.equals("进行中")) {
			viewHolder.status.setTextColor(Color.GREEN);
		} else {
			viewHolder.status.setTextColor(Color.RED);
		}
		viewHolder.status.setText(status);
		return convertView;
	}

	class HolderView {
		XImageView imageView;
		TextView title, master, time, status;
	}

}
