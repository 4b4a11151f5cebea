package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import org.json.JSONArray;
import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.adapter.DetailCommentsAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.MyDialog;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * 评论列表界面
 */
public class DetailCommentActivity extends TsouProtocolActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener {
	private XListView mXListView;
	private DetailCommentsAdapter mAdapter = null;

	private String httpUrl;

	private Bitmap bitmap;
	private String mChid;

	private List<MyCommentsBean> list = new ArrayList<MyCommentsBean>();
	/**
	 * True while a list request is pending; set before the task is submitted and cleared by the
	 * handler on any message, so onLoadMore starts no second request meanwhile.
	 */
	boolean isRefresh = true;
	boolean isFirstRun = true;

	private Button mSendView;
	private EditText mCommentsEditText;
	private String content;
	private String mType;

	private AsyncTask<Void, Object, Boolean> task;

	/**
	 * Sentinel meaning "no row pending deletion"; Fav_DelTask stores the long-pressed position
	 * here, and the handler removes that row only when it is not -100.
	 */
	private int item = -100;

	private LinearLayout mCommentLayout;
	private int isShowKb;
	private String beanTitle;

	private String deleteCode;
	private List<Bitmap> bmpList;

	public final static int NEWSLISTBEAN_DATA_END = 1001;
	public final static int DELETE_DATA_END = 1003;
	public final static int DATA_CLEAR = 1004;
	/**
	 * When true, the next list request uses httpUrl without the adapter page index appended; set
	 * after a comment is sent and cleared once the refreshed list arrives.
	 */
	public static boolean isSend = false;

	private boolean ifFinish = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_comment);
		initView();

		setListData();
	}
	/**
	 * Does nothing when offline, so ifFinish stays false and pull-to-load can retry.
	 */
	public void setListData() {
		if (Utils.isConnect(mContext)) {
			Utils.onCreateDialog(this);
			httpUrl = mServersPort.List("comment", mChid, "1", mType,
					false, false);
			ifFinish = true;
			TaskManager.getInstance().submit(
					new CollectListTask(Task.TASK_PRIORITY_HEIGHT));

		}
	}

	public Handler mHandler = new Handler() {

		// Every message, including unknown codes, ends the pending request: the dialog is closed
		// and load-more is stopped after the switch.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			ifFinish = false;
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END:
				mAdapter.refresh(list);
				isSend=false;
				break;

			case DATA_CLEAR:
				mAdapter.clear();
				break;

			case DELETE_DATA_END:

				// Only "0" and "1" are handled; any other reply leaves the list unchanged without
				// a toast.
				if (deleteCode.equals("0")) {
					mToastShow.show(R.string.delete_error);
				} else if (deleteCode.equals("1")) {
					if (item != -100) {
						mAdapter.getList().remove(item);
						mAdapter.notifyDataSetChanged();
					}
				}

				break;
			// Sent when the server returns null, "" or "[]".
			case 1000:

				mToastShow.show(R.string.not_data);

				break;
			default:
				break;
			}
			Utils.onfinishDialog();
			mXListView.stopLoadMore();

		};
	};

	/**
	 * Replaces list with a fresh one on every call. If an entry fails to parse, the loop stops and
	 * entries parsed before it are kept.
	 */
	private void parseJson(String jsonStr) {
		list = new ArrayList<MyCommentsBean>();
		try {
			JSONArray array = new JSONArray(jsonStr);
			for (int i = 0; i < array.length(); i++) {
				MyCommentsBean bean = new MyCommentsBean();
				JSONObject object = array.getJSONObject(i);
				bean.setChid(object.getString("cid"));
				bean.setContent(object.getString("content"));
				bean.setId(object.getString("id"));
				bean.setLinkid(object.getString("linkid"));
				bean.setRegtime(object.getString("regtime"));
				bean.setTitle(object.getString("title"));
				bean.setType(object.getString("type"));
				bean.setUid(object.getString("uid"));
				
				JSONObject userObj = object.getJSONObject("user");
				// Users without a real name are shown as their uid followed by "游客"; the row click
				// handler looks for that marker to mention the uid instead.
				if (TextUtils.isEmpty(userObj.getString("realname"))) {
					bean.setRealname(object.getString("uid") + "游客");
				} else {
					bean.setRealname(userObj.getString("realname"));
				}
				// Fetches the avatar once per comment during parsing, so list loading takes one
				// extra request per row.
				loadUserLogo(bean);
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		list.size();

		 
	}

	public void loadUserLogo(MyCommentsBean bean) {
		bean.setUserlogo(getUserLogo(bean.getUid()));
	}

	@SuppressLint("NewApi")
	private Bitmap getUserLogo(String uid) {
		bitmap = null;
		String url_head = NetworkConstant.sPortServe() + "User_Logo?id=";
		String loadImg = Protocol.getInstance(mContext).getHttpGep(
				url_head + uid);
		if (loadImg == null || loadImg.equals("")) {
			return null;
		} else {
			try {
				byte[] bitmapArray;
				bitmapArray = Base64.decode(loadImg, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
						bitmapArray.length);
			} catch (Exception e) {
			}
			return bitmap;
		}
	}

	@SuppressLint("NewApi")
	private void initView() {

		// 初始化界面
		mMainLeftView.setVisibility(View.VISIBLE);
		mMainTitleView.setText("评论列表");

		isShowKb = getIntent().getIntExtra("isShowKb", 0);
		beanTitle = getIntent().getStringExtra("beanTitle");
		mType = getIntent().getStringExtra("ExtraType");
		mChid = getIntent().getStringExtra("ExtraChid");
		mSendView = (Button) findViewById(R.id.btn_send);
		mSendView.setOnClickListener(this);
		mCommentsEditText = (EditText) findViewById(R.id.et_comments);
		mCommentLayout = (LinearLayout) findViewById(R.id.content_comment_layout);
		// 1 shows the input bar and 0 hides it; any other value leaves the layout's own
		// visibility.
		if (isShowKb == 1) {
			mCommentLayout.setVisibility(View.VISIBLE);
		} else if (isShowKb == 0) {
			mCommentLayout.setVisibility(View.GONE);
		}

		// XListView加载
		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setOnItemLongClickListener(this);
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(this);

		mAdapter = new DetailCommentsAdapter(mContext);
		mXListView.setAdapter(mAdapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (!isUserLogin()) {
					Intent intent = new Intent();
					intent.setClass(mContext, LoadOrRegister.class);
					intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
					startActivity(intent);
				} else {
					XListView listView = ((XListView) parent);
					int headerCount = listView.getHeaderViewsCount();
					// Adapter positions exclude header views, e.g. position 1 with one header maps
					// to item 0.
					int pos = position - headerCount;
					if (position < 0 || position >= listView.getCount()) {
						Log.v(TAG, "Invalid position:" + position
								+ " headerCount:" + headerCount);
					}
					MyCommentsBean bean = mAdapter.getItem(pos);
					// Replying to one's own comment is refused; otherwise the input bar is shown
					// with an @mention.
					if (AppShareData.userId.equals(bean.getUid() + "")) {
						String tag = "dialog";
						DialogFragment myFragment = MyDialog.newInstance("提示！",
								"对不起，不能回复自己");
						myFragment.show(getFragmentManager(), tag);

					} else {
						mCommentLayout.setVisibility(View.VISIBLE);

						if (bean.getRealname().contains("游客")) {
							mCommentsEditText.setText("@" + bean.getUid());
						} else {
							mCommentsEditText.setText("@" + bean.getRealname());
						}
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyCommentsBean bean = mAdapter.getList().get(position);
		String type = bean.getType();
		String getId = bean.getLinkid();
		skip(getId, type, "", bean, bean.getUid());
	}

	/**
	 * Opens the detail screen for the comment's linked item by type; unknown types do nothing.
	 */
	private void skip(String mChid, String mType, String mTypeID, TsouBean bean,
			String uid) {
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

	@Override
	public void onLoadMore() {
		if(!ifFinish) {
			setListData();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {

		if (!isUserLogin()) {
			Intent intent = new Intent(mContext, LoadOrRegister.class)
					.putExtra("ExtraHasBack", true);
			startActivityForResult(intent, 0);
		} else {

			AlertDialog.Builder b = new AlertDialog.Builder(this)
					.setTitle("删除").setMessage("是否删除当前数据？");
			b.setPositiveButton("删除", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					// Only the author's own comments can be deleted; the check runs when "删除" is
					// confirmed, not on the long press.
					if (!mAdapter.getList().get(position).getUid()
							.equals(AppShareData.userId) ) {
						mToastShow.show("不能删除别人的评论！");
					} else if (Utils.isConnect(mContext)) {
						final String id = mAdapter.getList().get(position)
								.getId();
						httpUrl = mServersPort.DisAll_Del(id, "");
						TaskManager.getInstance().submit(
								new Fav_DelTask(Task.TASK_PRIORITY_HEIGHT,
										position));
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
		}
		return true;
	}

	 class CollectListTask extends Task {
		public CollectListTask(int prority) {
			super(prority);
		}

		@Override
		protected void doTask() {
		try {
			String newsListString=null;
			// After a send, the first page is fetched again; otherwise the adapter's page index is
			// appended to httpUrl.
			if (isSend) {
		  newsListString = mProtocol.getJsonData(httpUrl);
			}else{
				newsListString = mProtocol.getJsonData(httpUrl + mAdapter.getPageIndex());
			}
			// "[]" counts as no data, so an empty page shows the not_data toast instead of an
			// empty refresh.
			if (newsListString != null && !newsListString.equals("")&& !newsListString.equals("[]")) {
				parseJson(newsListString);
				mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
			} else {
				mHandler.sendEmptyMessage(1000);
			}
		} catch (AppException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(0);
			Utils.mHandler.sendEmptyMessage(Utils.Dialog_S);
		}
	}

	}

	 class Fav_DelTask extends Task {
		public Fav_DelTask(int prority,int position) {
			super(prority);
			// Records the target row in the shared field; a later delete request overwrites it.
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
	public void onClick(View v) {

		if (v.getId() == R.id.main_left_img) {
			this.finish();
		} else if (v.getId() == R.id.btn_send) {
			comment();
		}
	}

	@SuppressLint("NewApi")
	private boolean checkInformation() {

		boolean bl = false;

		// Rejects empty or whitespace-only text. The 200-character limit below counts the
		// untrimmed text, while the text that is sent is trimmed.
		if (mCommentsEditText.getText().toString().trim().equals("")
				|| mCommentsEditText.getText().toString().trim() == null) {
			bl = false;
			mCommentsEditText.requestFocus();
			mCommentsEditText.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！",
					getString(R.string.text_no_comment_notice));
			myFragment.show(getFragmentManager(), tag);
		} else {
			bl = true;
			if (mCommentsEditText.getText().toString().length() > 200) {
				bl = false;
				mCommentsEditText.requestFocus();
				mCommentsEditText.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！",
						"评论长度不得多于200字");
				myFragment.show(getFragmentManager(), tag);
			} else {
				bl = true;
			}
		}
		return bl;
	}

	private void comment() {
		if (!isUserLogin()) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoadOrRegister.class);
			intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		} else {
			content = mCommentsEditText.getText().toString().trim();
			if (checkInformation()) {
				mCommonAsyncTask.taskSendReport(mChid, mType, beanTitle, content, null,
						new Async.TaskStatusListener<AsyncResult<Integer>>() {

							@Override
							public void onResult(AsyncResult.ResultType status,
									AsyncResult<Integer> t, Async.LoadedFrom loadedFrom) {
								if (status == AsyncResult.ResultType.SUCCESS) {
									// DATA_CLEAR is queued before the reload, so the handler
									// clears the adapter before the refreshed list is shown.
									mCommentsEditText.setText("");
									mCommentsEditText.clearFocus();
									mHandler.sendEmptyMessage(DATA_CLEAR);
									isSend=true;
									setListData();
								}
							}
						});
			}
		}

	}
}
