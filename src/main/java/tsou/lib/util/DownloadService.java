package tsou.lib.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import tsou.lib.R;
import tsou.lib.config.TsouConfig;

/**下载服务
 *
 */
public class DownloadService extends Service {

	/**
	 * Written by the download thread and by the binder and handler on the main thread; the read
	 * loop stops once it is true.
	 */
	private boolean canceled;// 记录状态
	/**
	 * Percentage from 0 to 100, read through DownloadBinder.getProgress().
	 */
	private int progress;// 下载进度
	/**
	 * Also used as the Handler message code that builds the notification, so it must stay
	 * different from 0, 2 and 3.
	 */
	private static final int NOTIFY_ID = 10;// 通知下载标志
	private String ACTION_CANCEL = "action.down.cancel";
	private String apkUrl;// 下载路径
	private File saveFile;// 下载后保存路径
	private Context mContext = this;
	private NotificationManager mNotificationManager;// 通知管理
	Notification mNotification;// 通知消息
	private boolean serviceIsDestroy = false; // 服务是否被销毁
	private DownloadBinder binder;// 自定义Binder，供绑定方控制下载
	private String fileName;// 下载文件名称
	private BroadcastReceiver onClickReceiver;
	private ICallbackResult callback;// 下载结束时的回调

	public interface ICallbackResult {
		void OnBackResult(Object result);
	}

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("是否执行了 onBind");
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("downloadservice ondestroy");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("downloadservice onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		System.out.println("downloadservice onRebind");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The download URL is fixed once, when the service is created; later runs through the
		// binder reuse it.
		if (TsouConfig.IS_UPDATE)
			apkUrl = ServersPort.getInstance().Down();
		else
			apkUrl = "http://bcs.baidu.com/lbsapp/map/BaiduMaps_Android_6-8-0_3052.apk";
		binder = new DownloadBinder();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	private void startDownload() {
		canceled = false;
		downloadApk();
	}

	private void setUpNotification() {
		int icon = R.drawable.notification_icon;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon, tickerText, when);
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;

		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, fileName + "正在下载...(点击取消下载)");
		mNotification.contentView = contentView;

		mNotification.contentIntent = getPendingIntent0();
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	/**
	 * 下载文件
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		// 启动下载线程
		downLoadThread.start();
	}

	private Thread downLoadThread;

	/**
	 * Created with no Looper argument, so it runs on the thread that builds the service, the main
	 * thread. Message codes: 0 finished, 2 cancelled from the notification, 3 network or I/O
	 * failure, NOTIFY_ID show the progress notification.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 下载完成
			case 0:
				ToastShow.getInstance(mContext).show("下载完成!");
				// 解除广播接受者
				if (onClickReceiver != null)
					unregisterReceiver(onClickReceiver);
				System.out.println("下载完毕!!!!!!!!!!!");
				// Each end case swaps the ongoing notification for a dismissable one, sets
				// serviceIsDestroy and stops the service, so binder clients can see the run is
				// over.
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.contentView = null;
				PendingIntent contentIntent = getPendingIntent();
				mNotification = Notification.Builder.recoverBuilder(mContext, mNotification).setContentTitle("下载完成")
						.setContentText("文件已下载完毕").setContentIntent(contentIntent).build();
				serviceIsDestroy = true;
				mNotificationManager.notify(NOTIFY_ID, mNotification);

				callback.OnBackResult("");
				stopSelf();
				break;
			// 取消下载
			case 2:
				canceled = true;
				if (onClickReceiver != null)
					unregisterReceiver(onClickReceiver);
				System.out.println("下载取消!!!!!!!!!!!");
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.contentView = null;
				mNotification = Notification.Builder.recoverBuilder(mContext, mNotification).setContentTitle("下载取消")
						.setContentText("文件取消下载").setContentIntent(PendingIntent.getActivity(mContext, 0,
								new Intent(), 0)).build();

				serviceIsDestroy = true;
				mNotificationManager.notify(NOTIFY_ID, mNotification);

				callback.OnBackResult("");
				stopSelf();
				break;

			case 3:
				// A failure before the NOTIFY_ID message is handled leaves no notification yet;
				// building it here also registers the cancel receiver, which the next lines
				// unregister.
				if (mNotification == null) setUpNotification();// 连接时就失败: 还没有通知
				canceled = true;
				if (onClickReceiver != null)
					unregisterReceiver(onClickReceiver);
				System.out.println("下载取消!!!!!!!!!!!");
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.contentView = null;
				mNotification = Notification.Builder.recoverBuilder(mContext, mNotification).setContentTitle("网络问题").setContentText("请检查网络情况")
						.setContentIntent(PendingIntent.getActivity(mContext, 0, new Intent(), 0)).build();

				serviceIsDestroy = true;
				mNotificationManager.notify(NOTIFY_ID, mNotification);

				callback.OnBackResult("");
				stopSelf();
				break;

			case NOTIFY_ID:
				setUpNotification();// 设置通知

			// NOTIFY_ID falls through to this break on purpose.
			default:
				break;
			}
		}

	};

	public class DownloadBinder extends Binder {
		/**
		 * 开始下载
		 */
		public void start() {

			// A new run starts only if no download thread exists or the last one has ended, so
			// repeated calls during a download are ignored.
			if (downLoadThread == null || !downLoadThread.isAlive()) {
				ToastShow.getInstance(mContext).show("开始下载更新...");
				progress = 0;
				new Thread() {
					public void run() {
						startDownload();
					};
				}.start();
			}
		}

		/**
		 * 取消下载
		 */
		public void cancel() {
			// Only sets the flag. The loop notices it after the current 1024-byte chunk, and the
			// notification is not updated; cancelNotification() does that.
			canceled = true;
		}

		/**
		 * 获取下载进度
		 * 
		 * @return
		 */
		public int getProgress() {
			return progress;
		}

		/**
		 * 下载是否取消
		 * 
		 * @return
		 */
		public boolean isCanceled() {
			return canceled;
		}

		/**
		 * 服务是否已销毁
		 * 
		 * @return
		 */
		public boolean serviceIsDestroy() {
			return serviceIsDestroy;
		}

		/**
		 * 发送取消下载的消息
		 */
		public void cancelNotification() {
			mHandler.sendEmptyMessage(2);
		}

		/**
		 * 添加回调接口
		 * 
		 * @param callback
		 */
		public void addCallback(ICallbackResult callback) {
			DownloadService.this.callback = callback;
		}

	}

	private int lastRate = 0;

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpEntity entity;
			long length;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(apkUrl);
				HttpResponse response;
				response = client.execute(get);
				entity = response.getEntity();
				// getContentLength() returns -1 when the server sends no length, and the
				// percentage below then comes out negative.
				length = entity.getContentLength();
				Log.isLoggable("DownTag", (int) length);
				is = entity.getContent();
				if (is == null) {
					throw new RuntimeException("isStream is null");
				}
				fileName = Utils.getDownloadFileName(response);

				// The notification must be built on the handler thread; this message asks for it
				// before any bytes are written.
				Message msg = mHandler.obtainMessage();
				msg.what = NOTIFY_ID;
				mHandler.sendMessage(msg);// 发送通知消息
				// 等待通知初始化完成再进行下载
				try {
					// Gives the main thread a short head start to show the notification. Nothing
					// waits for it to actually finish.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				saveFile = new File(Environment.getExternalStorageDirectory(),
						fileName);
				if (!saveFile.exists())
					saveFile.createNewFile();
				// FileOutputStream truncates, so a file left by an earlier run is overwritten, not
				// appended to.
				fos = new FileOutputStream(saveFile);

				int count = 0;
				byte buf[] = new byte[1024];
				int numread;
				do {
					numread = is.read(buf);
					count += numread;
					// For example, 524288 of 2097152 bytes read gives 25.
					progress = (int) (((float) count / length) * 100);
					// read() returns -1 at the end of the stream. This posts the "finished"
					// message and sets canceled only to leave the loop.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(0);
						canceled = true;
						break;
					}
					fos.write(buf, 0, numread);
				} while (!canceled);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(3);
			} catch (SocketException e) {
				Message msg = mHandler.obtainMessage();
				msg.what = 3;
				mHandler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(3);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 安装文件，一般固定写法
	 */
	private void installApk() {
		File apkfile = saveFile;
		// Does nothing if the saved file is gone. Otherwise it opens the package installer on it
		// and reports "finish" to the callback.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
		callback.OnBackResult("finish");
	}

	private PendingIntent getPendingIntent() {
		File apkfile = saveFile;
		PendingIntent contentIntent = null;
		// Returns null when the file is missing, so the "finished" notification then has no tap
		// action.
		if (!apkfile.exists()) {
			return contentIntent;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		// FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 take this file's
		// Intent.
		contentIntent = PendingIntent.getActivity(mContext, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	private PendingIntent getPendingIntent0() {
		PendingIntent pendButtonIntent = null;
		// Tapping the ongoing notification broadcasts ACTION_CANCEL to this receiver. It posts
		// code 2 only while the run is not already cancelled or finished. The end cases of the
		// handler unregister it.
		onClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(ACTION_CANCEL)) {
					if (!canceled) {
						Message msg = mHandler.obtainMessage();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_CANCEL);
		registerReceiver(onClickReceiver, filter);
		Intent buttonIntent = new Intent(ACTION_CANCEL);
		pendButtonIntent = PendingIntent.getBroadcast(this, 0, buttonIntent, 0);
		return pendButtonIntent;
	}
}
