package tsou.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.Ver_AndroidBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;

/**
 * 软件更新和百度地图下载：由DownloadService在后台下载（通知栏显示），本类显示下载进度
 * <br/>isUpdate为true时下载本软件的新版本（ServersPort.Down），false时下载百度地图
 */
public class UpdateSoft {

	private Activity mActivity;
	private Context mAppContext;
	private DownloadService.DownloadBinder mBinder;
	private Dialog mProgressDialog;
	private ProgressBar mProgressBar;
	private TextView mProgressText;
	private Handler mHandler = new Handler();

	public UpdateSoft(Activity activity, boolean isUpdate) {
		mActivity = activity;
		mAppContext = activity.getApplicationContext();
		// DownloadService按此决定下载的地址
		TsouConfig.IS_UPDATE = isUpdate;
	}

	/**
	 * 下载百度地图
	 */
	public void downAppFile1() {
		TsouConfig.IS_UPDATE = false;
		downloadApk();
	}

	/**
	 * 绑定下载服务开始下载，并显示进度
	 */
	private void downloadApk() {
		showProgressDialog();
		// Bound through the application context, and finishDownload unbinds through the same
		// context as Android requires.
		mAppContext.bindService(new Intent(mAppContext, DownloadService.class), mConnection,
				Context.BIND_AUTO_CREATE);
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The download starts only once bound. Progress polling begins here, not when the
			// dialog opens.
			mBinder = (DownloadService.DownloadBinder) service;
			mBinder.addCallback(mCallback);
			mBinder.start();
			mHandler.post(mProgressRunnable);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBinder = null;
		}
	};

	/** 下载结束（完成、取消或网络问题） */
	private DownloadService.ICallbackResult mCallback = new DownloadService.ICallbackResult() {
		@Override
		public void OnBackResult(Object result) {
			finishDownload();
		}
	};

	/** 每半秒刷新一次进度 */
	private Runnable mProgressRunnable = new Runnable() {
		@Override
		public void run() {
			// Polling stops for good once the dialog is gone or the service disconnected; nothing
			// reposts it.
			if (mBinder == null || mProgressDialog == null) {
				return;
			}
			int progress = mBinder.getProgress();
			mProgressBar.setProgress(progress);
			mProgressText.setText(progress + "%");
			mHandler.postDelayed(this, 500);
		}
	};

	private void showProgressDialog() {
		View view = View.inflate(mActivity, R.layout.update, null);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar1);
		mProgressText = (TextView) view.findViewById(R.id.currentPos);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once bound, cancelling goes through the service, and the dialog closes from
				// OnBackResult. Before binding there is nothing to cancel, so it closes directly.
				if (mBinder != null) {
					mBinder.cancelNotification();
				} else {
					finishDownload();
				}
			}
		});
		mProgressDialog = new AlertDialog.Builder(mActivity).setTitle(R.string.downloading).setView(view)
				.setCancelable(false).create();
		mProgressDialog.show();
	}

	private void finishDownload() {
		mHandler.removeCallbacks(mProgressRunnable);
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
		// mBinder is cleared first, so a second call does not unbind again.
		if (mBinder != null) {
			mBinder = null;
			mAppContext.unbindService(mConnection);
		}
	}

	/**
	 * 检查更新：比较服务器上的版本号(Ver_Android)和本软件的版本号
	 */
	public static class UpdateSoftware extends AsyncTask<Void, Void, Void> {

		private Activity mActivity;
		private Ver_AndroidBean mVersion;
		private boolean isFailed;

		public UpdateSoftware(Activity activity) {
			mActivity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String json = Protocol.getInstance(mActivity).getJsonData(ServersPort.getInstance().Ver_Android());
				List<Ver_AndroidBean> list = new Gson().fromJson(json, new TypeToken<List<Ver_AndroidBean>>() {
				}.getType());
				if (list != null && list.size() > 0) {
					mVersion = list.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				isFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Closes the shared loading dialog whatever the result.
			Utils.onfinishDialog();
			if (isFailed) {
				ToastShow.getInstance(mActivity).show(R.string.update_error);
			} else if (mVersion == null || mVersion.getVersionCode() <= Utils.getAppVersionCode(mActivity)) {
				ToastShow.getInstance(mActivity).show(R.string.no_update);
			} else {
				showUpdateDialog();
			}
		}

		/** 有新版本：询问是否更新 */
		private void showUpdateDialog() {
			String message = "发现新版本";
			// The version name is optional; without it the message has no " V..." part.
			if (!HelpClass.isEmpty(mVersion.getVersionName())) {
				message += " V" + mVersion.getVersionName();
			}
			message += "，是否现在更新？";
			new AlertDialog.Builder(mActivity).setTitle(R.string.software_update).setMessage(message)
					.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The new instance sets IS_UPDATE to true before binding, so the
							// service downloads this app.
							new UpdateSoft(mActivity, true).downloadApk();
						}
					}).setNegativeButton(R.string.no_is_update, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}
}
