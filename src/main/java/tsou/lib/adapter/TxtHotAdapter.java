package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * Shows two products per row. Clicks go to each image, not to the list item.
 */
public class TxtHotAdapter extends TsouAdapter<ImageListBean> implements
		View.OnClickListener {

	public TxtHotAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// Row count is size / 2 rounded up. For example, 5 items give 3 rows, and the last row
		// holds one item.
		return mData.size() % 2 == 0 ? mData.size() / 2 : (mData.size() / 2) + 1;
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
			convertView = View.inflate(mContext, R.layout.txt_hot_list_item,
					null);
			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
			// Sizes come from the screen width with integer division. For sWidth 720, the image is
			// 335 wide and 258 high ((690 / 8) * 3), and the text is 330 wide. They are applied
			// only when the row is inflated.
			lp.width = (StaticConstant.sWidth - 30) / 2 - 10;
			lp.height = (StaticConstant.sWidth - 30) / 8 * 3;
			holder.imageViewList.setLayoutParams(lp);
			holder.imageViewList1.setLayoutParams(lp);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.textViewList1);
			lp = holder.textViewList.getLayoutParams();
			lp.width = (StaticConstant.sWidth - 40) / 2 - 10;
			holder.textViewList.setLayoutParams(lp);
			holder.textViewList1.setLayoutParams(lp);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		int count = position * 2;
		// Both halves are shown again first, since a recycled row may have had a half hidden.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			
		}
		try {
			holder.textViewList.setText(mData.get(count).getTitle());
			String image_url = mData.get(count).getLogo();
			String Price = mData.get(count).getPrice2();
			// A null price hides the price view. "0.0" shows the no-quote label; any other value
			// is prefixed with the yuan sign.
			if (Price != null && !Price.equals(null)) {
				holder.price.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price)) {
					holder.price.setText("暂无报价");
				} else {
					holder.price.setText("￥" + Price);
				}
			} else {
				holder.price.setVisibility(View.GONE);
			}
			holder.imageViewList.setBackgroundURL(image_url);
			// The tag holds the index into mData that onClick uses.
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
			}
		}
		// When the item count is odd, the last row has no second item. mData.get throws, and that
		// half is made INVISIBLE, which keeps its space.
		try {
			holder.textViewList1.setText(mData.get(count + 1).getTitle());
			String Price1 = mData.get(count + 1).getPrice2();
			if (Price1 != null && !Price1.equals(null)) {
				holder.price1.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price1)) {
					holder.price1.setText("暂无报价");
				} else {
					holder.price1.setText("￥" + Price1);
				}
			} else {
				holder.price1.setVisibility(View.GONE);
			}
			String image_url1 = mData.get(count + 1).getLogo();
			holder.imageViewList1.setBackgroundURL(image_url1);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
			}
		}

		// Titles are hidden for type ID_1 combined with IMAGE.
		if(TypeConstant.ID_1.equals(mTypeID)&&TypeConstant.IMAGE.equals(mType)){
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// The type is forced to PRODUCT before the content screen opens.
		int position = (Integer) view.getTag();
		ImageListBean bean = mData.get(position);
		bean.setType(TypeConstant.PRODUCT);
		new Skip(mContext).skipToContentActivity(mType, TypeConstant.ID_0, bean);
	}

	class HolderView {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price1;
		public TextView price;
	}

}
