package tsou.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import tsou.lib.adapter.OrderAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.OrderBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * Lists the user's orders. A long press cancels an order, and the list reloads on every resume and
 * after any started activity returns.
 */
public class MainOrderActivity extends TsouProtocolActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

	public static final int NEWSLISTBEAN_DATA_END = 1001;

	public static final int DELETE_DATA_END = 1003;

	private XListView mXListView;

	boolean isRefresh = true;

	boolean isFirstRun = true;

	private String httpUrl;

	private OrderAdapter mAdapter = null;

	private List<OrderBean> list = new ArrayList<OrderBean>();

	private String deleteCode;

	private int item = -100;

	private String userId;

	private boolean getUserId;

	private boolean ifFinish = false;

	private ImageListBean imagebean;

	/**
	 * The adapter is cleared first, so the page index appended in OrderListTask is read from an
	 * emptied adapter.
	 */
	public void flushData() {
		mAdapter.clear();
		setListData();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_collection);

		initView();

		// Adapter actions call back here to reload the whole list.
		mAdapter.setReflushListener(reflushListener);

	}

	public OrderAdapter.OrderReflushListener reflushListener = new OrderAdapter.OrderReflushListener() {

		@Override
		public void reflush() {
			flushData();
		}

	};

	/**
	 * When offline, nothing is requested and no toast is shown.
	 */
	public void setListData() {
		if (Utils.isConnect(mContext)) {
			Utils.onCreateDialog(this);
			httpUrl = mServersPort.Order_List();

			ifFinish = true;

			TaskManager.getInstance().submit(new OrderListTask(Task.TASK_PRIORITY_HEIGHT));
		}
	}

	@Override
	protected void onResume() {
		// Because onResume also runs on first start, onCreate does not load data itself.
		mAdapter.clear();
		setListData();
		super.onResume();
	}

	private void initView() {
		// getParent() is non-null when this activity is embedded in a parent activity, and then
		// the back button is hidden.
		if (getParent() != null) {
			mMainLeftView.setVisibility(View.GONE);
		} else {
			mMainLeftView.setVisibility(View.VISIBLE);
		}
		mMainTitleView.setText(R.string.order);

		mXListView = (XListView) findViewById(R.id.xListView);

		mXListView.setOnItemLongClickListener(this);

		mXListView.setPullLoadEnable(true);

		mXListView.setOnItemClickListener(this);

		mXListView.setXListViewListener(this);

		mAdapter = new OrderAdapter(mContext);

		mXListView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		OrderBean bean = mAdapter.getList().get(position);
		// Opens the order-detail list keyed by order number. The bean is passed along so the
		// detail screen has the row's data.
		Intent intent = new Skip(mContext).getListIntent(TypeConstant.ORDERDETIAL, TypeConstant.ID_0,
				bean.getOrdernum(), mContext.getString(R.string.order_detial)).putExtra("ExtraContentBean",
				bean).putExtra("ExtraHasRight", true);
		startActivity(intent);
	}
	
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
				// Same response rules as a comment delete: "0" shows an error, "1" removes the row
				// at item.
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
		if (!ifFinish) {
			setListData();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("删除").setMessage("是否删除当前数据？");
		b.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (Utils.isConnect(mContext)) {
					String id = mAdapter.getList().get(position).getId();
					// Unlike comment deletion, there is no owner check here; any listed order can
					// be cancelled.
					httpUrl = mServersPort.Order_Cancel(id);
					TaskManager.getInstance().submit(new Order_DelTask(Task.TASK_PRIORITY_HEIGHT, position));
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
	 * @description 订单列表请求
	 */
	class OrderListTask extends Task {
		public OrderListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				String newsListString = mProtocol.getJsonData(httpUrl + mAdapter.getPageIndex());
				if (newsListString == null || newsListString.equals("") || newsListString.equals("[]")) {
					mHandler.sendEmptyMessage(1000);
				} else {
					Type listType = new TypeToken<ArrayList<OrderBean>>() {
					}.getType();
					Gson gson = new Gson();
					list.clear();
					list.addAll((ArrayList<OrderBean>) gson.fromJson(newsListString, listType));
					mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				}
			} catch (AppException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(0);
				Utils.mHandler.sendEmptyMessage(Utils.Dialog_S);
			}
		}
	}

	class Order_DelTask extends Task {

		public Order_DelTask(int priority, int position) {
			super(priority);
			item = position;
		}

		@Override
		protected void doTask() {
			try {
				deleteCode = mProtocol.getJsonData(httpUrl);
				mHandler.sendEmptyMessage(DELETE_DATA_END);
			} catch (AppException e) {
				e.printStackTrace();
			}

		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads whatever the request or result code, so returning from order detail always
		// refreshes.
		flushData();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
