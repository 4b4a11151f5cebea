package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * Channel grid. Tapping a cell opens that channel's list through Skip.
 */
public class SpecialMoreAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context mContext;
	private List<ChannelBean> mData;

	public SpecialMoreAdapter(Context mContext, List<ChannelBean> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.special_more_item,null);
			holder = new HolderView();
			holder.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			ViewGroup.LayoutParams lp = holder.ivLogo.getLayoutParams();
			// The logo is one fifth of the screen width with a 122:92 aspect. For example, sWidth
			// 720 gives 144 by 108, because the cast truncates 108.59.
			lp.width = (int) (StaticConstant.sWidth / 5.0f);
			lp.height = (int) (lp.width * 92.0f / 122.0f);
			holder.ivLogo.invalidate();
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		ChannelBean bean = mData.get(position);
		// The bean is stored under the R.id.ivLogo key because the plain tag already holds the
		// HolderView; onClick reads it back.
		convertView.setTag(R.id.ivLogo, bean);
		convertView.setOnClickListener(this);
		holder.ivLogo.setImageURL(bean.getLogo());
		holder.tvTitle.setText(bean.getTitle());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ChannelBean bean = (ChannelBean) v.getTag(R.id.ivLogo);
		Skip s = new Skip(mContext);
		s.skipToListActivity(bean);
	}
	
	class HolderView {
		XImageView ivLogo;
		TextView tvTitle;
	}

}
