package tsou.lib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

public class BlogAdapter extends TsouAdapter<BlogBean> {

	public BlogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
       // The layout is chosen per column id. Column 1000 uses the card layout and every other
       // column uses the list layout.
       if(TypeConstant.ID_1000.equals(mTypeID)){
    	   
		   return getView1000(position, convertView, parent);
		   
	   }else{
			
			return getViewOther(position, convertView, parent);
	   }
	}
	
	/**栏目id==1000显示*/
	private View getView1000(int position, View convertView, ViewGroup parent) {

		HolderView1000 holder;
		if (convertView == null) {

			holder = new HolderView1000();

			convertView = View.inflate(mContext, R.layout.blog_1000_item, null);

			holder.logo = (XImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			// The image height is half of six sevenths of the screen width, e.g. 1080 gives 462.
			holder.logo.getLayoutParams().height = (int)(StaticConstant.sWidth * 6.f / 7.f / 2);
			holder.tvDes = (TimeView) convertView.findViewById(R.id.tvDes);
			holder.btnDetail = (Button) convertView.findViewById(R.id.btnDetail);
			
			convertView.setTag(holder);
		} else {
			holder = (HolderView1000) convertView.getTag();
		}
		// The position goes under a key because the plain tag already holds the holder.
		convertView.setTag(R.id.logo, position);
		
		BlogBean bean = mData.get(position);
		// The bean is stored on the button so the listener opens the bean of the row currently
		// bound, not the one it was created for.
		holder.btnDetail.setTag(bean);
		holder.btnDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TsouBean tag = (TsouBean) v.getTag();
				new Skip(mContext).skipToContentActivity(mType, mTypeID, tag);
			}
		});
		
		holder.logo.setBlogBackgroundURL(bean.getLogo());
		holder.title.setText(bean.getTitle());

		return convertView;
	}
	
	public View getViewOther(int position, View convertView, ViewGroup parent) {

		HolderView holder;
		if (convertView == null) {

			holder = new HolderView();

			convertView = View.inflate(mContext, R.layout.blog_list_item, null);

			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.img = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.news_item_time);
			
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		
		String url = getItem(position).getLogo();
		
		// With no logo, or the "0.gif" placeholder, the image is hidden and given zero width so
		// the text fills the row.
		if( TextUtils.isEmpty(url) || url.equals("0.gif")){
			//为空，不显示图片
			holder.img.setVisibility(View.GONE);
			holder.img.getLayoutParams().width = 0;
			
		}else {
			// Visibility must be restored here because a recycled row may have been hidden for an
			// empty logo.
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setBlogBackgroundURL(( getItem(position).getLogo()));
				 UIResize.setRelativeResizeUINew3(holder.img, 130, 130);
		}

		
		holder.title.setText(getItem(position).getTitle());
		// Only the first 16 characters of regtime are kept. A null value, or one shorter than 16
		// characters, throws.
		String newDate = getItem(position).getRegtime().substring(0, 16);
		holder.time.setText(newDate);
		
		holder.time.setSingleLine();
		holder.time.setEllipsize(TextUtils.TruncateAt.END);

		return convertView;
	}

	class HolderView {
		LinearLayout llContent;
		XImageView img;
		TextView title, time;
	}
	
	class HolderView1000{
		public XImageView logo;
		public TextView title;
		public TimeView tvDes;
		public Button btnDetail;
	}

}
