package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.config.TsouConfig;
import tsou.widget.XImageView;

/**
 * 我的评论
 * 
 * 
 */
public class MyCommentsAdapter extends TsouAdapter<MyCommentsBean>
{

	public MyCommentsAdapter(Context context)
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
			convertView = View.inflate(mContext, R.layout.mycomments_item, null);
			holder.img = (XImageView) convertView.findViewById(R.id.myComments_style_img);
			holder.title = (TextView) convertView.findViewById(R.id.myComments_style_title);
			holder.comments = (TextView) convertView.findViewById(R.id.myComments_style_comments);
			holder.date = (TextView) convertView.findViewById(R.id.myComments_style_date);

			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView) convertView.getTag();
		}

		// One comment per row: title, comment text, time and a fixed icon.
		MyCommentsBean bean = mData.get(position);
		holder.title.setText(bean.getTitle());//标题
		holder.comments.setText( bean.getContent());//评论
		// Shows the first 16 characters of regtime. A shorter value makes substring throw.
		holder.date.setText(bean.getRegtime().substring(0, 16));//时间
		// Every row gets the same bundled icon; nothing from the bean is used for the image.
		holder.img.setImageResource(R.drawable.mark1);
		TsouConfig.APP_CID.equals("205");

		return convertView;
	}

	class HolderView
	{
		public XImageView img;//图标
		public TextView date;//时间描述
		public TextView title;//标题
		public TextView comments;//评论
	}
}
