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

	public ImageCompanyAdapter(Context ac) {
		super(ac);
	}

	@Override
	public int getCount() {
		if (mData.size() % 3 == 0) {
			return mData.size() / 3;
		} else {
			return mData.size() / 3 + 1;
		}
	}

	@Override
	public boolean isNeedOnItemClick() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView u = null;
		if (convertView == null) {
			u = new HolderView();
			convertView = View.inflate(mContext,
					R.layout.image_company_list_item1, null);
			u.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			u.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			u.imageViewList2 = (XImageView) convertView
					.findViewById(R.id.imageViewList2);
			ViewGroup.LayoutParams lp = u.imageViewList.getLayoutParams();
			lp.width = StaticConstant.sWidth / 3;
			lp.height = StaticConstant.sWidth / 3;
			u.imageViewList.setLayoutParams(lp);
			u.imageViewList1.setLayoutParams(lp);
			u.imageViewList2.setLayoutParams(lp);
			convertView.setTag(u);
		} else {
			u = (HolderView) convertView.getTag();
		}
		if (mData.size() != 0) {
			int count = position * 3;
			String image_url = mData.get(count).getLogo();
			u.imageViewList.setVisibility(View.VISIBLE);
			u.imageViewList.setImageURL(image_url);
			u.imageViewList.setTag(count);
			u.imageViewList.setOnClickListener(this);

			try {
				String image_url1 = mData.get(count + 1).getLogo();
				u.imageViewList1.setVisibility(View.VISIBLE);
				u.imageViewList1.setImageURL(image_url1);
				u.imageViewList1.setTag(count + 1);
				u.imageViewList1.setOnClickListener(this);
			} catch (Exception e) {
				u.imageViewList1.setVisibility(View.INVISIBLE);
			}
			try {
				String image_url2 = mData.get(count + 2).getLogo();
				u.imageViewList2.setVisibility(View.VISIBLE);
				u.imageViewList2.setImageURL(image_url2);
				u.imageViewList2.setTag(count + 2);
				u.imageViewList2.setOnClickListener(this);
			} catch (Exception e) {
				u.imageViewList2.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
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
