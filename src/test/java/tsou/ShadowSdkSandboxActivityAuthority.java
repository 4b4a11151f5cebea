package tsou;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: Android 15's ActivityThread asks the package manager for the SDK sandbox when an ActivityGroup
 * (MainTabhostActivity) starts its tabs through LocalActivityManager, which Robolectric's package manager
 * doesn't answer. No activity of this app runs in the SDK sandbox.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	/**
	 * False for every intent, whatever the context: every activity of the app, the tabs of
	 * MainTabhostActivity among them, starts as an ordinary activity.
	 */
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
