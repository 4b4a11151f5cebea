package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * Row layout, row count and click handling all depend on mTypeID. Some modes pack two or three
 * items into one row, so a row position is not always an index into mData.
 */
public class CompanyAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {


	public CompanyAdapter(Context context) {
		super(context);
	}

	/**
	 * Returns rows, not items. The two- and three-per-row modes round up: with 7 items, ID_3 gives
	 * 3 rows and the default gives 4. getView3 reads from position*3 and getViewOther from
	 * position*2, so this rounding must match them.
	 */
	@Override
	public int getCount() {

		if (HelpClass.isEqual(mTypeID,"1000","1","10", "2501")) {
			return mData.size();
		}
		if (HelpClass.isEqual(mTypeID , TypeConstant.ID_2)) {
			return mData.size();
		}
		if (TypeConstant.ID_400.equals(mTypeID)) {
			return mData.size();
		}

		if (TypeConstant.ID_3.equals(mTypeID)) {
			return mData.size() % 3 == 0 ? mData.size() / 3 : mData.size() / 3 + 1;
		}
		if (TypeConstant.ID_5.equals(mTypeID)) {
			return mData.size();
		}

		return mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
	}

	/**
	 * Only the one-item-per-row modes use the list's item click. The multi-item modes set a
	 * listener on each image and recover the item index from its tag.
	 */
	@Override
	public boolean isNeedOnItemClick() {

		if (HelpClass.isEqual(mTypeID , "1000","1","10", "2501")) {
			return true;
		}

		if (TypeConstant.ID_2.equals(mTypeID)) {
			return true;
		}

		if (TypeConstant.ID_400.equals(mTypeID)) {
			return true;
		}

		if (TypeConstant.ID_5.equals(mTypeID)) {
			return true;
		}

		if (TypeConstant.ID_3.equals(mTypeID)) {
			return false;
		}

		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		if (HelpClass.isEqual(mTypeID, "1000", "1", "10", "2501")) {
			return getView1000(position, convertView, parent);
		}
		if (TypeConstant.ID_2.equals(mTypeID)) {
			return getView2(position, convertView, parent);
		}
		if (TypeConstant.ID_3.equals(mTypeID)) {
			return getView3(position, convertView, parent);
		}
		if (TypeConstant.ID_5.equals(mTypeID)) {
			return getView5(position, convertView, parent);
		}
		return getViewOther(position, convertView, parent);

	}


	private View getView2(int position, View convertView, ViewGroup parent) {
		HolderView2 holder = null;

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.company_2_layout, null);
			holder = new HolderView2();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
			holder.tvDes = (TextView) convertView.findViewById(R.id.tvDes);
			
			convertView.setTag(R.id.ivLogo, holder);
		} else {
			holder = (HolderView2) convertView.getTag(R.id.ivLogo);
		}
		
		ImageListBean bean = getItem(position);
		
		holder.tvTitle.setText(bean.getTitle());
		holder.ivLogo.setImageURL(bean.getLogo());
		holder.tvDes.setText(bean.getDes());

		// onClick casts this tag to Integer and uses it as the index into mData.
		convertView.setTag(position);
		convertView.setOnClickListener(this);

		return convertView;

	}
	
	class HolderView2 {
		TextView tvTitle;
		XImageView ivLogo;
		TextView tvDes;
	}

	private View getViewOther(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();

			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			ViewGroup.LayoutParams lp1 = holder.imageViewList.getLayoutParams();
			// With sWidth 720, each half is (720-40)/2-10 = 330 wide and 680/8*3 = 255 high. The
			// integer division runs before the multiply.
			lp1.width = (StaticConstant.sWidth - 40) / 2 - 10;
			lp1.height = (StaticConstant.sWidth - 40) / 8 * 3;
			holder.imageViewList.setLayoutParams(lp1);
			holder.imageViewList1.setLayoutParams(lp1);

			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			ViewGroup.LayoutParams lp2 = holder.textViewList.getLayoutParams();
			lp2.width = (StaticConstant.sWidth - 40) / 2 - 10;
			holder.textViewList.setLayoutParams(lp2);
			holder.textViewList1.setLayoutParams(lp2);
			
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		// From here on, position is the index of the left item. Row r shows items 2r and 2r+1.
		position = position * 2;

		// A recycled row may have had a half hidden on a short last row, so both halves are shown
		// again before binding.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}

		// If the index is past the end, get throws and the half is hidden. INVISIBLE rather than
		// GONE keeps its space, so the other half does not shift.
		try {
			holder.textViewList.setText(mData.get(position).getTitle());

			String image_url = mData.get(position).getLogo();
			String Price = mData.get(position).getPrice2();
			if (Price != null && !Price.equals(null)) {
				holder.price.setVisibility(View.VISIBLE);
				// A price of "0.0" shows the no-quote text instead of a currency amount. A null
				// price hides the field.
				if ("0.0".equals(Price)) {
					holder.price.setText("暂无报价");
				} else {
					holder.price.setText("￥" + Price);
				}
			} else {
				holder.price.setVisibility(View.GONE);
			}

			holder.imageViewList.setImageURL8(image_url);
			holder.imageViewList.setTag(position);
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		// On the last row of an odd-sized list, get(position + 1) throws and only the right half
		// is hidden.
		try {
			holder.textViewList1.setText(mData.get(position + 1).getTitle());
			String Price = mData.get(position + 1).getPrice2();
			if (Price != null && !Price.equals(null)) {
				holder.price1.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price)) {
					holder.price1.setText("暂无报价");
				} else {
					holder.price1.setText("￥" + Price);
				}
			} else {
				holder.price1.setVisibility(View.GONE);
			}
			String image_url1 = mData.get(position + 1).getLogo();
			holder.imageViewList1.setImageURL8(image_url1);
			holder.imageViewList1.setTag(position + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	private View getView3(int position, View convertView, ViewGroup parent) {
		HolderView3 holder;
		if (convertView == null) {
			holder = new HolderView3();

			convertView = View.inflate(mContext, R.layout.image_company_list_item1, null);

			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);

			// Cells are square, a third of the screen wide: 720 gives 240 by 240. One LayoutParams
			// object is shared by all three views.
			ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
			lp.width = StaticConstant.sWidth / 3;
			lp.height = StaticConstant.sWidth / 3;
			holder.imageViewList.setLayoutParams(lp);
			holder.imageViewList1.setLayoutParams(lp);
			holder.imageViewList2.setLayoutParams(lp);

			convertView.setTag(holder);
		} else {
			holder = (HolderView3) convertView.getTag();
		}

		// Row r covers items 3r to 3r+2. The first always exists because getCount rounds up, so
		// only the second and third are guarded.
		position = position * 3;

		String image_url = mData.get(position).getLogo();
		holder.imageViewList.setVisibility(View.VISIBLE);
		holder.imageViewList.setImageURL(image_url);
		holder.imageViewList.setTag(position);
		holder.imageViewList.setOnClickListener(this);

		try {
			String image_url1 = mData.get(position + 1).getLogo();
			holder.imageViewList1.setVisibility(View.VISIBLE);
			holder.imageViewList1.setImageURL(image_url1);
			holder.imageViewList1.setTag(position + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			holder.imageViewList1.setVisibility(View.INVISIBLE);
		}

		try {
			String image_url2 = mData.get(position + 2).getLogo();
			holder.imageViewList2.setVisibility(View.VISIBLE);
			holder.imageViewList2.setImageURL(image_url2);
			holder.imageViewList2.setTag(position + 2);
			holder.imageViewList2.setOnClickListener(this);
		} catch (Exception e) {
			holder.imageViewList2.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class HolderView {
		public XImageView imageViewList, imageViewList1;
		public TextView textViewList, textViewList1;
		public TextView price, price1;

	}

	class HolderView3 {

		public XImageView imageViewList, imageViewList1, imageViewList2;

	}

	class HolderView1 {

		LinearLayout llContent;
		XImageView image;

		TextView title;
		TextView address;
		TextView tel;
		TextView des;
	}

    private View getView5(int position, View convertView, ViewGroup parent) {
		HolderView5 holder;
		if (convertView == null) {
			holder = new HolderView5();
			convertView = View.inflate(mContext, R.layout.company_5_layout,
					null);
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.des = (TextView) convertView.findViewById(R.id.item_des);
			
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			// Height is a quarter of the width times 3/4. With sWidth 720 this is 720/4*3/4 = 135.
			params.height = (int) (StaticConstant.sWidth / (float)4 * (float)3 / 4 );
			holder.image.invalidate();

			convertView.setTag(holder);
		} else {
			holder = (HolderView5) convertView.getTag();
		}

		ImageListBean bean = mData.get(position);

		holder.image.setImageURL(bean.getLogo());
		holder.title.setText(bean.getTitle());
		holder.des.setText(bean.getDes());

		return convertView;
	}

	class HolderView5 {
		XImageView image;
		TextView title;
		TextView des;
	}

	/**
	 * Items whose chid is "55726" use the getView2 layout and the rest use company_list_item_1.
	 * Both kinds share one recycler, so a view of the other kind is dropped and a fresh one is
	 * inflated.
	 */
	private View getView1000(int position, View convertView, ViewGroup parent) {

		String child = mData.get(position).getChid();
		if (HelpClass.isEqual(child ,  "55726")) {
			// getView2 keeps its holder under the R.id.ivLogo key, so that keyed tag identifies
			// its views.
			if (convertView != null && !(convertView.getTag(R.id.ivLogo) instanceof HolderView2)) {
				convertView = null;
			}
			convertView = getView2(position, convertView, parent);
		}else {
			HolderView1 holder;
			if (convertView != null && !(convertView.getTag() instanceof HolderView1)) {
				convertView = null;
			}
			if (convertView == null) {
				holder = new HolderView1();

				convertView = View.inflate(mContext, R.layout.company_list_item_1, null);
				holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
				holder.image = (XImageView) convertView.findViewById(R.id.item_image);
				holder.title = (TextView) convertView.findViewById(R.id.item_title);
				holder.address = (TextView) convertView.findViewById(R.id.item_address);
				holder.tel = (TextView) convertView.findViewById(R.id.item_tel);
				holder.des = (TextView) convertView.findViewById(R.id.item_describe);

				if (TsouConfig.APP_CID.equals("1546")) {
					convertView.findViewById(R.id.icon_arrow).setVisibility(View.GONE);
				}

				ViewGroup.LayoutParams params = holder.image.getLayoutParams();
				params.height = (int) (StaticConstant.sWidth / (float) 4 * (float) 3 / 4);
				holder.image.invalidate();

				convertView.setTag(holder);
			} else {
				holder = (HolderView1) convertView.getTag();
			}

			if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
				View myView = TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON ? convertView : holder.llContent;
				// Backgrounds alternate by position parity. They are set on every bind because a
				// recycled view keeps its previous background.
				int drawableId = position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG : TsouRescourse.drawable.LIST_VIEW_ODD_BG;
				myView.setBackgroundResource(drawableId);
			}

			ImageListBean bean = mData.get(position);

			holder.image.setImageURL(bean.getLogo());
			if (holder.des != null) {
				holder.des.setText(bean.getDes());
			}
			if (holder.title != null) {
				holder.title.setText(bean.getTitle());
			}

			if (holder.address != null) {
				// An empty address shows a single full-width space so the line keeps its height.
				holder.address.setText(HelpClass.isEmpty(bean.getAddress()) ? "　" : "地址：" + bean.getAddress());
			}
			if (holder.tel != null) {
				holder.tel.setText(HelpClass.isEmpty(bean.getTel()) ? "　" : "电话：" + bean.getTel());
			}
		}

		return convertView;
	}

	/**
	 * The view's tag must be an Integer item index, as set in getView2, getViewOther and getView3.
	 * Views built by getView5 and by getView1000's list layout get no listener here.
	 */
	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		ImageListBean bean = mData.get(position);
		String mChid = bean.getIid();

		Skip skip = new Skip(mContext);
		skip.skipToCompanyContentActivity(mChid, mType, mTypeID, "", bean, bean);

	}
	
}
