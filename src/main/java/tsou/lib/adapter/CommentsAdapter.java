package tsou.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;
import tsou.widget.XListView;

public class CommentsAdapter extends TsouAdapter<MyCommentsBean> 
{
	private TsouBean bean;
    private XListView listview;
	public XListView getListview() {
		return listview;
	}
	public void setListview(XListView listview) {
		this.listview = listview;
	}
	public void setTsouBean(TsouBean bean){
		this.bean=bean;
	}
	public CommentsAdapter(Context context) {
		super(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Rows use the comment layout only when mTypeID is ID_0. Every other type ID gets the
		// message layout.
		return  TypeConstant . ID_0 . equals(mTypeID) ? 
				getView0(position, convertView, parent) : 
				getView1(position, convertView, parent);
	}
	
	private View getView0(int position, View convertView, ViewGroup parent)
	{
		HolderView holder;
		if (convertView == null) 
		{
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.mycomments_item, null);
			holder.img = (XImageView) convertView.findViewById(R.id.myComments_style_img);
			holder.title = (TextView) convertView.findViewById(R.id.myComments_style_title);
			holder.comments = (TextView) convertView.findViewById(R.id.myComments_style_comments);
			holder.date  = (TextView) convertView.findViewById(R.id.myComments_style_date);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (HolderView) convertView.getTag();
		}
		MyCommentsBean bean = mData.get(position);
		holder.title.setText(bean.getTitle());
		holder.comments.setText(bean.getContent());
		// Keeps the first 16 characters of regtime. A shorter string throws
		// StringIndexOutOfBoundsException.
		String newDate = bean.getRegtime().substring(0, 16);
		holder.date.setText(newDate);
		
		
		// Recycled rows get the same placeholder image every time, so no earlier image carries
		// over.
		holder.img.setImageResource(R.drawable.mark1);
		final String linkId=bean.getLinkid();
		final String mType=bean.getType();
		final String uid=bean.getUid();
		final boolean APPName=TsouConfig.APP_CID.equals("205");
		return convertView;
	}

	/**
	 * Opens the content screen that matches the item type. An unknown type does nothing. Only
	 * NEEDS and BLOG also get the uid.
	 */
	private void skip(String mChid, String mType,TsouBean bean,String uid){
		Skip mSkip = new Skip(mContext);
		if (TypeConstant.NEWS.equals(mType))
		{
			mSkip.skipToNewsContentActivity(mChid, mType, mTypeID, "",bean);
		}else if (TypeConstant.NEEDS.equals(mType))
		{
			mSkip.skipToNeedsContentActivity(mChid, mType, mTypeID, "", bean,null,uid);
		}else if (TypeConstant.COMPANY.equals(mType)) 
		{
			mSkip.skipToCompanyContentActivity(mChid, mType, mTypeID, "", bean,null);
		}else if (TypeConstant.PRODUCT.equals(mType)) 
		{
			mSkip.skipToProductContentActivity(mChid, mType, mTypeID, "", bean,null);
		}else if (TypeConstant.GROUP.equals(mType)) 
		{
			mSkip.skipToGroupContentActivity(mChid, mType, mTypeID, "", bean,null);
		}else if (TypeConstant.SHOW.equals(mType)) 
		{
			mSkip.skipToShowContentActivity(mChid, mType, mTypeID, "", bean,null);
		}else if (TypeConstant.IMAGE.equals(mType)) 
		{
			mSkip.skipToImageContentActivity(mChid,mType,mTypeID, "", bean,null);
		}else if (TypeConstant.BLOG.equals(mType))
		{
			mSkip.skipToBlogContentActivity(mChid, mType, mTypeID,"", bean,null,uid);
		}
	}
	private View getView1(int position,View convertView,ViewGroup parent)
	{
		HolderView1 holder;
		if(convertView == null)
		{
			holder = new HolderView1();
		
			 if(HelpClass.isEqual(TsouConfig.APP_CID, "205","85","1155","1227")) {
				convertView = View.inflate(mContext, R.layout.mainmessage_list_item2, null);
			}else {
				convertView = View.inflate(mContext, R.layout.mainmessage_list_item, null);

				holder . img_user_logo = (XImageView)convertView.findViewById(R.id.img_user_logo);
				holder.img_logo_bg=(XImageView)convertView.findViewById(R.id.img_logo_bg);
			}
			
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
		
		String tilteStr = mData.get(position).getContent();
		holder.title.setText(tilteStr);
		
		String uid = mData.get(position).getUid();
		// The tag is the view ID and the position joined as text. For example, ID 123 at position
		// 4 gives "1234". UserInfo finds the row's nickname view by this tag.
		String newTag= String.valueOf(holder.nickname.getId())+String.valueOf(position);
		holder.nickname.setTag(newTag);
		
		// getSpecialTime is given the 16-character prefix and keeps characters 5 through 9.
		holder.date . setText(getSpecialTime(mData.get(position).getRegtime().substring(0, 16)));
		 if(!HelpClass.isEqual(TsouConfig.APP_CID, "205","85","1155","1227")){
				// bmpList and nameList are read by position. Fill them with getBmpList and
				// getNameList for the same data first, or this throws IndexOutOfBoundsException.
				Bitmap bmp = bmpList.get(position);
				
				UIResize.setRelativeResizeUINew3(holder.img_user_logo, 100, 100);
				UIResize.setRelativeResizeUINew3(holder.img_logo_bg, 100, 100);
				holder.nickname.setText(nameList.get(position));
				if(bmp!= null)
					holder.img_user_logo.setImageBitmap(bmpList.get(position));
				else
					holder.img_user_logo.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_icon));
				
			}else {
				holder.nickname.setText(uid+"游客");
			}
		
		return convertView;
	}
	
	class HolderView
	{
		public XImageView img;
		public TextView  title;
		public TextView  comments;
		public TextView  date;
	}
	
	class HolderView1
	{
		public XImageView  img_user_logo;
		public TextView     title;
		public TextView     nickname;
		public TextView     date;
		public XImageView img_logo_bg;
	}

	@Override
	public void onClick(View v) {
	
	}
	
	private String getSpecialTime(String time)
	{
		return time.substring(5, 10);
	}
	
	/**
	 * Holds one entry per data item, in data order. An entry is null when that user has no logo.
	 */
	private List<Bitmap> bmpList= new ArrayList<Bitmap>();
	
	/**
	 * Every item must be a MyCommentsBean. Null logos are still added so each index stays lined up
	 * with its row.
	 */
	public void getBmpList(List<TsouBean> mData){
		bmpList.clear();
		for(int i=0;i<mData.size();i++){
			String uid=((MyCommentsBean) mData.get(i)).getUid();
			Bitmap bmp = getUserLogo(uid);
			bmpList.add(bmp);
		}
	}
	
	
	
	public class GetUserLogoTask extends AsyncTask<Void, Void, Void>
	{

		/**
		 * Stays null when the reply is empty or cannot be decoded as an image.
		 */
		Bitmap bitmap = null;
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				String url_head = NetworkConstant.sPortServe()+"User_Logo?id=";
				String result = Protocol.getInstance(mContext).getHttpGep(url_head+params[0]);
				try 
				{
					if(result!=null&&!result.equals(""))
					{
						byte[] asBytes =Base64.decode(result, Base64.DEFAULT);
						bitmap = BitmapFactory.decodeByteArray(asBytes, 0,
								asBytes.length);
					}
				} 
				catch (Exception e) 
				{
				}

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}

			return null;
		
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		
	}
	@SuppressLint("NewApi")
	private Bitmap getUserLogo(String uid){
		Bitmap bitmap = null;
		String url_head = NetworkConstant.sPortServe()+"User_Logo?id=";
		String result = Protocol.getInstance(mContext).getHttpGep(url_head+uid);
		try 
		{
			if(result!=null&&!result.equals(""))
			{
				byte[] asBytes =Base64.decode(result, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(asBytes, 0,
						asBytes.length);
			}
		} 
		catch (Exception e) 
		{
		}
		return bitmap;
	}

	private List<String> nameList= new ArrayList<String>();
	/**
	 * Users with no name get the uid followed by the guest suffix. The list returned is the same
	 * one getView1 reads, and each call clears it first.
	 */
	public List<String> getNameList(List<TsouBean> mData){
		nameList.clear();
		for(int i=0;i<mData.size();i++){
			String uid=((MyCommentsBean) mData.get(i)).getUid();
			String userName=getUserName(uid);
			if(TextUtils.isEmpty(userName)){
				userName=uid+"游客";
			}
			nameList.add(userName);
		}
		return nameList;
	}
	@SuppressLint("NewApi")
	private String getUserName(String uid){
		AsyncResult<UserInfoBean> result=new AsyncResult<UserInfoBean>();
		try 
		{
			String data = Protocol.getInstance(mContext).getJsonData(mServersPort.User_Json(uid));
			if(data.isEmpty()||data.equals("[]"))
			{
			}
			else
			{
				Type listType = new TypeToken<UserInfoBean>(){}.getType();
				Gson gson = new Gson();
				result.t = gson.fromJson(data, listType);
			}
		} 
		catch (Exception e) 
		{
		}
		// no user data: caller falls back to the guest name
		return result.t == null ? null : result.t.getRealname();
	}
	protected ServersPort mServersPort=ServersPort.getInstance();
	public class UserInfo extends AsyncTask<Void, Void, Void>
	{
		private AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();
		private String uid = null;
		private TextView nickname;
		public UserInfo(String uid,XListView listview,String tag)
		{
			this.uid = uid;
			// The view is looked up once, here. That row must already be in the list with the tag
			// built in getView1.
			nickname = (TextView) listview.findViewWithTag(tag);
		}
		
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) 
		{
			try 
			{
				String data = Protocol.getInstance(mContext).getJsonData(mServersPort.User_Json(uid));
				if(data.isEmpty()||data.equals("[]"))
				{
				}
				else
				{
					Type listType = new TypeToken<UserInfoBean>(){}.getType();
					Gson gson = new Gson();
					result.t = gson.fromJson(data, listType);
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			Message msg = new Message();
			// With no user data, no message is sent and the name is left as it was.
			if (this.result.t == null)
			{
				return;
			}
			UserData data = new UserData(this.result.t.getRealname(),nickname);
			msg.obj = data;
			handler3.sendMessage(msg);
		}
	}
	public class UserData
	{
		private String nickname;
		private TextView textName;
		public UserData(String nickname,TextView textName)
		{
			this.nickname = nickname;
			this.textName = textName;
		}
		public String getNickname() {
			return nickname;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public TextView getTextName() {
			return textName;
		}
		public void setTextName(TextView textName) {
			this.textName = textName;
		}
		
		
	}
	/**
	 * This handler runs on the thread whose looper was current when the adapter was built, so the
	 * TextView is updated there.
	 */
	Handler handler3 = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			UserData user = (UserData) msg.obj;
			user.getTextName().setText(user.getNickname());
		}
	};
	private AsyncTask<Void, Object, Boolean> task;
}
