package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/***
 * 图片列表适配器
 * <p/>
 * 使用
 * @see ImageAdapter
 */
@Deprecated
public class ImageCompanyAdapter extends TsouAdapter<ImageListBean> implements
		View.OnClickListener {

	/**
	 * Deprecated three-per-row image adapter. The same layout is built by ImageAdapter for type
	 * ID_3.
	 */
	public ImageCompanyAdapter(Context ac) {
		super(ac);
	}

	@Override
	public int getCount() {
		// Rows of three, rounded up: 7 beans give 3 rows, and an empty list gives 0.
		if (mData.size() % 3 == 0) {
			return mData.size() / 3;
		} else {
			return mData.size() / 3 + 1;
		}
	}

	@Override
	public boolean isNeedOnItemClick() {
		// Clicks are handled per image through onClick, not by the list.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext,
					R.layout.image_company_list_item1, null);
			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			holder.imageViewList2 = (XImageView) convertView
					.findViewById(R.id.imageViewList2);
			ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
			lp.width = StaticConstant.sWidth / 3;
			lp.height = StaticConstant.sWidth / 3;
			holder.imageViewList.setLayoutParams(lp);
			holder.imageViewList1.setLayoutParams(lp);
			holder.imageViewList2.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		if (mData.size() != 0) {
			// The first bean of the row always exists when the count is rounded up.
			int count = position * 3;
			String image_url = mData.get(count).getLogo();
			holder.imageViewList.setVisibility(View.VISIBLE);
			holder.imageViewList.setImageURL(image_url);
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);

			// The second and third cells throw past the end of the list on the last row. They are
			// made INVISIBLE and shown again on the next bind.
			try {
				String image_url1 = mData.get(count + 1).getLogo();
				holder.imageViewList1.setVisibility(View.VISIBLE);
				holder.imageViewList1.setImageURL(image_url1);
				holder.imageViewList1.setTag(count + 1);
				holder.imageViewList1.setOnClickListener(this);
			} catch (Exception e) {
				holder.imageViewList1.setVisibility(View.INVISIBLE);
			}
			try {
				String image_url2 = mData.get(count + 2).getLogo();
				holder.imageViewList2.setVisibility(View.VISIBLE);
				holder.imageViewList2.setImageURL(image_url2);
				holder.imageViewList2.setTag(count + 2);
				holder.imageViewList2.setOnClickListener(this);
			} catch (Exception e) {
				holder.imageViewList2.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView is the bean index into mData.
		int position = (Integer) v.getTag();
		ImageListBean bean = mData.get(position);
		String mChid = bean.getIid();
		new Skip(mContext).skipToImageContentActivity(mChid, mType, mTypeID, "",
				bean, bean);
	}

	class HolderView {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public XImageView imageViewList2;
	}
}
