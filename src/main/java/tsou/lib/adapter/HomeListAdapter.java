package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.widget.XImageView;

public class HomeListAdapter extends TsouAdapter<ChannelBean> {

	public HomeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Type 1 builds rows with an image, a title and a description. Any other value uses a bare
		// image view. Both depend on one global setting, so a recycled view matches the branch
		// only while that setting stays unchanged.
		if (TsouConfig.VERTICAL_SHOW_TYPE == 1) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.home_list_item, null);
				holder.gallery_text = (TextView) convertView.findViewById(R.id.ItemText);
				holder.itemtext_info = (TextView) convertView.findViewById(R.id.ItemText_Info);
				holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.imageViewList.setImageURL(mData.get(position).getLogo());
			holder.gallery_text.setText(mData.get(position).getTitle());
			holder.itemtext_info.setText(mData.get(position).getDes());

			// All three views carry the same bean and share one click handler, so a tap anywhere
			// in the row opens the same channel.
			holder.imageViewList.setTag(mData.get(position));
			holder.gallery_text.setTag(mData.get(position));
			holder.itemtext_info.setTag(mData.get(position));

			holder.imageViewList.setOnClickListener(this);
			holder.gallery_text.setOnClickListener(this);
			holder.itemtext_info.setOnClickListener(this);
		} else {
			if (convertView == null) {
				// The image view itself is the row. It spans the full width and wraps its content
				// in height.
				convertView = new XImageView(mContext);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
			}
			XImageView imageView = (XImageView) convertView;
			imageView.setImageURL(mData.get(position).getLogo(), true);
			imageView.setTag(mData.get(position));
			imageView.setOnClickListener(this);
		}
		return convertView;
	}

	class HolderView {
		public XImageView imageViewList;
		TextView gallery_text;
		TextView itemtext_info;
	}

}
