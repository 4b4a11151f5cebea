package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.CollectBean;
import tsou.lib.util.AdapterUtils;
import tsou.widget.XImageView;

/**
 * 我的收藏
 * 
 * 
 */
public class MainCollectionAdapter extends TsouAdapter<CollectBean>
{

	public MainCollectionAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderView holder = null;
		if (convertView == null)
		{
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.search_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			holder.image = (XImageView) convertView.findViewById(R.id.news_item_image);
			// The layout width is saved so a recycled view whose width was set to 0 can show an
			// image again.
			holder.imageWidth = holder.image.getLayoutParams().width;

			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView) convertView.getTag();
		}

		CollectBean entry = mData.get(position);

		holder.title.setText(mData.get(position).getInfotitle());
		// Keeps the first 16 characters. regtime must be at least that long, or substring throws.
		String regdate = mData.get(position).getRegtime().substring(0, 16);
		holder.date.setText("收藏时间：" + regdate);

		  
		// "0.gif" or an empty logo means no image. Width 0 stops the hidden image from keeping its
		// space.
		if (entry.getInfologo().equals("0.gif"))
		{
			holder.image.setVisibility(View.GONE);
			holder.image.getLayoutParams().width = 0;
		}else if (entry.getInfologo().equals(""))
		{
			holder.image.setVisibility(View.GONE);
			holder.image.getLayoutParams().width = 0;
		} else
		{
			holder.image.setVisibility(View.VISIBLE);
			holder.image.getLayoutParams().width = holder.imageWidth;
			// "needs" and "blog" entries load through setBlogBackgroundURL; every other type uses
			// setBackgroundURL.
			if (entry.getInfotype().equals("needs"))
			{
				holder.image.setBlogBackgroundURL(entry.getInfologo());
			} else if (entry.getInfotype().equals("blog"))
			{
				holder.image.setBlogBackgroundURL(entry.getInfologo());
			} else
			{
				holder.image.setBackgroundURL(entry.getInfologo());

			}

			// Height comes from the screen width scale and a base of 120, set only when an image
			// is shown.
			holder.image.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
		}

		return convertView;
	}

	class HolderView
	{
		XImageView image;
		int imageWidth;
		TextView title;
		TextView date;//时间
	}

}
