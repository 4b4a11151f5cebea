package tsou.lib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import luki.base.AppException;

import org.json.JSONArray;

import tsou.lib.R;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * Shopping cart screen. The order total is kept in sum and changed by "Broadcast_price"
 * broadcasts, and the per-item check flags are stored in the "checkarray" preferences as a JSON
 * array of N ints.
 */
public class MainShopcartActivity extends TsouProtocolActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
	private MyBroadcastreceiver receiver;

	public static final int NEWSLISTBEAN_DATA_END = 1001;
	public static final int DELETE_DATA_END = 1003;

	private XListView mXListView;
	private RelativeLayout rlFooter;
	private TextView tvTotal;
	private Button btnOrder;
	boolean isRefresh = false;
	boolean isFirstRun = true;

	private ShoppingAdapter mAdapter = null;
	private List<ShoppingBean> list = new ArrayList<ShoppingBean>();

	private String httpUrl;
	private int item = -100;

	private String deleteCode;
	private static int check;
	private static List<ShoppingBean> uncheckedList;
	public static int[] array;
	public static int[] checks; // 选中的对应Item
	private int zeroCount;
	/** 数据加载中标记 */
	private boolean ifFinish = false;

	public ShoppingAdapter.ReflushListener reflushListener = new ShoppingAdapter.ReflushListener() {

		@Override
		public void reflush() {
		}

		@Override
		public void reflush(int task, int position) {
		}

	};

	/**
	 * Any result code other than 10000 clears every check flag and reloads the list. flushData(2,
	 * 0) then also saves the cleared flags.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码 10000 时不做处理，其余情况清空选中状态并刷新列表
		if (resultCode == 10000)
		{

		} else
		{
			for (int i = 0; i < checks.length; i++) {
				checks[i] = 0;

			}
			mAdapter.clear();
			flushData(2, 0);
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	/**
	 * Task 1 shifts the check flags left from position before they are saved. When all N stored
	 * flags are zero, the total is reset and shown as 0.
	 */
	public void flushData(int task, int position) {
		if (task == 1) {
			delete(checks, position, N);
		}

		saveCheckArray(checks);
		array = getCheckArray();
		zeroCount = 0;
		for (int i = 0; i < array.length; i++) {
			if (array[i] == 0) {
				zeroCount++;
			}
		}

		if (zeroCount == N) {
			sum = 0;
			setTotalMoney(sum);
		}
		mAdapter.clear();
		setListData();

	}

	/**
	 * Shifts entries num+1..n-2 down by one and leaves the last two entries as they were. Example:
	 * num=2, n=100 copies 3..98 into 2..97. If num >= n-2, as with the receiver's default position
	 * N, nothing moves.
	 */
	private void delete(int[] array, int num, int n) {

		for (int i = num; i < n-2; i++) {
			array[i] = array[i + 1];
		}
	}

	private int N = 100;
	public float sum = 0;

	public void saveCheckArray(int[] array) {
		SharedPreferences sp = getSharedPreferences("checkarray",
				Context.MODE_PRIVATE);

		JSONArray jsonarray = new JSONArray();
		for (int a : array) {
			jsonarray.put(a);
		}

		SharedPreferences.Editor editor = sp.edit();
		editor.putString("checkarray", jsonarray.toString());
		editor.commit();
	}

	/**
	 * Always returns N ints. A missing key gives all zeros, and on a parse error the entries not
	 * yet read stay 0.
	 */
	public int[] getCheckArray() {

		SharedPreferences sp2 = getSharedPreferences("checkarray",
				Context.MODE_PRIVATE);
		int[] resArray = new int[N];
		Arrays.fill(resArray, 0);
		try {
			JSONArray jsonarray = new JSONArray(sp2.getString("checkarray",
					"[]"));

			for (int i = 0; i < jsonarray.length(); i++) {
				resArray[i] = jsonarray.getInt(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resArray;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_shopcart);
		// These arrays are static, so each onCreate replaces the flags shared with any other
		// instance.
		checks = new int[N];
		array = new int[N];
		initView();
		setListData();
	}

	public void setListData() {
		if (Utils.isConnect(this)) {
			Utils.onCreateDialog(this);
			// 请求的地址
			httpUrl = mServersPort.Cart_List();
			// Stays true until mHandler handles the next message.
			ifFinish = true;// 等待完成刷新数据
			TaskManager.getInstance().submit(new CollectListTask(Task.TASK_PRIORITY_HEIGHT));
		}
	}

	class CollectListTask extends Task {
		public CollectListTask(int priority) {
			super(priority);

		}

		@Override
		protected void doTask() {
			try {
				// The page index is appended straight onto the cart URL.
				String newsListString = mProtocol.getJsonData(httpUrl
						+ mAdapter.getPageIndex());
				// Null, empty or "[]" responses post 1000 (the no-data toast) instead of being
				// parsed.
				if (newsListString != null && !newsListString.equals("")
						&& !newsListString.equals("[]")) {
					Type listType = new TypeToken<ArrayList<ShoppingBean>>() {
					}.getType();
					Gson g = new Gson();
					list.clear();
					list.addAll((Collection<? extends ShoppingBean>) g
							.fromJson(newsListString, listType));

					mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				} else {
					mHandler.sendEmptyMessage(1000);
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message clears the loading flag, and after the switch the dialog is closed and
			// load-more is stopped.
			ifFinish = false;
			switch (msg.what) {

			case 1000:// 没有数据的Handler信息
				mToastShow.show(R.string.not_data);
				break;
			case NEWSLISTBEAN_DATA_END:
				mAdapter.refresh(list);
				if (list.size()==0) {
					rlFooter.setVisibility(GONE);
				}
				break;
			case DELETE_DATA_END:
				if (deleteCode.equals("0")) {
					mToastShow.show(R.string.delete_error);
				} else if (deleteCode.equals("1")) {
					// -100 means no row was chosen, so nothing is removed.
					if (item != -100) {
						mAdapter.getList().remove(item);
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
			Utils.onfinishDialog();
			mXListView.stopLoadMore();
		}
	};

	private void initView() {
		// When hosted inside a parent activity, the back view is hidden.
		if (this.getParent() != null) {
			mMainLeftView.setVisibility(View.GONE);
		} else {
			mMainLeftView.setVisibility(View.VISIBLE);
		}

		mMainTitleView.setText("购物车");
		mMainRightView.setVisibility(View.VISIBLE);
		mMainRightView.setText("订单");

		mMainRightView.setOnClickListener(this);
		mMainLeftView.setOnClickListener(this);

		mXListView = (XListView) findViewById(R.id.xListView);

		mAdapter = new ShoppingAdapter(this);

		mXListView.setAdapter(mAdapter);

		rlFooter = (RelativeLayout) findViewById(R.id.shopping_footer);
		rlFooter.setVisibility(View.VISIBLE);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvTotal.setText(mContext.getString(R.string.total) + sum
				+ mContext.getString(R.string.yuan));
		btnOrder = (Button) findViewById(R.id.btnOrder);
		btnOrder.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShoppingBean bean = mAdapter.getList().get(position);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_left_img) {
			finish();
		} else if (v.getId() == R.id.main_right_btn) {
			Intent intent = new Intent(this, MainOrderActivity.class);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		} else if (v.getId() == R.id.btnOrder) {
			if (mAdapter.isEmpty()) {
				mToastShow.show("您还没有选择任何商品");
			} else {
				// Sets the static check and uncheckedList fields that are read just below.
				CheckedCount();
				if (check==0) {
					mToastShow.show("您还没有选择任何商品");
				}else {
					Intent intent = new Skip(this).getListIntent(
							TypeConstant.ADDRESS, TypeConstant.ID_0, "",
							getString(R.string.address)).putExtra(
							"ExtraHasRight", true);

					Bundle bundle = new Bundle();
					// uncheckedList is always an ArrayList, so this cast holds.
					bundle.putSerializable("uncheckedList",
							(Serializable) uncheckedList);
					intent.putExtras(bundle);
					intent.putExtra("total", sum);
					// The result returns to onActivityResult with request code 100.
					startActivityForResult(intent, 100);
				}

			}
		}
	}

	/**
	 * Counts the checked beans and collects the unchecked ones in list order.
	 */
	public int CheckedCount() {
		check = 0;
		uncheckedList = new ArrayList<ShoppingBean>();
		for (int i = 0; i < list.size(); i++) {
			ShoppingBean data = list.get(i);
			if (data.isIschecked())
				check++;
			else
				uncheckedList.add(data);
		}
		return check;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Registered in onResume, so price broadcasts only arrive while the screen is in the
		// foreground.
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {// 注册广播
		super.onResume();
		IntentFilter intentfilter = new IntentFilter(
				"Broadcast_price");
		receiver = new MyBroadcastreceiver();
		this.registerReceiver(receiver, intentfilter);
	}

	/**
	 * temp is a change to the total, not a new total. A negative change while sum is 0 is ignored.
	 * Example: sum 12.5 with temp -2.5 shows 10.00. Zero is shown as "0.0" because a double is
	 * concatenated.
	 */
	public void setTotalMoney(float temp) {
		if (sum == 0 && temp < 0) {
			return;
		} else {
			sum += temp;
		}
		if (sum != 0) {
			DecimalFormat df = new DecimalFormat("#.00");
			tvTotal.setText(getString(R.string.total)
					+ String.format("%.2f", sum) + getString(R.string.yuan));
		} else {
			tvTotal.setText(getString(R.string.total) + (double) 0
					+ getString(R.string.yuan));
		}

	}

	public class MyBroadcastreceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// price is the change to the total. reflush 1 removes the flag at position, and 2
			// reloads. The default position N leaves the flags unshifted.
			float temp = intent.getFloatExtra("price", 0);
			setTotalMoney(temp);
			int reflush = intent.getIntExtra("reflush", 0);
			int position = intent.getIntExtra("position", N);
			int num = intent.getIntExtra("num", 0);
			if (reflush == 1) {
				flushData(1, position);
			} else if (reflush == 2) {

				flushData(2, 0);
			}

		}

	}
}
