package tsou.lib.activity;

import android.content.Context;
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

import tsou.lib.R;
import tsou.lib.adapter.SearchGroupListAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * Search result list. ExtraType "group" switches the whole screen to the group adapter, group list
 * and group task; any other type uses the configured TsouBean adapter.
 */
public class SettingSearchListActivity extends TsouProtocolActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private XListView mXListView;
	boolean isRefresh = true;
	boolean isFirstRun = true;
	private String httpUrl;
	private TsouAdapter<TsouBean> mAdapter = null;
	private TsouAdapter<ImageListBean> groupAdapter = null;
	private List<TsouBean> list = new ArrayList<TsouBean>();
	private List<ImageListBean> groupList = new ArrayList<ImageListBean>();
	private String mType, mTypeID, mChid, mExtra, mID;
	private String getId;
	private String myType, deleteCode;
	private int item = -100;
	public static final int NEWSLISTBEAN_DATA_END = 1001;
	public static final int DELETE_DATA_END = 1003;
	private boolean ifFinish = false;

	/**
	 * Created on the main thread, so list refreshes run there. Every message clears ifFinish so
	 * load-more can fire again, and always dismisses the dialog and stops the load-more footer,
	 * including the 0 sent on failure.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ifFinish = false;
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END:
				if (mType.equals("group")) {
					groupAdapter.refresh(groupList);
				} else {
					mAdapter.refresh(list);
				}
				break;
			case DELETE_DATA_END:
				if (deleteCode.equals("0")) {
					mToastShow.show(R.string.delete_error);
				} else {
					if (deleteCode.equals("1")) {
						// -100 marks that no row is selected, so nothing is removed.
						if (item != -100) {
							mAdapter.getList().remove(item);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			// Sent when the response is null, empty or "[]".
			case 1000:
				mToastShow.show(R.string.not_data);
				break;
			default:
				break;
			}

			Utils.onfinishDialog();
			mXListView.stopLoadMore();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_collection);
		setIntent();
		initView();
		setListData();
	}

	public void setIntent() {
		mType = getIntent().getStringExtra("ExtraType");
		mTypeID = getIntent().getStringExtra("ExtraTypeID");
		mChid = getIntent().getStringExtra("ExtraChid");
		mExtra = getIntent().getStringExtra("Extra");
		mTitle = getIntent().getStringExtra("ExtraTitle");

		// Missing extras become "" so the equals calls on these fields cannot throw.
		mType = (mType == null ? "" : mType);
		mTypeID = (mTypeID == null ? "" : mTypeID);
		mChid = (mChid == null ? "" : mChid);
		mExtra = (mExtra == null ? "" : mExtra);
	}

	public void setListData() {
		if (Utils.isConnect(mContext)) {
			Utils.onCreateDialog(this);
			// Extra and type are joined with "||". Each task appends the adapter's page index to
			// this URL.
			httpUrl = mServersPort.List("search", mChid, mTypeID,
					(mExtra + "||" + mType), false, false);
			// Set before submitting, so onLoadMore ignores pulls while this request is pending.
			ifFinish = true;
			// Must branch the same way as initView. Each task reads the page index from the
			// adapter created for its own branch.
			if (mType.equals("group")) {
				TaskManager.getInstance().submit(
						new CollectGroupListTask(Task.TASK_PRIORITY_HEIGHT));
			} else {
				TaskManager.getInstance().submit(
						new CollectListTask(Task.TASK_PRIORITY_HEIGHT));
			}
		} else {
			mToastShow.show();
		}
	}

	class CollectListTask extends Task {

		public CollectListTask(int priority) {
			super(priority);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void doTask() {
			try {
				String newsListString = mProtocol
						.getJsonData(httpUrl + mAdapter.getPageIndex());
				if ((newsListString == null) || newsListString.equals("")
						|| newsListString.equals("[]")) {
					mHandler.sendEmptyMessage(1000);
				} else {
					Type listType = new TypeToken<ArrayList<TsouBean>>() {
					}.getType();
					Gson gson = new Gson();
					// Replaces the list with the new page rather than appending to it.
					list.clear();
					list.addAll((ArrayList<TsouBean>) gson.fromJson(
							newsListString, listType));
					mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				}
			} catch (AppException e) {
				e.printStackTrace();
				// 0 has no case in the handler, but it still hides the dialog and stops the
				// footer.
				mHandler.sendEmptyMessage(0);
				Utils.mHandler.sendEmptyMessage(Utils.Dialog_S);
			}
		}
	}

	class CollectGroupListTask extends Task {

		public CollectGroupListTask(int priority) {
			super(priority);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void doTask() {
			try {
				String newsListString = mProtocol
						.getJsonData(httpUrl + groupAdapter.getPageIndex());
				if ((newsListString == null) || newsListString.equals("")
						|| newsListString.equals("[]")) {
					mHandler.sendEmptyMessage(1000);
				} else {
					Type listType = new TypeToken<ArrayList<ImageListBean>>() {
					}.getType();
					Gson gson = new Gson();
					groupList.clear();
					groupList.addAll((ArrayList<ImageListBean>) gson.fromJson(
							newsListString, listType));
					mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				}
			} catch (AppException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(0);
				Utils.mHandler.sendEmptyMessage(Utils.Dialog_S);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void initView() {
		mMainLeftView.setVisibility(View.VISIBLE);
		mMainTitleView.setText("搜索");
		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setPullLoadEnable(true);
		mXListView.setOnItemClickListener(this);
		mXListView.setXListViewListener(this);
		try {
			if (mType.equals("group")) {
				groupAdapter = new SearchGroupListAdapter(this);
			} else {
				// The adapter class comes from config and is built by reflection through its
				// Context constructor. If that fails, the exception is only printed and mAdapter
				// stays null.
				mAdapter = (TsouAdapter<TsouBean>) TsouConfig.ADAPTER_SETTING_SEARCH
						.getConstructor(Context.class).newInstance(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mType.equals("group")) {
			mXListView.setAdapter(groupAdapter);
		} else {
			mXListView.setAdapter(mAdapter);
		}
	}

	/**
	 * 获得ID
	 */
	private void InitialID(TsouBean bean, String type) {
		// Picks the id field that matches the type. For any other type, getId keeps its previous
		// value.
		if (TypeConstant.NEWS.equals(mType)) {
			getId = bean.getIid();
		} else if (TypeConstant.NEEDS.equals(mType)) {
			getId = bean.getId();
		} else if (TypeConstant.COMPANY.equals(mType)) {
			getId = bean.getId();
		} else if (TypeConstant.PRODUCT.equals(mType)) {
			getId = bean.getProid();
		} else if (TypeConstant.BLOG.equals(mType)) {
			getId = bean.getBid();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TsouBean bean = mAdapter.getList().get(position);
		String type = mAdapter.getList().get(position).getType();
		InitialID(bean, mType);
		// Navigation uses the clicked item's own type, not the activity's mType.
		skip(getId, type, "", bean, bean.getUid());
	}

	/**
	 * 详情跳转
	 */
	private void skip(String mChid, String mType, String mTitle,
			TsouBean bean, String uid) {
		Skip skip = new Skip(mContext);
		if (TypeConstant.NEWS.equals(mType)) {
			skip.skipToNewsContentActivity(mChid, mType, mTitle, "", bean);
		} else if (TypeConstant.NEEDS.equals(mType)) {
			skip.skipToNeedsContentActivity(mChid, mType, mTitle, "", bean,
					null, uid);
		} else if (TypeConstant.COMPANY.equals(mType)) {
			skip.skipToCompanyContentActivity(mChid, mType, mTitle, "", bean,
					null);
		} else if (TypeConstant.PRODUCT.equals(mType)) {
			skip.skipToProductContentActivity(mChid, mType, mTitle, "", bean,
					null);
		} else if (TypeConstant.GROUP.equals(mType)) {
			skip.skipToGroupContentActivity(mChid, mType, mTitle, "", bean,
					null);
		} else if (TypeConstant.SHOW.equals(mType)) {
			skip.skipToShowContentActivity(mChid, mType, mTitle, "", bean, null);
		} else if (TypeConstant.IMAGE.equals(mType)) {
			skip.skipToImageContentActivity(mChid, mType, mTitle, "", bean,
					null);
		} else if (TypeConstant.BLOG.equals(mType)) {
			skip.skipToBlogContentActivity(mChid, mType, mTitle, "", bean,
					null, uid);
		}
	}

	@Override
	public void onLoadMore() {
		// Skips the request while one is still in flight.
		if (!ifFinish) {
			setListData();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_left_img) {
			finish();
		}
	}
}
