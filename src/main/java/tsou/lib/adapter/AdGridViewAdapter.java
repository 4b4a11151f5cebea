package tsou.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ADBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.util.Utils;
import tsou.widget.XImageView;

/**
 * 
 * GridView广告页适配器
 * 
 */
@Deprecated
public class AdGridViewAdapter extends TsouAdapter<ADBean> implements
		View.OnClickListener {

	public AdGridViewAdapter(Context context, List<ADBean> bannerInfos) {
		super(context);
		refresh(bannerInfos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = View.inflate(mContext, R.layout.ad_gridview_item,
					null);
			holder = new ViewHolder();

			holder.ad_gridview_image = (XImageView) convertView
					.findViewById(R.id.ad_gridview_image);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The modulo keeps the index inside the data range even if the position runs past the item
		// count. getView only runs when the count is non-zero, so the modulo never divides by
		// zero.
		ADBean bannerInfo = getItem(position % getCount());
		holder.ad_gridview_image.setImageURL(bannerInfo.getLogo());
		// The position is stored on the image so the one shared onClick can tell which ad was
		// tapped.
		holder.ad_gridview_image.setTag(position);
		holder.ad_gridview_image.setOnClickListener(this);

		return convertView;
	}

	private class ViewHolder {
		XImageView ad_gridview_image;

	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();

		if (Utils.isConnect(mContext)) {

			// This is set before the activity starts, so WebViewShow can read it when it opens.
			AppShareData.contentSign = "advertisement";
			Intent adIntent = new Intent(mContext, WebViewShow.class);

			adIntent.putExtra("ExtraPosition", position);
			adIntent.putExtra("ExtraWebUrl", NetworkConstant.sPortServe() + "Adv_Page?id=" + getItem(position).getContent());
			mContext.startActivity(adIntent);

		} else {

			Toast.makeText(mContext, R.string.waiting_no_net, Toast.LENGTH_SHORT)
					.show();

		}

	}
}
