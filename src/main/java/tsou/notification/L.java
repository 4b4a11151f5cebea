/*
 * Static error logger under one tag; it stays silent until enableLogging sets the shared flag,
 * which nothing here turns off.
 */
package tsou.notification;

import android.util.Log;

/**
 * 推送服务的调试日志，enableLogging() 之后才输出
 */
public class L {
	private static final String TAG = "TsouNotification";
	private static boolean sEnabled = false;

	public static void enableLogging() {
		sEnabled = true;
	}

	public static void e(String msg) {
		if (sEnabled) {
			Log.e(TAG, msg);
		}
	}
}
