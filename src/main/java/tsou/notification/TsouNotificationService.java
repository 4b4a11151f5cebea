package tsou.notification;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import luki.base.AppException;
import tsou.lib.R;
import tsou.lib.util.HelpClass;

/**
 * Registers this device with the app server once, then logs in over XMPP and turns every incoming
 * chat message into a status-bar notification. Connection state lives in instance fields guarded
 * by mIsLoging and mIsLoginSuccessed.
 */
public class TsouNotificationService extends Service {
	private final static String TAG = TsouNotificationService.class.getSimpleName();

	public static final String VERSION_NO = "vone";// 版本号
	private static final int MAX_TRY_RECONNECT_TIMES = 1;
	private static final int MAX_TRY_LOGIN_TIMES = 1;
	private static final String APPSERVER = "http://appserver.example/OpenFire/OfUser.html?Softid=";
	public static final String EXTRA_CID = "ExtraCid";

	public static final String EXTRA_HOME_ACTIVITY = "ExtraHomeActivity";// 首页类名
	public static final String EXTRA_DETAIL_ACTIVITY = "ExtraDetailActivity";// 通知详情页类名
	public static final String EXTRA_DEBUG = "ExtraDebug";// 是否启用调试日志
	public static final String EXTRA_CONSTRAINT = "ExtraConstraint";// 是否使用严格模式
	public static final String EXTRA_APPNAME = "ExtraAppname";// 应用名字

	private int mNotificationId = 0;
	private TsouPreference mPreference;// 配置信息
	private int mTryLoginTimes = 0;// 登录尝试次数
	private int mTryReconnectTimes = 0;// 重连接尝试次数
	private boolean mIsLoginSuccessed = false;// 是否登录成功
	private boolean mIsLoging = false;// 正在尝试
	private TsouAsyncTask mTaskSendProgramInfo;
	private String mCid;
	private Class<? extends Activity> mHomeActivity;
	private Class<? extends Activity> mDetailActivity;
	private String mAppname;
	private boolean isDebug;
	private String IMEI = "";
	private String mLastTime = String.valueOf(System.currentTimeMillis());
	private boolean isConstraint = false;

	private final IBinder mBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
	};

	static {
		try {
			// Loading the Smack reconnection manager here makes its static initialization run
			// before any connection is created.
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new AppException.Config(this).clazz(AppException.Type.SERVICE, getClass()).resease(false);
		mTaskSendProgramInfo = new TsouAsyncTask(this);
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		this.IMEI = tm.getDeviceId();
		mPreference = new TsouPreference(this);
		L.e("Service onCreate");

		return;
	}

	@Deprecated
	public static Intent getPendingIntent(Context context, String cid, Class<? extends Activity> homeClazz,
			Class<? extends Activity> detailClazz) {
		return getPendingIntent(context, cid, homeClazz, detailClazz, false);
	}

	public static Intent getPendingIntentNew(Context context, String cid, String appName,
			Class<? extends Activity> homeClazz, Class<? extends Activity> detailClazz) {

		return getPendingIntentNew(context, cid, appName, homeClazz, detailClazz, false);
	}

	@Deprecated
	public static Intent getPendingIntent(Context context, String cid, Class<? extends Activity> homeClazz,
			Class<? extends Activity> detailClazz, boolean debug) {

		return getPendingIntent(context, cid, homeClazz, detailClazz, debug, false);
	}

	public static Intent getPendingIntentNew(Context context, String cid, String appName,
			Class<? extends Activity> homeClazz, Class<? extends Activity> detailClazz, boolean debug) {

		return getPendingIntentNew(context, cid, appName, homeClazz, detailClazz, debug, false);
	}

	@Deprecated
	public static Intent getPendingIntent(Context context, String cid, Class<? extends Activity> homeClazz,
			Class<? extends Activity> detailClazz, boolean debug, boolean isConstraint) {

		Intent i = new Intent(context, TsouNotificationService.class);
		i.putExtra(EXTRA_CID, cid);
		i.putExtra(EXTRA_HOME_ACTIVITY, homeClazz);
		i.putExtra(EXTRA_DETAIL_ACTIVITY, detailClazz);
		i.putExtra(EXTRA_DEBUG, debug);
		i.putExtra(EXTRA_CONSTRAINT, isConstraint);

		return i;
	}

	public static Intent getPendingIntentNew(Context context, String cid, String appName,
			Class<? extends Activity> homeClazz, Class<? extends Activity> detailClazz, boolean debug,
			boolean isConstraint) {

		Intent i = new Intent(context, TsouNotificationService.class);
		i.putExtra(EXTRA_CID, cid);
		i.putExtra(EXTRA_APPNAME, appName);
		i.putExtra(EXTRA_HOME_ACTIVITY, homeClazz);
		i.putExtra(EXTRA_DETAIL_ACTIVITY, detailClazz);
		i.putExtra(EXTRA_DEBUG, debug);
		i.putExtra(EXTRA_CONSTRAINT, isConstraint);

		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return i;
	}

	/**
	 * Intents built through the deprecated methods carry no app name, so "alert" notifications get
	 * a null one.
	 */
	@Deprecated
	public static Intent getPendingIntent(Context context, IntentData data) {
		return getPendingIntent(context, data.mCid, data.mHomeClazz, data.mDetailClazz, data.mIsDebug, data.mIsConstraint);
	}

	public static Intent getPendingIntentNew(Context context, IntentData data) {
		return getPendingIntentNew(context, data.mCid, data.mAppName, data.mHomeClazz, data.mDetailClazz, data.mIsDebug,
				data.mIsConstraint);
	}

	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void enableStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork() // or .detectAll() for all detectable problems
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
				.penaltyDeath().build());

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// Only a non-empty cid or app name and non-null classes overwrite earlier values, so a
			// later start without them keeps the old ones. The debug and constraint flags are
			// always overwritten and default to false. A null intent ends in the catch and leaves
			// every field unchanged.
			String cid = intent.getStringExtra(EXTRA_CID);
			if (cid != null && !cid.equals("")) {
				mCid = cid;
			}

			String appName = intent.getStringExtra(EXTRA_APPNAME);
			if (appName != null && !appName.equals("")) {
				mAppname = appName;
			}

			Class<? extends Activity> clazz = (Class<? extends Activity>) intent
					.getSerializableExtra(EXTRA_HOME_ACTIVITY);
			if (clazz != null) {
				mHomeActivity = clazz;
			}

			Class<? extends Activity> detailClazz = (Class<? extends Activity>) intent
					.getSerializableExtra(EXTRA_DETAIL_ACTIVITY);
			if (detailClazz != null) {
				mDetailActivity = detailClazz;
			}

			isDebug = intent.getBooleanExtra(EXTRA_DEBUG, false);
			if (isDebug) {
				L.enableLogging();
			}

			isConstraint = intent.getBooleanExtra(EXTRA_CONSTRAINT, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~onStartCommand");
		L.e("~~mTryReconnectTimes:" + mTryReconnectTimes + "~~mTryLoginTimes:" + mTryLoginTimes);
		L.e("Cid:" + mCid);
		L.e("clazz:" + mHomeActivity);
		L.e("debug:" + isDebug);
		L.e("constraint:" + isConstraint);

		// StrictMode is applied only when requested and on SDK levels above 9. The VM policy uses
		// penaltyDeath, so a leaked SQLite object ends the process.
		if (isConstraint && Build.VERSION.SDK_INT > 9) {
			enableStrictMode();

			L.e("---------------------------------------------------------"
					+ "ConstraintLine\n"
					+ "---------------------------------------------------------");
		}

		connect();

		// If the process is killed, the system restarts the service with the last intent, so the
		// cid and activity classes come back.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private void connect() {
		L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~connect");
		L.e("~~mTryReconnectTimes:" + mTryReconnectTimes + "~~mTryLoginTimes:" + mTryLoginTimes);

		if (mIsLoging) {
			L.e("check loging in connect, return");

			return;
		}

		if (mIsLoginSuccessed) {
			L.e("check mIsLoginSuccessed in connect, return");

			return;
		}

		// The flags are checked again under the class-wide lock. Setting mIsLoging inside it makes
		// any concurrent or later call return until a path clears the flag.
		synchronized (TsouNotificationService.class) {
			if (mIsLoging) {
				L.e("check loging in connect, return");

				return;
			}

			if (mIsLoginSuccessed) {
				L.e("check mIsLoginSuccessed in connect, return");

				return;
			}

			mIsLoging = true;
			XmppConnManager.getInstance().closeConnection();

			try {
				// Each fresh connect starts a new reconnect budget.
				mTryReconnectTimes = 0;
				// The persisted flag means only the first run calls the app server. After that,
				// login goes straight to XMPP.
				if (mPreference.getIsRegistered()) {
					doConnection();
				} else {
					sendProgramInfo();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing the flag on failure lets the next start or connection event try again.
				// Otherwise connect would return early forever.
				mIsLoging = false;
			}
		}
	}

	private void sendProgramInfo() {
		L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~sendProgramInfo");
		L.e("~~mTryReconnectTimes:" + mTryReconnectTimes + "~~mTryLoginTimes:" + mTryLoginTimes);

		TaskData d = new TaskData();
		// For example, cid "123" gives "...Softid=123&Ver=vone&Imei=<device id>". The same three
		// values joined form the XMPP user name in login. A null device id is concatenated as
		// "null".
		d.mUrl = APPSERVER + mCid + "&Ver=" + VERSION_NO + "&Imei=" + IMEI;
		d.mDataType = new TypeToken<OpenFireBean>() {
		}.getType();
		mTaskSendProgramInfo.start(d, new OnPostExecuteListener() {

			@Override
			public void onPostExecute(TaskData taskData) {
				if (taskData.mResultCode == ResultCode.SUCCESS) {
					OpenFireBean data = taskData.mResultData;
					// A positive code counts as registered and is persisted. Any other code, or a
					// failed request, clears mIsLoging without retrying.
					if (data.getCode() > 0) {
						mPreference.mEditor.putBoolean("isRegistered", true).commit();
						doConnection();
					} else {
						mIsLoging = false;
					}
				} else {
					mIsLoging = false;
				}
			}
		});

	}

	private void doConnection() {
		L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~doConnection");
		L.e("~~mTryReconnectTimes:" + mTryReconnectTimes + "~~mTryLoginTimes:" + mTryLoginTimes);

		if (mIsLoginSuccessed) {
			L.e("check logged in doConnection, return");
			mIsLoging = false;

			return;
		}

		initConnection();

		mTryLoginTimes = 0;
		tryLogin();
	}

	private void reConnection() {
		L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~reConnection");
		L.e("~~mTryReconnectTimes:" + mTryReconnectTimes + "~~mTryLoginTimes:" + mTryLoginTimes);

		if (mIsLoginSuccessed) {
			L.e("check logged in reConnection, return");
			mIsLoging = false;

			return;
		}

		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mIsLoginSuccessed) {
					L.e("check logged in reConnection run, return");
					mIsLoging = false;

					return;
				}

				// Because the check is ">" against 1, counters 0 and 1 pass. With two login
				// attempts per round, one connect gives 3 rounds × 2 = 6 login attempts, spaced 10
				// s apart, before mIsLoging is cleared.
				if (mTryReconnectTimes > MAX_TRY_RECONNECT_TIMES) {
					mIsLoging = false;

					return;
				}

				mTryReconnectTimes++;

				XmppConnManager.getInstance().closeConnection();
				doConnection();
			}
		}, 10000);
	}

	private void tryLogin() {
		L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~tryLogin");
		L.e("~~mTryReconnectTimes:" + mTryReconnectTimes + "~~mTryLoginTimes:" + mTryLoginTimes);

		if (mIsLoginSuccessed) {
			L.e("check logged in tryLogin, return");
			mIsLoging = false;

			return;
		}

		// The same ">" rule allows two login attempts per doConnection. The third call hands over
		// to reConnection.
		if (mTryLoginTimes > MAX_TRY_LOGIN_TIMES) {
			reConnection();
			return;
		}

		mTryLoginTimes++;
		// login() also sets the field itself on success. This assignment stores the same result
		// and clears it on failure.
		mIsLoginSuccessed = login();

		if (!mIsLoginSuccessed) {
			new Handler(getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					tryLogin();
				}
			}, 10000);
		} else {
			mIsLoging = false;
		}
	}

	private void initConnection() {
		L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~initConnection");
		L.e("~~mTryReconnectTimes:" + mTryReconnectTimes + "~~mTryLoginTimes:" + mTryLoginTimes);

		XMPPConnection conn = XmppConnManager.getInstance().getConnection();
		// If there is no live connection, no packet or connection listeners are attached.
		// doConnection still goes on to log in.
		if (conn == null || !conn.isConnected()) {
			return;
		}

		L.e("---------------------------------------------------------" + "initConnection\n"
				+ "---------------------------------------------------------");
		final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		PacketFilter filter = new PacketTypeFilter(Message.class);

		PacketListener packetlistener = new PacketListener() {
			public void processPacket(Packet packet) {
				System.out.println("Activity----processPacket" + packet.toXML());
				Message mes = (Message) packet;
				L.e("---------------------------------------------------------来自："
						+ mes.getFrom()
						+ "  消息内容：" + mes.getBody() + "\n" + "---------------------------------------------------------");
				String message = mes.getBody();
				// A body may carry a "tsou" prefix. The 4 characters are dropped and the rest
				// trimmed before JSON parsing. Bodies without the prefix are parsed as they are.
				if (message.startsWith("tsou")) {
					message = message.substring(4).trim();
				}

				Gson gson = new Gson();
				NotificationBean n = gson.fromJson(message, new TypeToken<NotificationBean>() {
				}.getType());
				synchronized (mLastTime) {
					// A message whose time string equals the previous one is treated as a
					// duplicate and shows nothing. Only the immediately preceding time is
					// remembered.
					if (mLastTime.equals(n.getTime())) {
						return;
					}

					mLastTime = n.getTime();

					final int icon = R.drawable.notification;
					final CharSequence tickerText = "通知";
					final long when = System.currentTimeMillis();

					Notification notification = new Notification(icon, tickerText, when);

					Intent notificationintent = null;
					// "alert" opens TsouNotificationActivity with the app name. "into" opens the
					// home activity. Every other type opens the detail activity with the info id
					// and type.
					if (HelpClass.isEqual(n.getType(), "alert")) {
						notificationintent = new Intent(TsouNotificationService.this, TsouNotificationActivity.class);
						notificationintent.putExtra(EXTRA_APPNAME, mAppname);
					} else if (HelpClass.isEqual(n.getType(), "into")) {
						notificationintent = new Intent(TsouNotificationService.this, mHomeActivity);
					} else {
						notificationintent = new Intent(TsouNotificationService.this, mDetailActivity);
						notificationintent.putExtra("ExtraID", n.getInfoid());
						notificationintent.putExtra("ExtraType", n.getInfotype());
					}

					// A distinct data URI per notification keeps PendingIntents with request code
					// 0 from matching each other. Without it, FLAG_UPDATE_CURRENT would rewrite
					// the extras of earlier notifications.
					notificationintent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
					notificationintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					notificationintent.putExtra("Notification", n);
					notificationintent.putExtra(EXTRA_HOME_ACTIVITY, mHomeActivity);
					PendingIntent mPendingIntent = PendingIntent.getActivity(TsouNotificationService.this, 0, notificationintent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
					notification = Notification.Builder.recoverBuilder(TsouNotificationService.this, notification).setContentTitle("您有新的消息")
							.setContentText(n.getMessage()).setContentIntent(mPendingIntent).build();
					// Plain assignment replaces any flags and defaults set by the builder, leaving
					// only auto-cancel and the default sound.
					notification.flags = Notification.FLAG_AUTO_CANCEL;

					notification.defaults = Notification.DEFAULT_SOUND;

					// notificationId 必须不一样
					mNotificationManager.notify(mNotificationId, notification);
					// The id starts at 0 for each service instance.
					mNotificationId++;
				}
			}
		};

		conn.addPacketListener(packetlistener, filter);
		// 添加连接监听
		conn.addConnectionListener(new ConnectionListener() {
			@Override
			public void reconnectionSuccessful() {
				L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~reconnectionSuccessful");
			}

			@Override
			public void reconnectionFailed(Exception e) {
				L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~reconnectionFailed");
				e.printStackTrace();
			}

			@Override
			public void reconnectingIn(int seconds) {
				L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~reconnectingIn seconds:" + seconds);
			}

			@Override
			public void connectionClosedOnError(Exception e) {
				L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~connectionClosedOnError");
				e.printStackTrace();

				// Clearing the login flag lets connect start over. It still returns if a login
				// attempt is in progress.
				mIsLoginSuccessed = false;
				connect();
			}

			@Override
			public void connectionClosed() {
				L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~connectionClosed");
				mIsLoginSuccessed = false;
				connect();
			}
		});

	}

	private boolean login() {
		L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~login");
		L.e("~~mTryReconnectTimes:" + mTryReconnectTimes + "~~mTryLoginTimes:" + mTryLoginTimes);

		boolean isLoginSuccessed = false;
		try {
			XMPPConnection conn = XmppConnManager.getInstance().getConnection();
			if (conn == null) {
				L.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~connection is null when login");
			} else {
				// 登录
				conn.login(mCid + VERSION_NO + IMEI, "PASSWORD_PLACEHOLDER");

				L.e("---------------------------------------------------------" + "login success\n"
						+ "---------------------------------------------------------");
				mTryLoginTimes = 0;
				mTryReconnectTimes = 0;
				mIsLoginSuccessed = true;
				isLoginSuccessed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();

			L.e("---------------------------------------------------------" + "login fail\n"
					+ "---------------------------------------------------------");
			isLoginSuccessed = false;
		}

		return isLoginSuccessed;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Closing the connection on destroy stops message delivery until the service is started
		// again.
		XmppConnManager.getInstance().closeConnection();

		return;
	}

	public String getJsonData(String url) throws HttpHostConnectException, ConnectTimeoutException {
		HttpGet request = new HttpGet(url);
		return getHttp(request);
	}

	/**
	 * Returns the body decoded with the platform default charset on HTTP 200. It returns null on
	 * any other status, on a connect failure or timeout, and on any other exception.
	 */
	public String getHttp(HttpGet request) {
		String result = null;

		try {
			HttpClient httpClient = getHttpClient();
			HttpResponse response = httpClient.execute(request);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream in = response.getEntity().getContent();
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				int len = -1;

				byte[] buff = new byte[1024];
				while ((len = in.read(buff)) != -1) {
					os.write(buff, 0, len);
				}

				in.close();
				byte[] dataByteArray = os.toByteArray();
				os.close();
				result = new String(dataByteArray);
			}
		} catch (HttpHostConnectException e) {
			result = null;
		} catch (ConnectTimeoutException e) {
		} catch (Exception e) {
			try {
				e.printStackTrace();
				result = null;
			} catch (Exception ex) {
			}
		}

		return result;
	}

	private HttpClient getHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();
		// Both the connect and socket timeouts are 5000 ms.
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		return new DefaultHttpClient(httpParams);
	}

	class TsouAsyncTask {

		public TsouAsyncTask() {
		}

		public TsouAsyncTask(Context context) {
		}

		public void start(final TaskData taskData, final OnPostExecuteListener onPostExecuteListener) {
			// The handler binds to the calling thread's looper. onPostExecute therefore runs on
			// that thread, which must have a Looper.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					if (msg.what == 0) {
						taskData.mResultCode = ResultCode.SUCCESS;
					} else {
						taskData.mResultCode = ResultCode.FAILED;
					}

					onPostExecuteListener.onPostExecute(taskData);
				}
			};

			new Thread() {
				@Override
				public void run() {
					try {
						String json = getJsonData(taskData.mUrl);
						// A null, empty or "[]" response counts as failure (what -1). A parsed
						// body counts as success (what 0). A JSON error also ends as failure.
						if (json == null || json.equals("") || json.equals("[]")) {
							handler.sendEmptyMessage(-1);
						} else {
							Gson gson = new Gson();
							taskData.mResultData = gson.fromJson(json, taskData.mDataType);
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					}
				}
			}.start();

			return;
		}

	}

	class TaskData {
		public Object mMethod;
		public String mUrl;
		public Type mDataType;
		protected ResultCode mResultCode;
		protected OpenFireBean mResultData;
	}

	interface OnPostExecuteListener {
		public void onPostExecute(TaskData taskData);
	}

	enum ResultCode {
		SUCCESS, FAILED
	}

	/**
	 * Serializable holder for the extras that getPendingIntentNew puts on the start intent.
	 */
	public static class IntentData implements Serializable {

		private static final long serialVersionUID = 1L;
		
		String mCid;
		String mAppName;
		Class<? extends Activity> mHomeClazz;
		Class<? extends Activity> mDetailClazz;
		boolean mIsDebug;
		boolean mIsConstraint;

		/**
		 * Leaves mAppName null.
		 */
		@Deprecated
		public IntentData(String cid, Class<? extends Activity> homeClazz, Class<? extends Activity> detailClazz,
				boolean debug, boolean isConstraint) {
			mCid = cid;
			mHomeClazz = homeClazz;
			mDetailClazz = detailClazz;
			mIsDebug = debug;
			mIsConstraint = isConstraint;
		}

		public IntentData(String cid, String appName, Class<? extends Activity> homeClazz,
				Class<? extends Activity> detailClazz, boolean debug, boolean isConstraint) {
			mCid = cid;
			mAppName = appName;
			mHomeClazz = homeClazz;
			mDetailClazz = detailClazz;
			mIsDebug = debug;
			mIsConstraint = isConstraint;
		}

	}

}
