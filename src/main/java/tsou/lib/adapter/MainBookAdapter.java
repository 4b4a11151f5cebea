/*
 * Turns a list of BookBean bookings into list-view rows showing title, name, phone, status and a
 * variable set of label/value pairs taken from each bean's items. getView reuses a recycled row
 * through the HolderView stored as its tag. It then clears and refills the nested pair container,
 * fills the fixed fields, and makes the phone text open the dialer. Row data comes from mData and
 * mContext in TsouAdapter, while the dialer starts from the context kept here.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.BookBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;

/**
 * 我的预约
 * 
 * 
 */
public class MainBookAdapter extends TsouAdapter<BookBean>
{
	/**
	 * Context used to start the dial activity from the phone click listener.
	 */
	private Context context;
	public MainBookAdapter(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderView holder = null;
		// Views are inflated and looked up only when no recycled row is passed in.
		if (convertView == null)
		{
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.book_list_item, null);
			
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.title = (TextView) convertView.findViewById(R.id.book_title);
			holder.name = (TextView) convertView.findViewById(R.id.book_name);
			holder.tel = (TextView) convertView.findViewById(R.id.book_tel);
			holder.add = (TextView) convertView.findViewById(R.id.book_add);
			holder.note = (TextView) convertView.findViewById(R.id.book_note);
			holder.time = (TextView) convertView.findViewById(R.id.book_time);
			holder.book_status = (TextView) convertView.findViewById(R.id.book_status);
			holder.book_cancel = (Button) convertView.findViewById(R.id.book_cancel);
			
			// When APP_CID equals "1786" the phone label text is changed once, at inflation, since
			// the label does not vary per row.
			if(HelpClass.isEqual(TsouConfig.APP_CID,"1786")){
				((TextView) convertView.findViewById(R.id.tel_tex)).setText("电话:  ");
			}
			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView) convertView.getTag();
		}
		// A recycled row still holds the previous position's pairs, so they are removed before
		// refilling or they would pile up.
		holder.llContent.removeAllViews();
		if (mData.get(position).getItems().size()>0) {
			for(int i=0;i<mData.get(position).getItems().size();i++){
				View view = View.inflate(mContext, R.layout.booklist_value_item, null);
				TextView book_title = (TextView) view.findViewById(R.id.book_title);
				TextView book_add = (TextView) view.findViewById(R.id.book_add);
				holder.llContent.addView(view);
				book_title.setText(mData.get(position).getItems().get(i).getTitle()+"：");
				// An empty content string shows the placeholder "暂无信息" instead.
				if(mData.get(position).getItems().get(i).getConent().equals("")){
					book_add.setText("暂无信息");
				}else{
					book_add.setText(mData.get(position).getItems().get(i).getConent());
				}
			}
			
		}

		try
		{
			holder.title.setText(mData.get(position).getTitle());
			holder.name.setText(mData.get(position).getName());
			// The same APP_CID check picks getBooktel over getTel.
			if(HelpClass.isEqual(TsouConfig.APP_CID,"1786")){
				holder.tel.setText(mData.get(position).getBooktel());
			}else {
				holder.tel.setText(mData.get(position).getTel()); 
			}
			holder.book_status.setText(mData.get(position).getStatus());
			
			// The number is read back from the view and captured, and the listener is replaced on
			// each bind, so a recycled row dials its current number.
			final String telNum = holder.tel.getText().toString();
			holder.tel.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					// 用intent启动拨打电话
		            Uri uri = Uri.parse("tel:" + telNum);
		                Intent it = new Intent(Intent.ACTION_DIAL, uri);  
		                // Starting an activity from a non-Activity context requires
		                // FLAG_ACTIVITY_NEW_TASK.
		                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                context.startActivity(it);
				}
			});
		}
		catch (Exception e)
		{
		}
		return convertView;
	}

	class HolderView
	{
		LinearLayout llContent;
		TextView title;//标题
		TextView name;
		TextView tel;
		Button book_cancel;//取消
		TextView add;
		TextView note;
		TextView time;
		TextView book_status;
	}

}
