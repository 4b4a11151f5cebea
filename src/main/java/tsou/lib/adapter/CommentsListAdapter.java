package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.MyCommentsBean;

public class CommentsListAdapter extends BaseAdapter
{	
	private Context mContext;
	private List<MyCommentsBean> list;

	public CommentsListAdapter(Context context,List<MyCommentsBean> list)
	{
		mContext = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		return getView1(position,convertView,parent);
	}

	private View getView1(int position,View convertView,ViewGroup parent)
	{
		HolderView1 holder;
		if(convertView == null)
		{
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.mainmessage_list_item, null);
			
			if(holder.date == null)
			{
				holder . date = (TextView) convertView . findViewById(R.id.mainmessage_list_item_date);
			}
			if(holder.title == null)
			{
				holder.title = (TextView) convertView.findViewById(R.id.mainmessage_list_item_title);
			}
			if(holder.nickname == null)
			{
				holder.nickname = (TextView) convertView.findViewById(R.id.mainmessage_list_item_userName);
			}
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView1) convertView.getTag();
		}
		MyCommentsBean data = list.get(position);
		
		String tilteStr = data.getContent();
		holder.title.setText(tilteStr);
		
		// When the uid is empty the text is cleared on purpose, so a recycled row does not keep
		// the previous uid.
		if(data.getUid()!=null&&!data.getUid().equals(""))
		{
		    // The date view shows the uid, and the nickname view shows the time.
		    holder.date.setText(data.getUid());
		}else
		{
			holder.date . setText("");
		}
		// regtime must be at least 16 characters long, or substring throws.
		holder.nickname.setText(data.getRegtime().substring(0, 16));
		return convertView;
	}
	
	class HolderView1
	{
		public TextView     title;
		public TextView     nickname;
		public TextView     date;
	}

	@Override
	public int getCount()
	{
		return list . size();
	}
	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * This empties the list passed to the constructor, which the caller also holds, and then
	 * redraws the list.
	 */
	public void clear()
	{
		list.clear();
		notifyDataSetChanged();
	}
}
