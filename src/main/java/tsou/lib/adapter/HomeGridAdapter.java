package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

public class HomeGridAdapter extends TsouAdapter<ChannelBean> {

	/**
	 * -2 is the WRAP_CONTENT value of layout params. It stays in effect until calc runs.
	 */
	private int columnHeight = -2;
	private int columnWidth = -2;
	private int gridItemW = -2;
	private int gridItemH = -2;
	
	private int pos;
	private boolean hasTitle = false;

	public HomeGridAdapter(Context context) {
		super(context);
		// This constructor binds to the shared AppShareData.channelList rather than a copy.
		mData = AppShareData.channelList;
	}

	public HomeGridAdapter(Context context, List<ChannelBean> list) {
		super(context, list);
	}
	
	/**
	 * Call this before calc, because calc reads hasTitle. A pos beyond the array keeps the
	 * previous hasTitle value.
	 */
	public void setPos(int pos){
		this.pos = pos;
		if (TsouConfig.MULTI_GRID) {
			if (TsouConfig.MULTI_GRID_HAS_TITLE_ARRAY != null && TsouConfig.MULTI_GRID_HAS_TITLE_ARRAY.length > pos)
				hasTitle = TsouConfig.MULTI_GRID_HAS_TITLE_ARRAY[pos];

		} else {
			hasTitle = TsouConfig.GRID_HAS_TITLE;
		}
	}

	// 计算列宽、列高，并设置GridView的总高度
	public void calc(MyGridView father, int size) {
		// Cell width is (screen width − grid padding − gaps between columns − parent padding) /
		// columns. For example, 720 wide, 3 columns, spacing 10 and parent padding 10 + 10 gives
		// (720 − 20 − 20) / 3 = 226. Height follows GRID_HEIGHT / GRID_WIDTH in integer
		// arithmetic.
		columnWidth = gridItemW = (int) ((StaticConstant.sWidth - father.getPaddingLeft() - father.getPaddingRight()
				- (TsouConfig.GRID_COLUMN - 1) * father.getMyHorizontalSpacing()
				- ((ViewGroup) father.getParent()).getPaddingLeft() - ((ViewGroup) father.getParent()).getPaddingRight()) / TsouConfig.GRID_COLUMN);
		columnHeight = gridItemH = columnWidth * TsouConfig.GRID_HEIGHT / TsouConfig.GRID_WIDTH;

		if (hasTitle) {
			// The title height is added to the cell height only. gridItemH keeps the image height,
			// and the float dimension is truncated by +=.
			columnHeight += mContext.getResources().getDimension(R.dimen.grid_title_height);
		}

		// The row count is rounded up, e.g. 7 items in 3 columns give 3 rows. The grid gets a
		// fixed height covering all rows.
		int i = (size % TsouConfig.GRID_COLUMN == 0) ? (size / TsouConfig.GRID_COLUMN) : (size / TsouConfig.GRID_COLUMN + 1);
		father.getLayoutParams().height = columnHeight * i;
	}

	/**
	 * This works like calc above but takes the column count and aspect ratio as arguments. A zero
	 * num or width throws ArithmeticException.
	 */
	public void calc(MyGridView father, int size, int width, int height, int num) {
		columnWidth = gridItemW = (int) ((StaticConstant.sWidth - father.getPaddingLeft() - father.getPaddingRight()
				- (num - 1)* father.getMyHorizontalSpacing()
				-((ViewGroup) father.getParent()).getPaddingLeft() - ((ViewGroup) father.getParent()).getPaddingRight())/num);
		columnHeight = gridItemH = columnWidth * height / width;

		if (hasTitle) {
			columnHeight += mContext.getResources().getDimension(R.dimen.grid_title_height);
		}

		int i = (size % num == 0) ? (size / num) : (size / num + 1);
		father.getLayoutParams().height = columnHeight * i;
	}

	@Override
	public int getCount() {
		// For APP_CID "889" there is one extra cell after the data. getView fills it with the
		// classify8 drawable and an empty title.
		return TsouConfig.APP_CID.equals("889") ? super.getCount() + 1 : super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {

			convertView = View.inflate(mContext, R.layout.grid_item, null);
			// Cell and image sizes are applied only at inflate time, so calc must run before the
			// first getView. Recycled cells keep the sizes they were inflated with.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, columnHeight));
			holder = new Holder();

			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.layout = convertView.findViewById(R.id.layout);

			// For APP_CID "954" the image is a fixed 126 px. Taps on the surrounding layout are
			// forwarded to the image, so the whole cell triggers the image's click listener.
			if(TsouConfig.APP_CID.equals("954")){
				holder.image.getLayoutParams().width = 126;
				holder.image.getLayoutParams().height = 126;
				final Holder holder1 = holder;
				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder1.image.performClick();
					}
				});
			}else{
				holder.image.getLayoutParams().width = gridItemW;
				holder.image.getLayoutParams().height = gridItemH;
			}
			
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.desc = (TextView) convertView.findViewById(R.id.item_desc);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if(position < mData.size()){
			// Local drawables are picked by the name "classify" plus position plus a per-app
			// offset; offset 2 gives classify2 for position 0. The size-specific branches must
			// stay ahead of the general ones: "1874" with 8 channels uses offset 2, otherwise 3.
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1878") && AppShareData.channelList.size() == 9) {
				int id = mContext.getResources().getIdentifier("classify" + (position + 1), "drawable",
						mContext.getPackageName());
				holder.image.setImageResource(id);
			} else if (HelpClass.isEqual(TsouConfig.APP_CID, "1874", "2070") && AppShareData.channelList.size() == 8) {
				int id = mContext.getResources().getIdentifier("classify" + (position + 2), "drawable",
						mContext.getPackageName());
				holder.image.setImageResource(id);
			} else if (HelpClass.isEqual(TsouConfig.APP_CID, "1942", "2118") && AppShareData.channelList.size() == 9) {
				int id = mContext.getResources().getIdentifier("classify" + (position + 2), "drawable",
						mContext.getPackageName());
				holder.image.setImageResource(id);
			} else if (HelpClass.isEqual(TsouConfig.APP_CID, "1938") && AppShareData.channelList.size() == 12) {
				int id = mContext.getResources().getIdentifier("classify" + (position + 2), "drawable",
						mContext.getPackageName());
				holder.image.setImageResource(id);
			} else if (HelpClass.isEqual(TsouConfig.APP_CID, "1874", "1882")) {
				int id = mContext.getResources().getIdentifier("classify" + (position + 3), "drawable",
						mContext.getPackageName());
				holder.image.setImageResource(id);
			} else if (HelpClass.isEqual(TsouConfig.APP_CID, "1878")) {
				int id = mContext.getResources().getIdentifier("classify" + (position + 2), "drawable",
						mContext.getPackageName());
				holder.image.setImageResource(id);
			} else if (HelpClass.isEqual(TsouConfig.APP_CID, "1771")) {
				int id = mContext.getResources().getIdentifier("classify" + (position + 4), "drawable",
						mContext.getPackageName());
				holder.image.setImageResource(id);
			} else if (HelpClass.isEqual(TsouConfig.APP_CID, "1808", "1954")) {
				int id = mContext.getResources().getIdentifier("classify" + (position + 5), "drawable",
						mContext.getPackageName());
				holder.image.setImageResource(id);
			} else if (HelpClass.isEqual(TsouConfig.APP_CID, "1887", "1938", "1942","1871","2083","2070","2118","2166") ) {
				int id = mContext.getResources().getIdentifier("classify" + (position + 1), "drawable",
						mContext.getPackageName());
				holder.image.setImageResource(id);
			} else {
				// 如果不是默认图片，那么请求网络图片
				if (!HelpClass.isEqual("0.gif", getItem(position).getLogo()))
					holder.image.setImageURL8(getItem(position).getLogo(), true);
			}

			// The image's tag carries the channel bean for the click listener set below.
			holder.image.setTag(getItem(position));
		}
		if(position == mData.size()){
			holder.image.setImageResource(R.drawable.classify8);
		}

		if (hasTitle) {
			holder.title.setVisibility(View.VISIBLE);
			holder.desc.setVisibility(View.VISIBLE);
			holder.title.setText(position < mData.size() ? getItem(position).getTitle() : "");
			holder.desc.setText(position < mData.size() ? getItem(position).getDes() : "");
		} else {
			holder.title.setVisibility(View.GONE);
			holder.desc.setVisibility(View.GONE);
		}

		holder.image.setOnClickListener(this);

		return convertView;
	}

	public int getColumnHeight() {
		return columnHeight;
	}
	
	class Holder {
		public XImageView image;
		TextView title;
		TextView desc;
		public View layout;
	}
}
