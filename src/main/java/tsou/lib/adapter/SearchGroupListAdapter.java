/*
 * Binds ImageListBean search results into rows that show an image, a title and one line of text;
 * tapping a row looks up the data the detail screen needs over the network and then opens that
 * screen. getView fills each row and takes the item type from the global StaticConstant.searchType
 * when it is set, and from the bean otherwise. The click handler runs on a TaskManager task and
 * calls getTypeId, plus getNeedsUserId for "needs" items. Both methods write their results into
 * adapter fields, which the task reads right after each call. The task only navigates once
 * getTypeId has reported success, choosing the id, type and uid before handing them to skip.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import luki.base.AppException;

import org.json.JSONException;
import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XImageView;

public class SearchGroupListAdapter extends TsouAdapter<ImageListBean>{

	protected Protocol mProtocol = Protocol.getInstance(mContext);
	protected ServersPort mServersPort = ServersPort.getInstance();
	private ImageListBean imagebean;
	/**
	 * Last typeid read by getTypeId; it is one field for the whole adapter, and the click task
	 * reads it right after the lookup returns.
	 */
	private String typeId;
	/**
	 * Success flag of getTypeId; the click task clears it before each lookup, so a result from an
	 * earlier tap cannot open a screen.
	 */
	private boolean getTypeId;
	/**
	 * uid read by getNeedsUserId; the click task passes it to skip for needs items.
	 */
	private String userId;
	private boolean getUserId;

	public SearchGroupListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.search_list_item, null);
			holder.llContent = (LinearLayout)convertView.findViewById(R.id.llContent);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView
					.findViewById(R.id.news_item_image);
			// Records the XML width once per inflated view, so a recycled row whose image was
			// collapsed to width 0 can get its width back.
			holder.imageWidth = holder.imageView.getLayoutParams().width;
			holder.date = (TextView)convertView.findViewById(R.id.news_item_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		int size = mData.size();

		final ImageListBean bean = mData.get(position);
		String logo = bean.getLogo();
		holder.title.setText(bean.getTitle());
		
		// A non-empty global search type overrides each bean's own type, both for the image choice
		// here and for routing in the click task.
		String type;
		if(!StaticConstant.searchType.equals("")){
			type = StaticConstant.searchType;
		}else{
			type = bean.getType();
		}
		
		if (type.equals("company")) {
			imagebean = new ImageListBean();
			imagebean.setChid(bean.getChid());
			imagebean.setDes(bean.getDes());
			imagebean.setId(bean.getId());
			imagebean.setLogo(bean.getLogo());
			imagebean.setRegtime(bean.getRegtime());
			imagebean.setTitle(bean.getTitle());
			imagebean.setType(bean.getType());
		}
		holder.date.setText(bean.getDes1());
		
		// The value "0.gif" and the empty string both mean no image, so the view is hidden and
		// given width 0 to free the row for text. The else branch must restore visibility and
		// width because rows are recycled.
		if(logo.equals("0.gif")||logo.equals("")){
			holder.imageView.setVisibility(View.GONE);
			holder.imageView.getLayoutParams().width = 0;
		}else{
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.getLayoutParams().width = holder.imageWidth;
			// needs and blog logos load through setBlogBackgroundURL; every other type loads
			// through setImageURL.
			if(type.equals("needs")){
				holder.imageView.setBlogBackgroundURL(logo);
			}else if(type.equals("blog")){
				holder.imageView.setBlogBackgroundURL(logo);
			}else{
				holder.imageView.setImageURL(logo);
			}
			// The height comes from AdapterUtils, using the screen scale rate and the base value
			// 120.
			holder.imageView.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
		}
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lookups wait for server responses, so they run on a high-priority task
				// instead of inside the click callback.
				TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_HEIGHT) {
					@Override
					protected void doTask() {
						getTypeId = false;
						// Without a global search type, the bean's own type decides the id:
						// company opens by chid, needs opens by id with a uid fetched from the
						// server, and any other type opens by id with the bean's uid.
						if(StaticConstant.searchType.equals("")){
							getTypeId(bean.getChid());
							// If the lookup failed (no connection, empty or "[]" body, bad JSON or
							// AppException), nothing opens.
							if(getTypeId){
								if(bean.getType().equals("company")){
									skip(bean.getChid(), bean.getType(), typeId, bean, bean.getUid());
								}else if(bean.getType().equals("needs")){
									getNeedsUserId(bean.getId());
									skip(bean.getId(), bean.getType(), typeId, bean, userId);
								}else{
									skip(bean.getId(), bean.getType(), typeId, bean, bean.getUid());
								}
							}
						}else{
							getTypeId(bean.getChid());
							if(getTypeId){
								// With a global search type, company and group open by chid, while
								// needs and every other type take their id from InitialID.
								if(StaticConstant.searchType.equals("company")){
									skip(bean.getChid(), StaticConstant.searchType, typeId, bean, bean.getUid());
								}else if(StaticConstant.searchType.equals("group")){
									skip(bean.getChid(), StaticConstant.searchType, typeId, bean, bean.getUid());
								}else if(StaticConstant.searchType.equals("needs")){
									getNeedsUserId(bean.getId());
									skip(InitialID(bean, StaticConstant.searchType), StaticConstant.searchType, typeId, bean, userId);
								}else{
									skip(InitialID(bean, StaticConstant.searchType), StaticConstant.searchType, typeId, bean, bean.getUid());
								}
							}
						}
					}
				});
			}
		});

		return convertView;
	}
	
	/**
	 * Fetches the needs record for infoId, copies its uid into userId and sets getUserId; it
	 * blocks until the response arrives, which is why it is called from the click task.
	 */
	public void getNeedsUserId(String infoId) {
		if(Utils.isConnect(mContext)){
			String httpUrl = mServersPort.Needs_Json(infoId);
			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				// An empty body or "[]" counts as no data and closes the progress dialog through
				// Utils.onfinishDialog; a JSON or AppException is only printed and leaves the
				// fields unchanged.
				if (newsListString != null && !newsListString.equals("")
						&& !newsListString.equals("[]")) {
					try {
						JSONObject json = new JSONObject(newsListString);
						userId = json.getString("uid");
						getUserId = true;
					} catch (JSONException e) {

						e.printStackTrace();
					}
				} else{
					Utils.onfinishDialog();
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fetches the channel record for chidId and copies its typeid into typeId, setting getTypeId
	 * to true only on success; with no connection it returns without touching either field.
	 */
	public void getTypeId(String chidId) {
		if(Utils.isConnect(mContext)){
			String httpUrl = mServersPort.Channel_Json(chidId);
			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (newsListString != null && !newsListString.equals("")
						&& !newsListString.equals("[]")) {
					try {
						JSONObject json = new JSONObject(newsListString);
						typeId = json.getString("typeid");
						getTypeId = true;
					} catch (JSONException e) {

						e.printStackTrace();
					}
				} else{
					Utils.onfinishDialog();
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

	class HolderView {
		XImageView imageView;
		int imageWidth;
		TextView title;
		TextView date;
		LinearLayout llContent;
	}
	
	/**
	 * Picks the bean field used as the detail id for a type: iid for news and image, id for needs
	 * and company, proid for product, bid for blog, chid for group; any other type gives an empty
	 * string.
	 */
	private String InitialID(ImageListBean bean, String type) {
		String getId = "";
		if(TypeConstant.NEWS.equals(type)){
			getId = bean.getIid();
		}else if(TypeConstant.IMAGE.equals(type)){
			getId = bean.getIid();
		}else if(TypeConstant.NEEDS.equals(type)){
			getId = bean.getId();
		}else if(TypeConstant.COMPANY.equals(type)){
			getId = bean.getId();
		}else if(TypeConstant.PRODUCT.equals(type)){
			getId = bean.getProid();
		}else if(TypeConstant.BLOG.equals(type)){
			getId = bean.getBid();
		}else if(TypeConstant.GROUP.equals(type)){
			getId = bean.getChid();
		}
		return getId;
	}
	
	/**
	 * Opens the detail screen for mType through Skip, passing mChid as the id together with
	 * mTypeID and the bean; only needs and blog also receive uid, and a type that matches none of
	 * the eight constants opens nothing.
	 */
	private void skip(String mChid, String mType, String mTypeID, ImageListBean bean, String uid) {
		Skip skip = new Skip(mContext);
		if (TypeConstant.NEWS.equals(mType)) {
			skip.skipToNewsContentActivity(mChid, mType, mTypeID, "", bean);
		} else if (TypeConstant.NEEDS.equals(mType)) {
			skip.skipToNeedsContentActivity(mChid, mType, mTypeID, "", bean, null, uid);
		} else if (TypeConstant.COMPANY.equals(mType)) {
			skip.skipToCompanyContentActivity(mChid, mType, mTypeID, "", bean, null);
		} else if (TypeConstant.PRODUCT.equals(mType)) {
			skip.skipToProductContentActivity(mChid, mType, mTypeID, "", bean, null);
		}else if (TypeConstant.GROUP.equals(mType)) {
			skip.skipToGroupContentActivity(mChid, mType, mTypeID, "", bean, null);
		}else if (TypeConstant.SHOW.equals(mType)) {
			skip.skipToShowContentActivity(mChid, mType, mTypeID, "", bean, null);
		}else if (TypeConstant.IMAGE.equals(mType)) {
			skip.skipToImageContentActivity(mChid, mType, mTypeID, "", bean, null);
		}else if (TypeConstant.BLOG.equals(mType)) {
			skip.skipToBlogContentActivity(mChid, mType, mTypeID, "", bean, null, uid);
		}
	}

	
}
