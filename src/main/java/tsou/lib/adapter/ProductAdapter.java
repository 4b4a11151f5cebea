package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * Has three layouts chosen by mTypeID: ID_2 shows one large image per row, ID_1 shows a list row,
 * and any other value shows two items per row.
 */
public class ProductAdapter extends TsouAdapter<ImageListBean> {



	public ProductAdapter(Context context) {
		super(context);
		
	}

	@Override
	public boolean isNeedOnItemClick() {
		// Whole-row clicks apply only to the one-item-per-row modes. The two-per-row grid sets its
		// own click listener on each image.
		return TypeConstant.ID_2.equals(mTypeID) || TypeConstant.ID_1.equals(mTypeID);
	}

	@Override
	public int getCount() {
		// In two-per-row mode the row count is the item count divided by 2, rounded up. For
		// example, 5 items give 3 rows, and the last row has an empty second cell.
		return TypeConstant.ID_2.equals(mTypeID) ? mData.size()
				: TypeConstant.ID_1.equals(mTypeID) ? mData.size() : mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
	}

	/**
	 * @param position
	 * 		列表的位置
	 * @param convertView
	 * 		item
	 * @param parent
	 * 		列表
	 * @return View
	 * 		返回条目view
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return TypeConstant.ID_2.equals(mTypeID) ? getView2(position, convertView, parent) 
		: TypeConstant.ID_1.equals(mTypeID) ? getView1(position, convertView, parent) 
		: getView0(position, convertView, parent);
	}

	/**
	 * 每行显示两个条目
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View getView0(int position, View convertView, ViewGroup parent) {
		HolderView0 holder;
		if (convertView == null) {
			holder = new HolderView0();
			convertView =  View.inflate(mContext, R.layout.pro_0_item, null);
			
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			ViewGroup.LayoutParams lp =  holder.imageViewList.getLayoutParams();
			// Integer division happens before the multiply. For example, sWidth 720 gives width
			// 680/2-10 = 330 and height 680/8*3 = 255.
			lp.width =(StaticConstant.sWidth-40)/2 - 10;
			lp.height =(StaticConstant.sWidth-40)/8 *3;
			
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			lp =  holder.imageViewList1.getLayoutParams();
			lp.width =(StaticConstant.sWidth-40)/2 - 10;
			lp.height =(StaticConstant.sWidth-40)/8 *3;
			
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			ViewGroup.LayoutParams params =holder.imageViewList.getLayoutParams();
	         // This is the same LayoutParams object as lp above, so this height replaces the one
	         // set earlier. For example, sWidth 720 gives 270.
	         params.height = StaticConstant.sWidth*3 / 8;
	         ViewGroup.LayoutParams params1 = holder.imageViewList1.getLayoutParams();
	         params1.height = StaticConstant.sWidth*3 / 8;
			convertView.setTag(holder);

		} else {
			holder = (HolderView0)convertView.getTag();
		}

		String Price;
		String image_url, image_url1;
		// Row n shows items 2n and 2n+1, so row 2 shows items 4 and 5.
		int count = position * 2;
		// Both cells are made visible again because a recycled row may have had one hidden.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		// On an odd-sized list the last row has no item at count+1. The IndexOutOfBoundsException
		// is caught and that cell is hidden.
		try {
			holder.textViewList.setText(mData.get(count).getTitle());
			image_url = mData.get(count).getLogo();
			Price=mData.get(count).getPrice2();
			// A null price leaves the price view as the recycled row had it. "0.0" shows the
			// no-quotation text.
			if(Price!=null && !Price.equals(null)){
				holder.price.setVisibility(View.VISIBLE);
				if("0.0".equals(Price)){
					holder.price.setText(R.string.no_quotation);
				}else{
					holder.price.setText("￥"+Price);
				}
			}
			holder.imageViewList.setImageURL(image_url, false);

			// onClick reads this tag as the data index in grid mode.
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);

		} catch (Exception e) {
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}

		}

		try {
			holder.textViewList1.setText(mData.get(count + 1).getTitle());
			String Price1=mData.get(count + 1).getPrice2();
			if(Price1!=null && !Price1.equals(null)){
				holder.price1.setVisibility(View.VISIBLE);
				if("0.0".equals(Price1)){
					holder.price1.setText(R.string.no_quotation);
				}else{
					holder.price1.setText("￥"+Price1);
				}
			}
			
			image_url1 = mData.get(count + 1).getLogo();
			
			holder.imageViewList1.setImageURL(image_url1, false);
			holder.imageViewList1.setTag(count + 1);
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

	/**
	 * 列表条目：图标、标题、价格
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getView1(int position, View convertView, ViewGroup parent) {
		HolderView1 holder;

		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.product_item, null);
			holder.proLogo = (XImageView) convertView.findViewById(R.id.proLogo);
			holder.proTitle = (TextView) convertView.findViewById(R.id.proTitle);
			holder.proPrice = (TextView) convertView.findViewById(R.id.proPrice);
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		// The position is stored under a key so the default tag can keep holding the holder.
		// onClick reads this key in ID_1 mode.
		convertView.setTag(R.id.proLogo, position);
		
		ImageListBean bean = mData.get(position);
		// Only an exactly empty logo hides the image.
		if ("".equals(bean.getLogo())) {
			holder.proLogo.setVisibility(View.GONE);
		} else {
			holder.proLogo.setVisibility(View.VISIBLE);
			holder.proLogo.setImageURL(bean.getLogo(), true);

		}
		holder.proTitle.setText(bean.getTitle());
		// APP_CID "886" never shows a price.
		if(TsouConfig.APP_CID.equals("886")){
			holder.proPrice.setText("");
		}else {
		// An empty price or "0.0" both show the no-quotation text.
		if(!"".equals(bean.getPrice2()) && !"0.0".equals(bean.getPrice2()) ){
			holder.proPrice.setText("￥:"+bean.getPrice2());
		}else{
			holder.proPrice.setText("暂无报价");
		}
		}
		
		return convertView;
	}

	/**
	 * 大图条目：图片按屏幕宽度缩放
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getView2(int position, View convertView, ViewGroup parent) {
		HolderView2 holder;
		
		if (convertView == null) {
			holder = new HolderView2();
			convertView = View.inflate(mContext, R.layout.pro_2_item, null);
			holder.proLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
			// The aspect ratio comes from the size declared in the layout, so the layout needs a
			// fixed, nonzero width and margin-capable params. For example, a 300x150 image with 10
			// px side margins and sWidth 720 becomes 700x350.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.proLogo.getLayoutParams();
			float scale = params.height * 1f / params.width;
			params.width = StaticConstant.sWidth - params.leftMargin - params.rightMargin;
			params.height = (int) (params.width * scale);
			holder.proTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.proPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}
		convertView.setTag(R.id.proLogo, position);
		
		ImageListBean bean = mData.get(position);
		holder.proLogo.setImageURL(bean.getLogo());
		holder.proTitle.setText(bean.getTitle());
		holder.proPrice.setText(bean.getPrice2());
		return convertView;
	}

	class HolderView0 {
		public XImageView imageViewList ;
		public LinearLayout llFather;
		public TextView textViewList;
		public TextView price;
		public XImageView imageViewList1 ;
		public LinearLayout llFather1;
		public TextView textViewList1;
		public TextView price1;
	}

	class HolderView1 {

		public XImageView proLogo;
		public TextView proTitle;
		public TextView proPrice;
		public ImageView proArrow;
	}
	
	class HolderView2 {
		
		public XImageView proLogo;
		public TextView proTitle;
		public TextView proPrice;
	 
	}

	@Override
	public void onClick(View v) {
		int position ;
		if (TypeConstant.ID_1.equals(mTypeID)) {
			// ID_1 mode takes the position from the keyed tag set in getView1. Otherwise it uses
			// the plain tag, which getView0 sets to the item index.
			position = (Integer) v.getTag(R.id.proLogo);
		} else {
			position = (Integer) v.getTag();
		}
		ImageListBean bean = mData.get(position);
		String mChid = bean.getIid();
		new Skip(mContext).skipToProductContentActivity(mChid,
				mType, mTypeID, "", bean,
				bean);
	}
}
