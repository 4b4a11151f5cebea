package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;

/**
 * Ranked list. The badge shows the rank as position + 1.
 */
public class TxtTopAdapter extends TsouAdapter<ImageListBean> implements
		View.OnClickListener {

	public TxtTopAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isNeedOnItemClick() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.txt_top_item, null);
			holder.topLogo = (Button) convertView.findViewById(R.id.topLogo);
			holder.topTitle = (TextView) convertView.findViewById(R.id.topTitle);
			holder.topPrice = (TextView) convertView.findViewById(R.id.topPrice);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The position is stored under the R.id.topLogo key because the plain tag holds the
		// HolderView.
		convertView.setTag(R.id.topLogo, position);
		convertView.setOnClickListener(this);
		ImageListBean bean = mData.get(position);
		// The first three ranks get the top_three background; all others get top_other.
		if (position < 3) {
			holder.topLogo.setBackgroundResource(R.drawable.top_three);
		} else {
			holder.topLogo.setBackgroundResource(R.drawable.top_other);
		}
		// The integer addition happens before string concatenation, so position 0 shows "1".
		holder.topLogo.setText(position + 1 + "");
		holder.topTitle.setText(bean.getTitle());
		holder.topPrice.setText("￥:" + bean.getPrice2());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.topLogo);
		ImageListBean bean = mData.get(position);
		bean.setType(TypeConstant.PRODUCT);
		new Skip(mContext).skipToContentActivity(bean.getType(),
				TypeConstant.ID_0, bean);
	}

	class HolderView {
		public Button topLogo;
		public TextView topTitle;
		public TextView topPrice;
	}

}
