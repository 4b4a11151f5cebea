package tsou.lib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

/**
 * Adapter for image lists. mTypeID picks the layout, and getCount and getView must agree on it.
 * Row layouts return one row per two or three beans and index mData from position times the row
 * size.
 */
public class ImageAdapter extends TsouAdapter<ImageListBean> implements
		View.OnClickListener {

	/**
	 * Set by setShowType. Only the ID_400 branch of getCount sets it in this class.
	 */
	private int mShowType;

	public ImageAdapter(Context ac) {
		super(ac);
	}

	@Override
	public int getCount() {
		// The single-item layouts return one row per bean.
		if (TypeConstant.ID_0.equals(mTypeID)
				|| TypeConstant.ID_1000.equals(mTypeID)) {
			return mData.size();
		} else if (TypeConstant.ID_400.equals(mTypeID)) {
			// ID_400 sets show type 1 as a side effect every time the count is queried.
			setShowType(1);
			return mData.size();
		} else if (TypeConstant.ID_3.equals(mTypeID)) {
			// Rows of three, rounded up: 7 beans give 3 rows, and the last row holds one image.
			if (mData.size() % 3 == 0) {
				return mData.size() / 3;
			} else {
				return mData.size() / 3 + 1;
			}
		} else if (TypeConstant.ID_10.equals(mTypeID)) {
			return mData.size();
		} else if (TypeConstant.ID_11.equals(mTypeID)) {
			return mData.size();
		} else if (TypeConstant.ID_2.equals(mTypeID)) {
			return mData.size();
		} else {
			// Every other type uses rows of two, rounded up: 5 beans give 3 rows.
			if (mData.size() % 2 == 0) {
				return mData.size() / 2;
			} else {
				return mData.size() / 2 + 1;
			}
		}
	}

	public ImageAdapter setShowType(int showType) {
		mShowType = showType;
		return this;
	}

	@Override
	public boolean isNeedOnItemClick() {
		// Only these one-bean-per-row types use the list's item click. The other layouts put a
		// listener on each image and go through onClick.
		if (TypeConstant.ID_0.equals(mTypeID)
				|| TypeConstant.ID_1000.equals(mTypeID)
				|| TypeConstant.ID_2.equals(mTypeID)) {
			return true;
		} else if (TypeConstant.ID_1.equals(mTypeID)) {
			return false;
		} else if (TypeConstant.ID_3.equals(mTypeID)) {
			return false;
		} else {
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ID_400 shares the ID_0 row layout. Keep these branches matched with getCount, or row
		// indexes will point at the wrong beans.
		if (TypeConstant.ID_0.equals(mTypeID) || TypeConstant.ID_400.equals(mTypeID) || TypeConstant.ID_1000.equals(mTypeID)) {
			return getView0(position, convertView, parent);
		} else if (TypeConstant.ID_3.equals(mTypeID)) {
			return getView3(position, convertView, parent);
		} else if (TypeConstant.ID_10.equals(mTypeID)) {
			return getView10(position, convertView, parent);
		} else if (TypeConstant.ID_11.equals(mTypeID)) {
			return getView11(position, convertView, parent);
		} else if (TypeConstant.ID_2.equals(mTypeID)) {
			return getView2(position, convertView, parent);
		} else {
			return getViewOther(position, convertView, parent);
		}
	}

	/**
	 * 图片列表模板IV 有标题
	 */
	class HolderView11 {
		XImageView ivLogo;
		TextView tvTitle;
	}

	/**
	 * One bean per row with a title. The title width is set only when the view is inflated, so
	 * recycled rows keep half the screen width.
	 */
	private View getView11(int position, View convertView, ViewGroup parent) {
		HolderView11 holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.image_list_item_11,
					null);
			holder = new HolderView11();
			holder.ivLogo = (XImageView) convertView
					.findViewById(R.id.item_image);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_title);
			ViewGroup.LayoutParams params = holder.tvTitle.getLayoutParams();
			params.width = StaticConstant.sWidth / 2;
			convertView.setTag(holder);
		} else {
			holder = (HolderView11) convertView.getTag();
		}
		// The tag is the bean index that onClick reads back as an Integer.
		holder.ivLogo.setTag(position);
		holder.ivLogo.setImageURL(getItem(position).getLogo(), true);
		holder.ivLogo.setOnClickListener(this);
		holder.tvTitle.setText(getItem(position).getTitle());
		return convertView;
	}

	/**
	 * 图片列表模板IV 代码控制高宽
	 */
	class HolderView10 {
		XImageView ivLogo;
		TextView tvTitle;
	}

	/**
	 * One bean per row. The image is 95% of the screen wide and half that tall, so sWidth 720
	 * gives 684 x 342.
	 */
	private View getView10(int position, View convertView, ViewGroup parent) {
		HolderView10 holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.image_list_item_10,
					null);
			holder = new HolderView10();
			holder.ivLogo = (XImageView) convertView
					.findViewById(R.id.item_image);
			ViewGroup.LayoutParams params = holder.ivLogo.getLayoutParams();
			params.width = (int) (StaticConstant.sWidth * 0.95);
			params.height = params.width / 2;
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (HolderView10) convertView.getTag();
		}
		holder.ivLogo.setTag(position);
		holder.ivLogo.setImageURL(getItem(position).getLogo());
		holder.ivLogo.setOnClickListener(this);
		holder.tvTitle.setText(getItem(position).getTitle());
		return convertView;
	}

	/**
	 * 上图下文模板 左右
	 */
	class HolderView {
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
		public XImageView imageViewList;
		public XImageView imageViewList1;
	}

	/**
	 * Two beans per row, at indexes position*2 and position*2+1.
	 */
	private View getViewOther(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			ViewGroup.LayoutParams lp1 = holder.imageViewList.getLayoutParams();
			// With sWidth 720, the width is (720-40)/2-10 = 330. The height divides by 8 before
			// multiplying by 3, so it is 680/8*3 = 255.
			lp1.width = (StaticConstant.sWidth - 40) / 2 - 10;
			lp1.height = (StaticConstant.sWidth - 40) / 8 * 3;
			holder.imageViewList.setLayoutParams(lp1);
			holder.imageViewList1.setLayoutParams(lp1);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.textViewList1);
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
		int count = position * 2;
		// The parent is made visible again because a recycled row may have been hidden on an
		// earlier bind.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			holder.textViewList.setText(mData.get(count).getTitle());
			String image_url = mData.get(count).getLogo();
			String Price = mData.get(count).getPrice2();
			// A null price hides the price view. The exact text "0.0" shows the placeholder text
			// instead of a currency amount.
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
			holder.imageViewList.setImageURL(image_url);
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception ex){}
		}
		try {
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
			// On the last row of an odd-sized list, count+1 is past the end, and the catch below
			// hides this cell.
			holder.textViewList1.setText(mData.get(count + 1).getTitle());
			String Price = mData.get(count + 1).getPrice2();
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
			String image_url1 = mData.get(count + 1).getLogo();
			holder.imageViewList1.setImageURL(image_url1);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception ex){}
		}
		return convertView;
	}

	/**
	 * 三图模板
	 */
	class HolderView3 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public XImageView imageViewList2;
	}

	/**
	 * Three beans per row, with each image a square one third of the screen wide.
	 */
	private View getView3(int position, View convertView, ViewGroup parent) {
		HolderView3 holder = null;
		if (convertView == null) {
			holder = new HolderView3();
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
			holder = (HolderView3) convertView.getTag();
		}
		int count = position * 3;
		// This is not guarded. With a rounded-up count, every row has at least its first bean.
		String image_url = mData.get(count).getLogo();
		holder.imageViewList.setVisibility(View.VISIBLE);
		holder.imageViewList.setImageURL(image_url);
		holder.imageViewList.setTag(count);
		holder.imageViewList.setOnClickListener(this);

		// The second and third cells may be past the end on the last row. The catches hide them,
		// and they are shown again on the next bind.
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

		return convertView;
	}

	/**
	 * 标题图模板
	 */
	class HolderView1 {
		TextView title;
		TextView decribe;
		XImageView leftImageView;
		XImageView rightImageView;
	}

	/**
	 * One bean per row. The image height is sWidth/4*3/4 in float, so sWidth 720 gives 135.
	 */
	private View getView0(int position, View convertView, ViewGroup parent) {
		HolderView1 holder = null;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext,
					R.layout.image_list_item_0, null);
			holder.leftImageView = (XImageView) convertView
					.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.decribe = (TextView) convertView
					.findViewById(R.id.item_describe);
			ViewGroup.LayoutParams params = holder.leftImageView.getLayoutParams();
			params.height = (int) (StaticConstant.sWidth / 4.0f * 3 / 4);
			holder.leftImageView.invalidate();
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		ImageListBean bean = mData.get(position);
		// The logo "0.gif" means no image. The image is collapsed to zero width and hidden.
		if (bean.getLogo().equals("0.gif")) {
			holder.leftImageView.getLayoutParams().width = 0;
			holder.leftImageView.setVisibility(View.GONE);
		} else {
			holder.leftImageView.setVisibility(View.VISIBLE);
			holder.leftImageView.setBackgroundURL(bean.getLogo());
			UIResize.setRelativeResizeUINew3(holder.leftImageView, 170, 130);
		}
		// Empty titles and descriptions are set to "" so a recycled row does not show the previous
		// bean's text.
		if (!TextUtils.isEmpty(bean.getTitle())) {
			holder.title.setText(bean.getTitle());
		} else {
			holder.title.setText("");
		}
		if (!TextUtils.isEmpty(bean.getDes())) {
			holder.decribe.setText(bean.getDes());
		} else {
			holder.decribe.setText("");
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Every clickable view must carry an Integer bean index as its plain tag.
		int position = (Integer) v.getTag();
		ImageListBean bean = mData.get(position);
		String mChid = bean.getIid();
		new Skip(mContext).skipToImageContentActivity(mChid, mType, mTypeID, "",
				bean, bean);
	}

	class HolderView2 {
		TextView tvTitle;
		XImageView ivLogo;
		TextView tvDes;
	}

	/**
	 * The holder is stored under the key R.id.ivLogo because the row's plain tag holds the
	 * position for onClick.
	 */
	private View getView2(int position, View convertView, ViewGroup parent) {
		HolderView2 holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.image_2_layout, null);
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
		if (bean.getLogo().equals("0.gif")) {
			holder.ivLogo.setVisibility(View.GONE);
		} else {
			holder.ivLogo.setVisibility(View.VISIBLE);
			holder.ivLogo.setBackgroundURL(bean.getLogo());
		}
		holder.tvDes.setText(bean.getDes());

		convertView.setTag(position);
		convertView.setOnClickListener(this);

		// This cast requires the parent of ivLogo in image_2_layout to be a FrameLayout. It is
		// applied on every bind.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.ivLogo.getLayoutParams();
		params.leftMargin = 2;
		params.rightMargin = 7;
		params.topMargin = 1;
		// The width is the screen width minus the 9 px of margins, and the height is three
		// quarters of that. With sWidth 720 this gives 711 x 533.
		params.width = StaticConstant.sWidth - params.leftMargin
				- params.rightMargin;
		params.height = (int) (params.width * 3 / 4f);
		return convertView;
	}
}
