package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AllCommentsBean;

public class AllCommentsAdapter extends TsouAdapter<AllCommentsBean> {

	public AllCommentsAdapter(Context context) {
		super(context);
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();

			// A holder is created only for freshly inflated rows. Recycled rows reuse the one in
			// the tag.
			convertView = View.inflate(mContext, R.layout.mainmessage_list_item, null);

			if (holder.date == null) {
				holder.date = (TextView) convertView.findViewById(R.id.mainmessage_list_item_date);
			}
			if (holder.title == null) {
				holder.title = (TextView) convertView.findViewById(R.id.mainmessage_list_item_title);
			}
			if (holder.nickname == null) {
				holder.nickname = (TextView) convertView.findViewById(R.id.mainmessage_list_item_userName);
			}

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		String tilteStr = mData.get(position).getContent();
		holder.title.setText(tilteStr);

		// The date view shows the uid. A null or empty uid clears it so a recycled row doesn't
		// keep the old text.
		if(mData.get(position).getUid() != null && !mData.get(position).getUid().equals("")){
			holder.date.setText(mData.get(position).getUid());
		}else{
			holder.date.setText("");
		}
		
		// Only the first 16 characters of regtime are kept. A null value, or one shorter than 16
		// characters, throws.
		holder.nickname.setText(mData.get(position).getRegtime().substring(0, 16));
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});

		return convertView;
	}

	class HolderView {
		public TextView date;
		public TextView nickname;
		public TextView title;
	}

}
