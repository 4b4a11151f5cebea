/*
 * Wraps the private "TsouNotification" preferences; getIsRegistered reads the registration flag
 * and defaults to false.
 */
package tsou.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送服务的配置：设备是否已在服务器注册
 */
public class TsouPreference {
	private SharedPreferences mPreferences;
	/**
	 * Shared editor for callers; their writes persist only after they call commit or apply on it.
	 */
	public SharedPreferences.Editor mEditor;

	public TsouPreference(Context context) {
		mPreferences = context.getSharedPreferences("TsouNotification", Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
	}

	public boolean getIsRegistered() {
		return mPreferences.getBoolean("isRegistered", false);
	}
}
