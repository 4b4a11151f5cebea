package tsou.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;
import tsou.widget.XListView;

/**
 * Lists comments. The row layout, and whether an avatar is shown, depend on TsouConfig.APP_CID.
 */
public class DetailCommentsAdapter extends TsouAdapter<MyCommentsBean> {

	private TsouBean bean;
	private XListView listview;
	protected ServersPort mServersPort = ServersPort.getInstance();

	public XListView getListview() {
		return listview;
	}
	
	public void setListview(XListView listview) {
		this.listview = listview;
	}
	
	public void setTsouBean(TsouBean bean) {
		this.bean = bean;
	}
	
	public DetailCommentsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView0(position, convertView, parent);
	}

	private View getView0(int position, View convertView, ViewGroup parent) {
		HolderView1 holder;
		if (convertView == null) {

			holder = new HolderView1();

			// These app ids use a layout without avatar views, so img_user_logo and img_logo_bg
			// stay null. The avatar code below must test the same id list.
			if (HelpClass.isEqual(TsouConfig.APP_CID,"205", "85", "1155", "1227")) {
				convertView = View.inflate(mContext,
						R.layout.mainmessage_list_item2, null);
			} else {
				convertView = View.inflate(mContext,
						R.layout.mainmessage_list_item, null);
				holder.img_user_logo = (XImageView) convertView
						.findViewById(R.id.img_user_logo);
				holder.img_logo_bg = (XImageView) convertView
						.findViewById(R.id.img_logo_bg);
			}

			if (holder.date == null) {
				holder.date = (TextView) convertView.findViewById(R.id.mainmessage_list_item_date);
				
			}
			if (holder.title == null) {
				holder.title = (TextView) convertView
						.findViewById(R.id.mainmessage_list_item_title);
			}

			if (holder.nickname == null) {
				holder.nickname = (TextView) convertView
						.findViewById(R.id.mainmessage_list_item_userName);
			}

			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		
		String tilteStr =mData.get(position).getContent();
		 holder.title.setText(tilteStr);		
		 String uid = mData.get(position).getUid();

		 // The nickname is tagged with its view id followed by the position: id 7 at position 3
		 // gives "73".
		 String newTag = String.valueOf(holder.nickname.getId())
					+ String.valueOf(position);
		 holder.nickname.setTag(newTag);
		 
		 holder.date.setText(getSpecialTime(mData.get(position).getRegtime()));

		if (!HelpClass.isEqual(TsouConfig.APP_CID,"205", "85", "1155", "1227")) {
			Bitmap bmp = mData.get(position).getUserlogo();
			// The avatar size is applied on every bind, including on recycled rows.
			UIResize.setRelativeResizeUINew3(holder.img_user_logo, 100, 100);
			UIResize.setRelativeResizeUINew3(holder.img_logo_bg, 100, 100);
			holder.nickname.setText(mData.get(position).getRealname());// 昵称
			if (bmp != null) {
				holder.img_user_logo.setImageBitmap(mData.get(position)
						.getUserlogo());
			} else {
				holder.img_user_logo.setImageBitmap(BitmapFactory
						.decodeResource(mContext.getResources(),
								R.drawable.default_icon));
			}
		} else {
			// With no avatar layout, the nickname is the uid followed by the guest label.
			holder.nickname.setText(uid + "游客");
		}

		return convertView;

	}

	private void skip(String mChid, String mType, TsouBean bean, String uid) {
		Skip skip = new Skip(mContext);

		if (TypeConstant.NEWS.equals(mType)) {
			skip.skipToNewsContentActivity(mChid, mType, mTypeID, "", bean);
		} else if (TypeConstant.NEEDS.equals(mType)) {
			skip.skipToNeedsContentActivity(mChid, mType, mTypeID, "", bean,
					null, uid);
		} else if (TypeConstant.COMPANY.equals(mType)) {
			skip.skipToCompanyContentActivity(mChid, mType, mTypeID, "", bean,
					null);
		} else if (TypeConstant.PRODUCT.equals(mType)) {
			skip.skipToProductContentActivity(mChid, mType, mTypeID, "", bean,
					null);
		} else if (TypeConstant.GROUP.equals(mType)) {
			skip.skipToGroupContentActivity(mChid, mType, mTypeID, "", bean,
					null);
		} else if (TypeConstant.SHOW.equals(mType)) {
			skip.skipToShowContentActivity(mChid, mType, mTypeID, "", bean,
					null);
		} else if (TypeConstant.IMAGE.equals(mType)) {
			skip.skipToImageContentActivity(mChid, mType, mTypeID, "", bean,
					null);

		} else if (TypeConstant.BLOG.equals(mType)) {
			skip.skipToBlogContentActivity(mChid, mType, mTypeID, "", bean,
					null, uid);

		}
	}

	/**
	 * Returns characters 5 to 9. For a "yyyy-MM-dd HH:mm" string this is "MM-dd". It throws for
	 * null or for strings shorter than 10 characters.
	 */
	private String getSpecialTime(String time) {
		return time.substring(5, 10);
	}	

	class HolderView1 {

		public TextView title;
		public TextView nickname;
		public TextView date;
		public XImageView img_user_logo;
		public XImageView img_logo_bg;

	}
	
}
