package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * Grid of channel logos; every cell shares this adapter as its click listener.
 */
public class MyGridViewAdapter extends TsouAdapter<ChannelBean> implements
		View.OnClickListener {
	public MyGridViewAdapter(Context context, ChannelBean[] childBean) {
		super(context);
		for (ChannelBean channelBean:childBean) {
			mData.add(channelBean);
		}
	}

	public MyGridViewAdapter(Context context, List<ChannelBean> childBean) {
		super(context);
		refresh(childBean);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// The root of mygridview_item must be an XImageView, because the view is cast to one
			// directly.
			convertView = View.inflate(mContext, R.layout.mygridview_item, null);
		}
		XImageView imageView = (XImageView) convertView;
		String image_url = getItem(position).getLogo();

		imageView.setImageURL(image_url, true);
		imageView.setOnClickListener(this);
		// The position is stored on every bind because a recycled cell moves to a new position,
		// and onClick reads it back to find the bean.
		imageView.setTag(position);

		return convertView;
	}

	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		Skip skip = new Skip(mContext);
		skip.skipToListActivity(getItem(pos));
	}
}
