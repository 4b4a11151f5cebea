/*
 * Shows the user's saved favorites in a list that loads more on pull-up, and opens a detail screen
 * for a tapped item or deletes a long-pressed one. CollectListTask fetches a page on a task
 * thread, decodes it into the shared list, and posts a message to mHandler, which refreshes the
 * adapter on the main thread. A tap runs a task that, depending on the item's infotype, first
 * fetches extra JSON (channel chid, channel typeid or publisher uid) and only then calls skip.
 * Tasks and handler share fields such as httpUrl, chid, typeId, userId, deleteCode and item, so
 * httpUrl must be set before each task is submitted, since the task reads it when it runs.
 */
package tsou.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import org.json.JSONException;
import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.adapter.MainCollectionAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.CollectBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * 收藏页面 每项都是一个布局，点击是跳转到对应板块的详情页面
 */
public class MainCollectionActivity extends TsouProtocolActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
	
	/**
	 * Posted once a page has been decoded into list; 1000 + 1 gives 1001, distinct from the 1000
	 * "no data" code and DELETE_DATA_END (1003).
	 */
	public static final int	NEWSLISTBEAN_DATA_END = 1000 + 1;
	
	private XListView mXListView;
	boolean isRefresh = true;
	boolean isFirstRun = true;
	private MainCollectionAdapter mAdapter = null;
	/**
	 * Filled on the task thread and read by the handler; cleared before each page, so it holds
	 * only the latest page.
	 */
	private List<CollectBean> list = new ArrayList<CollectBean>();  //列表数据
	/**
	 * Row position awaiting deletion, set in the Fav_DelTask constructor; -100 means none, and the
	 * handler then removes nothing.
	 */
	private int item = -100;
	/**
	 * httpUrl is the request address for whichever task is submitted next; chid, typeId, userId
	 * and deleteCode carry lookup results to skip or the handler.
	 */
	private String chid,httpUrl,typeId,userId,deleteCode;
	/**
	 * Success flags of getChidId, getTypeId and getNeedsUserId, reset at the start of every tap so
	 * a previous tap's result cannot let the chain proceed.
	 */
	private boolean getTypeId,getchid,getUserId;
	/**
	 * For company favorites, built from the company JSON and passed to the detail screen instead
	 * of the favorite bean.
	 */
	private ImageListBean imagebean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_collection);
		initView();
		setListData();
	}

	/**
	 * 取列表数据
	 */
	private boolean ifFinish = false;
	/**
	 * Does nothing, and shows no dialog, when offline. Otherwise it shows the loading dialog and
	 * sets ifFinish so onLoadMore submits no second request until the handler clears it; the page
	 * index is appended later by the task.
	 */
	public void setListData() {
		if (Utils.isConnect(mContext)) {
			Utils.onCreateDialog(this);
			httpUrl = mServersPort.Fav_List();
			ifFinish = true;
			TaskManager.getInstance().submit(new CollectListTask(Task.TASK_PRIORITY_HEIGHT));
		}
	}

	private void initView() {
		// When hosted inside a parent activity, the left view is hidden.
		if (getParent() != null) {
			mMainLeftView.setVisibility(View.GONE);
		} else {
			mMainLeftView.setVisibility(View.VISIBLE);
		}

		mMainTitleView.setText(R.string.collection_title);
		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setOnItemLongClickListener(this);
		// Pull-up then calls onLoadMore.
		mXListView.setPullLoadEnable(true);
		mXListView.setOnItemClickListener(this);
		mXListView.setXListViewListener(this);
		mAdapter = new MainCollectionAdapter(getBaseContext());
		mXListView.setAdapter(mAdapter);
	}

	/**
	 * 点击列表项
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Reads the adapter's list, the rows actually displayed, so position matches.
		final CollectBean bean = mAdapter.getList().get(position);
		final String type = bean.getInfotype();
		final String getId = bean.getInfoid();
		// The lookups below block on the network, so they run on a task thread.
		TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_HEIGHT) {
			@Override
			protected void doTask() {
				getchid = getTypeId = getUserId = false;
				// Company, news and image need the item's chid and then that channel's typeid;
				// skip runs only if both succeed. Example: a news item with infoid X gets chid C
				// from News_Json(X), typeid T from Channel_Json(C), then skip(X, "news", T, bean,
				// uid).
				if(type.equals("company")||type.equals("news")||type.equals("image")){
					getChidId(getId, type);
					if(getchid){
						getTypeId(chid);
					}
					if(getTypeId){
						if (type.equals("company")) {
							// Company opens by channel chid with imagebean as the bean.
							skip(chid, type,typeId,imagebean,bean.getUid());
						} else {
							skip(getId, type,typeId,bean,bean.getUid());
						}
					}
				}else if(type.equals("needs")){
					// Needs items open with the publisher uid from the needs JSON rather than the
					// favorite's uid, and an empty typeid.
					getNeedsUserId(getId);
					if(getUserId){
						skip(getId, type,"",bean,userId);
					}
				}else{
					// Every other type opens directly with an empty typeid.
					skip(getId, type,"",bean,bean.getUid());
			
				}
			}
		});
	}
	
	/**
	 * 当 type = company 时，获取company_json，从而用chid跳转到内容页；news、image 时取news_json中的chid
	 * @param Id 收藏项的infoid
	 */
	public void getChidId(String Id,String type){
		// Returns nothing; results go to chid, imagebean and getchid. Offline, an empty or "[]"
		// body, an AppException or any missing key leaves getchid false, so the caller stops. chid
		// is assigned before the other keys are read, so a later missing key leaves chid set but
		// getchid false.
		if (Utils.isConnect(mContext)) {
			if (type.equals("company")) {
				httpUrl = mServersPort.Company_Json(Id);
				try {
					String newsListString = mProtocol.getJsonData(httpUrl);
					if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
						try {
							imagebean = new ImageListBean();
							JSONObject object = new JSONObject(newsListString);
							chid = object.getString("chid");
							imagebean.setAddress(object.getString("address"));
							imagebean.setChid(object.getString("chid"));
							imagebean.setChid1(object.getString("chid1"));
							imagebean.setCid(object.getString("cid"));
							imagebean.setClick(object.getString("click"));
							imagebean.setContent(object.getString("content"));
							imagebean.setDes(object.getString("des"));
							imagebean.setId(object.getString("id"));
							imagebean.setLogo(object.getString("logo"));
							imagebean.setMaplat(object.getString("maplat"));
							imagebean.setMaplng(object.getString("maplng"));
							imagebean.setRegtime(object.getString("regtime"));
							imagebean.setScore(object.getString("score"));
							imagebean.setSort(object.getString("sort"));
							imagebean.setTel(object.getString("tel"));
							imagebean.setTitle(object.getString("title"));
							// Set last, so it is true only after every field was read.
							getchid = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (AppException e) {
					e.printStackTrace();
				}
			} else if(type.equals("news")||type.equals("image")){
				// News and image share the News_Json lookup and need only chid.
				httpUrl = mServersPort.News_Json(Id);
				try {
					String newsListString = mProtocol.getJsonData(httpUrl);
					if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
						try {
							imagebean = new ImageListBean();
							JSONObject object = new JSONObject(newsListString);
							chid =object.getString("chid");
							getchid = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 当 type = needs 时，跳转到内容页时需要包含userid参数，
	 * 所以需要取needs_json获得userid
	 * @param id
	 * 		needs的infoid
	 */
	public void getNeedsUserId(String id) {
		// Sets userId and getUserId on success; an empty or "[]" body dismisses the loading dialog
		// and leaves getUserId false.
		if (Utils.isConnect(mContext)) {
			httpUrl = mServersPort.Needs_Json(id);
			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
					try {
						JSONObject object = new JSONObject(newsListString);
						userId = object.getString("uid");
						getUserId = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Utils.onfinishDialog();
				}
			} catch (AppException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 取频道的typeId
	 * @param Id 频道chid
	 */
	public void getTypeId(String Id){
		// Same pattern as getNeedsUserId, reading "typeid" from the channel JSON of the given
		// chid.
		if (Utils.isConnect(mContext)) {
			httpUrl = mServersPort.Channel_Json(Id);
			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
					try {
						JSONObject object = new JSONObject(newsListString);
						typeId = object.getString("typeid");
						getTypeId = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Utils.onfinishDialog();
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * 跳转到对应页面
	 * @param mChid 对应类型的id
	 * @param mType 对应类型
	 * @param mTypeID 类型id
	 * @param bean 数据
	 */
	private void skip(String mChid, String mType,String mTypeID,TsouBean bean,String uid) {
		// Dispatches on mType against TypeConstant; an unmatched type opens nothing. The fourth
		// argument is always "" here, and only needs and blog receive uid.
		Skip skip = new Skip(mContext);
		if (TypeConstant.NEWS.equals(mType)) {
			skip.skipToNewsContentActivity(mChid, mType, mTypeID, "", bean);
		} else if (TypeConstant.NEEDS.equals(mType)) {
			skip.skipToNeedsContentActivity(mChid, mType, mTypeID, "", bean, null, uid);
		} else if (TypeConstant.COMPANY.equals(mType)) {
			skip.skipToCompanyContentActivity(mChid, mType, mTypeID, "", bean, null);
		} else if (TypeConstant.PRODUCT.equals(mType)) {
			skip.skipToProductContentActivity(mChid, mType, mTypeID, "", bean, null);
		} else if (TypeConstant.GROUP.equals(mType)) {
			skip.skipToGroupContentActivity(mChid, mType, mTypeID, "", bean, null);
		} else if (TypeConstant.SHOW.equals(mType)) {
			skip.skipToShowContentActivity(mChid, mType, mTypeID, "", bean, null);
		} else if (TypeConstant.IMAGE.equals(mType)) {
			skip.skipToImageContentActivity(mChid, mType, mTypeID, "", bean, null);
		} else if (TypeConstant.BLOG.equals(mType)) {
			skip.skipToBlogContentActivity(mChid, mType,mTypeID, "", bean, null, uid);
		}
	}
	
	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_left_img) {
			finish();
		}
	}


	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared on every message, which re-enables onLoadMore.
			ifFinish = false;
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END:
				mAdapter.refresh(list);
				break;
			case DELETE_DATA_END:
				// The delete response body is the code: "1" removes the row, "0" shows an error,
				// and any other value changes nothing.
				if (deleteCode.equals("0")) {
					mToastShow.show(R.string.delete_error);
				} else if(deleteCode.equals("1")){
					if (item != -100) {
						mAdapter.getList().remove(item);
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			// Sent when the list response was null, empty or "[]".
			case 1000:
				mToastShow.show(R.string.not_data);
				break;
			}
			// Runs for every message, including the unmatched 0 sent after a failed fetch.
			Utils.onfinishDialog();
			mXListView.stopLoadMore();
		}
	};

	
	class CollectListTask extends Task {

		public CollectListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				// The adapter's page index is appended directly to the Fav_List address.
				String newsListString = mProtocol.getJsonData(httpUrl + mAdapter.getPageIndex()); //收藏列表内容
				if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
					// TypeToken keeps the generic ArrayList<CollectBean> type that Gson needs to
					// build CollectBean elements.
					Type listType = new TypeToken<ArrayList<CollectBean>>() {
					}.getType();
					Gson gson = new Gson();
					list.clear();
					list.addAll(gson.fromJson(newsListString, listType));
					mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				} else {
					mHandler.sendEmptyMessage(1000);
				}
			} catch (AppException e) {
				e.printStackTrace();
				// Code 0 matches no case, but the handler still clears ifFinish, dismisses the
				// dialog and stops load-more.
				mHandler.sendEmptyMessage(0);
				Utils.mHandler.sendEmptyMessage(Utils.Dialog_S);
			}
		}

	}

	
	@Override
	public void onLoadMore() {
		// Skips while a list request is pending.
		if (ifFinish == false) {
			setListData(); 
		}
	}
	
	
	class TypeIdTask extends Task {

		public TypeIdTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
					try {
						JSONObject object = new JSONObject(newsListString);
						typeId = object.getString("typeid");
						getTypeId = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{
					Utils.onfinishDialog();
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * 删除
	 */
	public static final int DELETE_DATA_END = 1003;
	
	class Fav_DelTask extends Task {
		public Fav_DelTask(int priority, int position) {
			super(priority);
			// Stores the position in the shared item field at construction, before the task runs.
			item = position;
		}

		@Override
		protected void doTask() {
			try {
				// The raw response body is kept as the delete result code.
				deleteCode = mProtocol.getJsonData(httpUrl);
				mHandler.sendEmptyMessage(DELETE_DATA_END);
			} catch (AppException e) {
				e.printStackTrace();
			}
		}

	}
	
	class ChidIdTask extends Task {
		public ChidIdTask(int priority) {
			super(priority);
		}
		@Override
		protected void doTask() {
			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
					try {
						JSONObject object = new JSONObject(newsListString);
						chid = object.getString("chid");
						getchid = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("删除").setMessage("是否删除当前数据？");
		b.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if (Utils.isConnect(mContext)) {
					// The favorite id comes from the adapter row at the long-pressed position.
					String id = mAdapter.getList().get(position).getId();
					// Set before submitting because Fav_DelTask reads httpUrl when it runs.
					httpUrl = mServersPort.Fav_Del(id);
					TaskManager.getInstance().submit(new Fav_DelTask(Task.TASK_PRIORITY_HEIGHT, position));
				} else {
					// Offline: only a toast, no request.
					mToastShow.show();
				}
				dialog.cancel();
			}
			
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		}).show();
		// True consumes the long-press, so no item click is also delivered.
		return true;
	}
}
