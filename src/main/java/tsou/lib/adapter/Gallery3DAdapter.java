package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class Gallery3DAdapter extends TsouAdapter<ChannelBean> implements View.OnClickListener{

	public Gallery3DAdapter(Context context, List<ChannelBean> data) {
		super(context);
		refresh(data);
	}

	@Override
	public int getCount() {
		// A MAX_VALUE count makes the gallery appear endless, and positions wrap with a modulo in
		// getView. Empty data returns 0, so that modulo never divides by zero.
		return mData.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new XImageView(mContext);
			Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
			// Width is two fifths of the screen: 720 gives 288. Height keeps the GALLERY_3D_WIDTH
			// to GALLERY_3D_HEIGHT ratio.
			params.width = StaticConstant.sWidth * 2 / 5;
			params.height = params.width * TsouConfig.GALLERY_3D_HEIGHT / TsouConfig.GALLERY_3D_WIDTH;
			convertView.setLayoutParams(params);
		}
		
		XImageView imageView = (XImageView) convertView;
		
		TsouBean bean = getItem(position % mData.size());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageURL(bean.getLogo());
		// onClick casts this tag back to ChannelBean.
		imageView.setTag(bean);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ChannelBean bean = (ChannelBean) v.getTag();
		new Skip(mContext).skipToListActivity(bean);
	}
	
}
