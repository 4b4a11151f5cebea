/*
 * Binds the user's shared items to search_list_item rows, showing the title, the share time and an
 * optional logo image, and reuses row views through a holder.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ShareBean;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * 我的分享（点击条目由列表打开详情页）
 */
public class MyShareListAdapter extends TsouAdapter<ShareBean> {

	public MyShareListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.search_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			holder.image = (XImageView) convertView.findViewById(R.id.news_item_image);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		ShareBean entry = mData.get(position);
		holder.title.setText(entry.getTitle());
		String regdate = entry.getRegtime();
		// Keeps the first 16 characters, so a time written as yyyy-MM-dd HH:mm:ss shows as
		// yyyy-MM-dd HH:mm.
		if (regdate != null && regdate.length() > 16) {
			regdate = regdate.substring(0, 16);
		}
		holder.date.setText("分享时间：" + regdate);

		String logo = entry.getLogo();
		// An empty logo or the name 0.gif hides the image so the row shows text only; visibility
		// is set in both branches because a recycled row may carry the previous state.
		if (HelpClass.isEmpty(logo) || logo.equals("0.gif")) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setBackgroundURL(logo);
			// The height is recomputed from the width scale rate with a base of 120 each time the
			// image is shown.
			holder.image.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
		}
		return convertView;
	}

	class HolderView {
		XImageView image;
		TextView title;
		TextView date;// 时间
	}
}
