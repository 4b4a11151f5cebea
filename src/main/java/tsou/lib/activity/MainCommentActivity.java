/*
 * Shows the signed-in user's comments in a paged list. Tapping a comment opens the item it refers
 * to, and long-pressing one deletes it after the user confirms. Network calls run in Task objects
 * submitted to TaskManager. Those tasks write shared fields (list, deleteCode, item, chid, typeId,
 * userId and the success flags) and post message codes to mHandler, which updates the adapter and
 * closes the loading dialog. httpUrl is a single shared field: each request sets it just before
 * submitting the task that reads it.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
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
import tsou.lib.adapter.MyCommentsAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

public class MainCommentActivity extends TsouProtocolActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

	/**
	 * Posted by CollectListTask after a page is parsed into list; 1000 is the empty-reply code and
	 * DELETE_DATA_END follows a delete request.
	 */
	public static final int NEWSLISTBEAN_DATA_END = 1001;

	public static final int DELETE_DATA_END = 1003;

	private XListView mXListView;

	boolean isRefresh = true;

	boolean isFirstRun = true;

	private String httpUrl;

	private MyCommentsAdapter mAdapter = null;

	/**
	 * Holds only the most recently fetched page, because CollectListTask clears it before
	 * refilling it.
	 */
	private List<MyCommentsBean> list = new ArrayList<MyCommentsBean>();

	/**
	 * Raw server reply to a delete request; mHandler treats "0" as failure and "1" as success.
	 */
	private String deleteCode;

	/**
	 * Row position of the pending deletion, written by the Fav_DelTask constructor; -100 marks
	 * that none was recorded.
	 */
	private int item = -100;

	private String chid;

	private String userId;

	private String typeId;

	/**
	 * The three get flags become true only when the matching lookup parses its field; onItemClick
	 * resets them before each lookup chain.
	 */
	private boolean getchid;

	private boolean getUserId;

	private boolean getTypeId;

	/**
	 * True while a list page request is in flight, which stops onLoadMore from starting another;
	 * every mHandler message clears it.
	 */
	private boolean ifFinish = false;

	/**
	 * Filled by the company branch of getChidId and passed to skip in place of the comment bean.
	 */
	private ImageListBean imagebean;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_collection);

		initView();

		setListData();

	}

	/**
	 * Shows the loading dialog and builds the comment-list URL without a page number, because
	 * CollectListTask appends mAdapter.getPageIndex() itself. When offline it shows only the
	 * default toast.
	 */
	public void setListData() {
		if (Utils.isConnect(mContext)){
			Utils.onCreateDialog(this);
			httpUrl = mServersPort.List("comment", "", "0", "", false, false);

			ifFinish = true;

			TaskManager.getInstance().submit(new CollectListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			mToastShow.show();
		}
	}

	@SuppressLint("NewApi")
	private void initView() {

		String flag = getIntent().getStringExtra("Extra");
		boolean has_back = getIntent().getBooleanExtra("ExtraHasBack", false);
		// The back view is hidden only when there is no "Extra" string and no ExtraHasBack flag.
		if (flag == null && !has_back) {
			mMainLeftView.setVisibility(View.GONE);
		} else {
			mMainLeftView.setVisibility(View.VISIBLE);
		}

		if (HelpClass.isEqual(TsouConfig.APP_CID, "1898")) {
			mMainTitleView.setText("吐槽");
		} else {
			mMainTitleView.setText("我的评论");
		}

		mXListView = (XListView) findViewById(R.id.xListView);

		mXListView.setOnItemLongClickListener(this);

		mXListView.setPullLoadEnable(true);

		mXListView.setOnItemClickListener(this);

		mXListView.setXListViewListener(this);

		mAdapter = new MyCommentsAdapter(getBaseContext());

		mXListView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Resolves the tapped comment's target in a background task. For company, news and image
		// it first looks up the channel id, then that channel's typeid, and navigates only if both
		// lookups succeed. For needs it fetches the owner uid, and any other type navigates
		// directly with the link id.
		final MyCommentsBean bean = mAdapter.getList().get(position);

		final String type = bean.getType();

		final String getId = bean.getLinkid();

		TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_HEIGHT) {
			@Override
			protected void doTask() {
				// Resets the flags so that a success left over from an earlier tap cannot trigger
				// navigation after a failed lookup.
				getchid = getTypeId = getUserId = false;
				if (type.equals("company") || type.equals("news") || type.equals("image")) {
					getChidId(getId, type);
					if (getchid) {
						getTypeId(chid);
					}
					if (getTypeId) {
						if (type.equals("company")) {
							// A company opens with its channel id and the bean built from the
							// company JSON, while news and image open with the link id and the
							// comment bean.
							skip(chid, type, typeId, imagebean, bean.getUid());
						} else {
							skip(getId, type, typeId, bean, bean.getUid());
						}
					}
				} else {
					if (type.equals("needs")) {
						getNeedsUserId(getId);
						if (getUserId) {
							skip(getId, type, "", bean, userId);
						}
					} else {
						skip(getId, type, "", bean, bean.getUid());
					}
				}
			}
		});
	}

	/**
	 * Runs on the task thread and blocks on each request. If any getString key is missing it
	 * throws, the exception is caught, and getchid stays false. In the company branch chid is
	 * assigned before the other keys are read, so chid can change even when the lookup fails.
	 */
	public void getChidId(String infoId, String type) {
		if (Utils.isConnect(mContext)) {
			if (type.equals("company")) {
				httpUrl = mServersPort.Company_Json(infoId);
				try {
					String newsListString = mProtocol.getJsonData(httpUrl);
					// A null, empty or "[]" reply counts as not found and leaves getchid false.
					if (!(newsListString == null || newsListString.equals("") || newsListString.equals("[]"))) {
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
							getchid = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (AppException e) {
					e.printStackTrace();
				}
			} else if (type.equals("news") || type.equals("image")) {
				httpUrl = mServersPort.News_Json(infoId);
				try {
					String newsListString = mProtocol.getJsonData(httpUrl);
					if (!(newsListString == null || newsListString.equals("") || newsListString.equals("[]"))) {
						try {
							imagebean = new ImageListBean();
							JSONObject object = new JSONObject(newsListString);
							chid = object.getString("chid");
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
	 * Sets userId from the "uid" key and marks success. An empty reply closes the loading dialog
	 * and leaves getUserId false.
	 */
	public void getNeedsUserId(String infoId) {
		if (Utils.isConnect(mContext)) {
			httpUrl = mServersPort.Needs_Json(infoId);

			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (!(newsListString == null || newsListString.equals("") || newsListString.equals("[]"))) {
					try {
						JSONObject object = new JSONObject(newsListString);
						userId = object.getString("uid");
						getUserId = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Utils.onfinishDialog();
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads "typeid" from the channel JSON for chidId. An empty reply closes the dialog without
	 * setting getTypeId.
	 */
	public void getTypeId(String chidId) {
		if (Utils.isConnect(mContext)) {

			httpUrl = mServersPort.Channel_Json(chidId);

			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (!(newsListString == null || newsListString.equals("") || newsListString.equals("[]"))) {
					try {
						JSONObject object = new JSONObject(newsListString);
						typeId = object.getString("typeid");
						getTypeId = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Utils.onfinishDialog();
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks the detail screen by comparing mType with the TypeConstant values. A type that matches
	 * none of them does nothing. mChid is whatever id the caller passes, which is the link id for
	 * every type except company.
	 */
	private void skip(String mChid, String mType, String mTypeID, TsouBean bean, String uid) {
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
			skip.skipToBlogContentActivity(mChid, mType, mTypeID, "", bean, null, uid);
		}
	}

	/**
	 * Created as a field of the activity, so its messages are handled on the thread that built the
	 * activity. Every message clears ifFinish, closes the dialog and stops the load-more footer.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ifFinish = false;
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END:
				mAdapter.refresh(list);
				break;
			// 加载数据为空
			case 1000:
				mToastShow.show(R.string.not_data);
				break;
			case DELETE_DATA_END:
				if (deleteCode.equals("0")) {
					mToastShow.show(R.string.delete_error);
				} else if (deleteCode.equals("1") && item != -100) {
					mAdapter.getList().remove(item);
					mAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			Utils.onfinishDialog();
			mXListView.stopLoadMore();

		}

	};

	@Override
	public void onLoadMore() {
		// Ignores pull-to-load while a page request is still pending.
		if (!ifFinish) {
			setListData();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("删除").setMessage("是否删除当前数据？");
		b.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Deletion is allowed only when the comment's uid equals AppShareData.userId.
				if (!mAdapter.getList().get(position).getUid().equals(
						AppShareData.userId)) {
					mToastShow.show("不能删除别人的评论！");
				} else if (Utils.isConnect(mContext)) {
					String id = mAdapter.getList().get(position).getId();
					// The delete URL goes into the shared httpUrl, which Fav_DelTask reads when it
					// runs.
					httpUrl = mServersPort.DisAll_Del(id, "");
					TaskManager.getInstance().submit(new Fav_DelTask(Task.TASK_PRIORITY_HEIGHT, position));
				} else {
					mToastShow.show();
				}
				dialog.cancel();
			}
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		}).show();
		// Returning true consumes the long press so that onItemClick is not also triggered.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.main_left_img:
			finish();
			break;
		default:
			break;
		}
		
	}

	/**
	 * @description 评论列表请求
	 */
	class CollectListTask extends Task {
		public CollectListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				// Appends the adapter's page index to the base URL, so the page requested depends
				// on the adapter's current state.
				String newsListString = mProtocol.getJsonData(httpUrl + mAdapter.getPageIndex());
				if (newsListString == null || newsListString.equals("") || newsListString.equals("[]")) {
					// Message 1000 shows the no-data toast, then the handler's common cleanup
					// runs.
					mHandler.sendEmptyMessage(1000);
				} else {
					Type listType = new TypeToken<ArrayList<MyCommentsBean>>() {
					}.getType();
					Gson gson = new Gson();
					// Clears and refills list on the task thread; mHandler then passes it to
					// mAdapter.refresh.
					list.clear();
					list.addAll((ArrayList<MyCommentsBean>) gson.fromJson(newsListString, listType));
					mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				}
			} catch (AppException e) {
				e.printStackTrace();
				// Code 0 falls into the handler's default case, which still clears ifFinish and
				// closes the dialog.
				mHandler.sendEmptyMessage(0);
				Utils.mHandler.sendEmptyMessage(Utils.Dialog_S);
			}
		}
	}

	/**
	 * @description 查看详情请求
	 */
	class ChidIdTask extends Task {

		/**
		 * Reads "chid" from the reply to the current httpUrl, the same way as the news branch of
		 * getChidId.
		 */
		public ChidIdTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (!(newsListString == null || newsListString.equals("") || newsListString.equals("[]"))) {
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

	class Fav_DelTask extends Task {

		public Fav_DelTask(int priority, int position) {
			super(priority);
			// Stores the position in the shared item field at construction, so a later delete
			// request overwrites it.
			item = position;
		}

		@Override
		protected void doTask() {
			try {
				// Keeps the raw reply body as the result code. If AppException is thrown, no
				// message is posted and the list stays unchanged.
				deleteCode = mProtocol.getJsonData(httpUrl);
				mHandler.sendEmptyMessage(DELETE_DATA_END);
			} catch (AppException e) {
				e.printStackTrace();
			}

		}

	}

	class TypeIdTask extends Task {

		/**
		 * Reads "typeid" from the reply to the current httpUrl, matching getTypeId, and closes the
		 * dialog on an empty reply.
		 */
		public TypeIdTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (!(newsListString == null || newsListString.equals("") || newsListString.equals("[]"))) {
					try {
						JSONObject object = new JSONObject(newsListString);
						typeId = object.getString("typeid");
						getTypeId = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Utils.onfinishDialog();
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}
}
