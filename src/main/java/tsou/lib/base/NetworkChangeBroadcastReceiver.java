/*
 * Starts the notification service when a broadcast arrives while the app reports a network
 * connection.
 */
package tsou.lib.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tsou.lib.config.TsouConfig;
import tsou.notification.TsouNotificationService;

/**
 * 网络恢复时启动推送服务
 */
public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {

	/** 推送服务的启动参数，由 TsouApplication 设置 */
	public static TsouNotificationService.IntentData sIntentData;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Starts the service only when notifications are enabled in config, the start parameters
		// have been set and the app is connected; otherwise the broadcast is ignored.
		if (TsouConfig.HAS_NOTIFICATION && sIntentData != null
				&& ((TsouApplication) context.getApplicationContext()).isNetworkConnected()) {
			context.startService(TsouNotificationService.getPendingIntentNew(context, sIntentData));
		}
	}
}
