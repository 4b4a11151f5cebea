package tsou.lib.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

/**
 * 分类列表,分栏列表
 * 
 */
public class ListColumnAdapter extends TsouAdapter<ChannelBean> implements View.OnClickListener {


	/**
	 * Cell size for grid rows, filled in by calc2. Before that call both are 0.
	 */
	private int width;
	private int heigth;
	private	String[] des;
	private ListView father;
	private boolean isNeedTitle = TsouConfig.LIST_HAS_COLUMN_TITLE;

	public ListColumnAdapter(Context context) {
		super(context);
	}

	/**
	 * Cells per grid row. 4 switches to the four-cell layout; anything else uses the three-cell
	 * layout.
	 */
	public int num;

	/**
	 * Must run before any grid row is bound, because it sets num, width and heigth. num must be at
	 * least 1; 0 divides by zero. Example: sWidth 720, no padding, spacing 10, num 3 gives (720 -
	 * 0 - 2*10) / 3 = 233.
	 */
	public void calc2(ListView father,int num) {
		this.num= num;
		
		if (TsouConfig.APP_CID.equals("1032")) {
			int horizontal_spacing = (int) mContext.getResources().getDimension(R.dimen.bianmin_horizontal_spacing);
			int vertical_spacing = (int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
			width = (StaticConstant.sWidth - father.getPaddingLeft() - father.getPaddingRight() - (num - 1) * horizontal_spacing) / num;
			// The old divider height is read here, before the next lines replace it, so the cell
			// height includes the divider the list had before.
			heigth = (int) (width * TsouConfig.BIAN_MIN_SCALE) + vertical_spacing + father.getDividerHeight();
			// An empty BitmapDrawable draws nothing, so rows are separated by vertical_spacing of
			// blank space.
			father.setDivider(new BitmapDrawable());
			father.setDividerHeight(vertical_spacing);
		} else {
			int horizontal_spacing = (int) mContext.getResources().getDimension(R.dimen.bianmin_horizontal_spacing);
			int vertical_spacing = (int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
			width = (StaticConstant.sWidth - father.getPaddingLeft() - father.getPaddingRight() - (num - 1) * horizontal_spacing) / num;
			heigth = (int) (width * TsouConfig.BIAN_MIN_SCALE) + vertical_spacing + father.getDividerHeight();
			father.setDivider(new BitmapDrawable());
			father.setDividerHeight(vertical_spacing);
		}

	}
	
	
	/**
	 * Grid rows return false because each cell handles its own click through onClick. Every other
	 * type uses the list's item click.
	 */
	@Override
	public boolean isNeedOnItemClick() {
		if(TypeConstant.ID_2.equals(mTypeID)){
			return false ;
		} else if(TypeConstant.ID_1.equals(mTypeID)){
			return true ;
		}
		return true ;
	}
	@Override
	public int getCount() {
		// In grid mode a row holds 3 items, or 4 when num is 4, so the count is rounded up.
		// Example: 7 items give 3 rows, or 2 rows with num 4. An empty list gives 0.
		int count = mData.size();
		if (TypeConstant.ID_2.equals(mTypeID)) {
			if(mData.size()%3==0){
				count = mData.size() / 3;
			} else {
				count = mData.size() / 3 + 1;
			}
			    if (num == 4) {
			    	if(mData.size()%4==0){
						count = mData.size()/4;
					} else {
						count = mData.size()/4 + 1;
					}
		        }
		        
		} else if (TypeConstant.ID_1.equals(mTypeID)) {
			count = mData.size();
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Any type other than ID_2, including unknown ones, gets one item per row.
		if (TypeConstant.ID_2.equals(mTypeID)) {
			view = getView2(position, convertView, parent);
		} else {
			view = getView1(position, convertView, parent);
		}
		return view;
	}

	/**
	 * One ChannelBean per row, with logo, title and optional description.
	 */
	private View getView1(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.column_classification_item, null);
			holder.logo = (XImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
			holder.des = (TextView) convertView.findViewById(R.id.list_item_des);
			
			convertView.setTag(holder);
			if( HelpClass.isEqual( TsouConfig.APP_CID,"1736")){
				convertView.findViewById(R.id.icon_arrow_gray).setVisibility(View.GONE);
			}
		} else {
			holder = (HolderView) convertView.getTag();
		}

		String logo = mData.get(position).getLogo();

		// A logo of "0.gif" means no image, so the view is hidden.
		if (!HelpClass.isEqual(logo, "0.gif")) {
			holder.logo.setVisibility(View.VISIBLE);
			holder.logo.setImageURL(logo ,true);
		} else {
			holder.logo.setVisibility(View.GONE);
		}
		holder.title.setText(mData.get(position).getTitle());
		
		
		// Logo sizes depend on APP_CID and are applied again on every bind.
		if (TsouConfig.APP_CID.equals("1032")) {
			UIResize.setRelativeResizeUINew(holder.logo,95);
		}
		if (TsouConfig.APP_CID.equals("1042")) {
			UIResize.setRelativeResizeUINew(holder.logo,80);
		}
		if (TsouConfig.APP_CID.equals("1092")) {
			UIResize.setLinearResizeUINew2(holder.logo,124,79);
		}
		if (TsouConfig.APP_CID.equals("1010")) {
			UIResize.setLinearResizeUINew2(holder.logo,70,40);
		}
		if (TsouConfig.APP_CID.equals("1008")) {
			UIResize.setRelativeResizeUINew2(holder.logo,124,79);
		}
		if (TsouConfig.APP_CID.equals("1145")) {
			UIResize.setLinearResizeUINew2(holder.logo,124,79);
		}
		
		if( HelpClass.isEqual(TsouConfig.APP_CID,"1736", "1814") ){
			// The cast needs the logo's parent in this layout to be a LinearLayout; otherwise it
			// throws ClassCastException.
			holder.logo.getLayoutParams().height = (int) (AppStart.scaleRate_W * 92 );
			((LinearLayout.LayoutParams)holder.logo.getLayoutParams()).weight = 0.7f ;
		}
		
		// The description is hidden when it is null or empty.
		if (!TextUtils.isEmpty(mData.get(position).getDes()) ) {
			holder.des.setVisibility(View.VISIBLE);
			holder.des.setText(mData.get(position).getDes());
		} else {
			holder.des.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}

	/**
	 * Binds one grid row. position is a row index, not an item index.
	 */
	private View getView2(int position, View convertView, ViewGroup parent) {
		HolderView2 holder = null;
		if (convertView == null) {
			holder = new HolderView2();
			// The layout is chosen only when the view is inflated, so num must not change while
			// recycled views exist.
			if (num == 4) {
				convertView = View.inflate(mContext, R.layout.image_company_list_item1, null);
			} else {
				convertView = View.inflate(mContext, R.layout.image_company_list_item, null);
			}
			if ( mData.get(position).getChid1().equals("84127") && position == 0) {	// extra top padding for the first row of this channel
				convertView.setPadding(0, 10, 0, 0);
			}
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);

			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);

			holder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
			holder.textViewList2 = (TextView) convertView.findViewById(R.id.textViewList2);
			if (num == 4) {
				holder.imageViewList3 = (XImageView) convertView.findViewById(R.id.imageViewList3);
				holder.textViewList3 = (TextView) convertView.findViewById(R.id.textViewList3);
			}
			
			
			// Sizes are set once at inflation; rebinding a recycled view keeps them.
			UIResize.setLinearResizeUINew(holder.imageViewList, width,heigth);
			UIResize.setLinearResizeUINew(holder.imageViewList1, width,heigth);
			UIResize.setLinearResizeUINew(holder.imageViewList2, width,heigth);
			
			if(isNeedTitle){
				 // With titles shown, the image height also takes in the measured title height,
				 // replacing the sizes set just above.
				 UIResize.setLinearResizeUINew(holder.imageViewList, width, heigth+holder.textViewList.getMeasuredHeight());
				 UIResize.setLinearResizeUINew(holder.imageViewList1, width, heigth+holder.textViewList.getMeasuredHeight());
				 UIResize.setLinearResizeUINew(holder.imageViewList2, width, heigth+holder.textViewList.getMeasuredHeight());
			 }
			    
			// imageViewList3 exists only in the four-cell layout; in the three-cell layout it
			// stays null.
			if (num == 4) {
				UIResize.setLinearResizeUINew(holder.imageViewList3, width,heigth);
			}
			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}
		
		
		  // index of the first item shown in this row
		  int i = position * 3;
		    
		    // First item index for this row. Example: row 2 with 3 per row shows items 6, 7 and 8.
		    if (num == 4) {
		          i = position * 4;
		        
		    }
			String image_url = mData.get(i).getLogo();
				holder.imageViewList.setVisibility(View.VISIBLE);
				holder.imageViewList.setImageURL(image_url,true);
				// The tag holds the absolute item index, which onClick reads back.
				holder.imageViewList.setTag(i);
				holder.imageViewList.setOnClickListener(this);
			
			if (isNeedTitle) {
				holder.textViewList.setVisibility(View.VISIBLE);
				holder.textViewList.setText(mData.get(i).getTitle());
			} else {
				holder.textViewList.setVisibility(View.GONE);
			}

		      // The last row may be partial: get past the end throws and the catch hides the cell.
		      // Example: 7 items, row 2, i = 6, so cells 1 and 2 are hidden.
		      try {
		    	  image_url = mData.get(i + 1).getLogo();
		    	  {
		    		  holder.imageViewList1.setVisibility(View.VISIBLE);
		    		  holder.imageViewList1.setImageURL(image_url,true);
		    		  holder.imageViewList1.setTag(i + 1);
		    		  holder.imageViewList1.setOnClickListener(this);
		    	  }
		    	        if (isNeedTitle) {
		    	        	holder.textViewList1.setVisibility(View.VISIBLE);
							holder.textViewList1.setText(mData.get(i + 1).getTitle());
		    	        } else {
		    	        	holder.textViewList1.setVisibility(View.GONE);
		    	        }
		      } catch (Exception e) {
		    	  // INVISIBLE rather than GONE keeps the cell's width, so the cells still shown
		    	  // stay aligned.
		    	  holder.imageViewList1.setVisibility(View.INVISIBLE);
		    	  holder.textViewList1.setVisibility(View.INVISIBLE);
		      }

		      try {
		    	  image_url = mData.get(i + 2).getLogo();
		    	  {
		    		  holder.imageViewList2.setVisibility(View.VISIBLE);
		    		  holder.imageViewList2.setImageURL(image_url,true);
		    		  holder.imageViewList2.setTag(i + 2);
		    		  holder.imageViewList2.setOnClickListener(this);
		    	  }
		    	        if (isNeedTitle) {
		    	        	holder.textViewList2.setVisibility(View.VISIBLE);
							holder.textViewList2.setText(mData.get(i + 2).getTitle());
		    	        } else {
		    	        	holder.textViewList2.setVisibility(View.GONE);
		    	        }
		      } catch (Exception e) {
		    	  holder.imageViewList2.setVisibility(View.INVISIBLE);
		    	  holder.textViewList2.setVisibility(View.INVISIBLE);
		    	  
		      }
		      
		      if (num == 4) {
		    	    try {
		    	    	image_url = mData.get(i + 3).getLogo();
		    	    		{
		    	    		holder.imageViewList3.setVisibility(View.VISIBLE);
		    	    			holder.imageViewList3.setImageURL(image_url,true);
		    	    			holder.imageViewList3.setTag(i + 3);
		    	    			holder.imageViewList3.setOnClickListener(this);
		    	    		}
		    	          if (isNeedTitle) {
		    	        	  holder.textViewList3.setVisibility(View.VISIBLE);
		    	        	  holder.textViewList3.setText(mData.get(i + 3).getTitle());
		    	          } else {
		    	        	  holder.textViewList3.setVisibility(View.GONE);
		    	          }
		    	    } catch (Exception e) {
		    	    	holder.imageViewList3.setVisibility(View.INVISIBLE);
		    	    	holder.textViewList3.setVisibility(View.INVISIBLE);
		    	    }
		    	  }
		
		return convertView;
	}
	
	

	@Override
	public void onClick(View v) {
		// The tag is the absolute item index set in getView2.
		int position = (Integer) v.getTag();
		ChannelBean itemBean = mData.get(position);
		Skip skip = new Skip(mContext);
        // Grid items open a list and ID_1 items open content; any other type does nothing.
        if (TypeConstant.ID_2.equals(mTypeID)) {
			skip.skipToListActivity(itemBean);
		} else if (TypeConstant.ID_1.equals(mTypeID)) {
			skip.skipToContentActivity(mType, mTypeID, itemBean);
		} 
	
	}

	class HolderView {
		XImageView logo;
		TextView title;
		TextView des;
	}

	/**
	 * The index-3 fields are set only when num is 4.
	 */
	class HolderView2 {
		public XImageView imageViewList;
		public TextView textViewList;
		public XImageView imageViewList1;
		public TextView textViewList1;
		public XImageView imageViewList2;
		public TextView textViewList2;
		public XImageView imageViewList3;
		public TextView textViewList3;
	}

}
