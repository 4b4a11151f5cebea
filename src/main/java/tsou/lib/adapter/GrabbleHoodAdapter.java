package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;

public class GrabbleHoodAdapter extends TsouAdapter<NewsListBean> {

	public GrabbleHoodAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;

		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.grabble_hood_item,
					null);

			holder.hood_num = (TextView) convertView.findViewById(R.id.hood_num);
			holder.hood_str = (TextView) convertView.findViewById(R.id.hood_str);
			holder.hood_click = (TextView) convertView
					.findViewById(R.id.hood_click);
			holder.hood_img = (ImageView) convertView
					.findViewById(R.id.hood_img);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		// The rank is shown one-based.
		holder.hood_num.setText(String.valueOf(position+1));
		holder.hood_str.setText(mData.get(position).getStr());
		holder.hood_click.setText((mData.get(position).getClick()));

		// The first three ranks get bg_1 and the rest bg_2. Both branches set an image so a
		// recycled row never keeps the wrong one.
		if (position < 3) {
			holder.hood_img.setImageResource(R.drawable.bg_1);
		} else {
			holder.hood_img.setImageResource(R.drawable.bg_2);
		}
		return convertView;
	}

	class HolderView {
		public TextView hood_num;
		public TextView hood_str;
		public TextView hood_click;
		public ImageView hood_img;

	}

}
