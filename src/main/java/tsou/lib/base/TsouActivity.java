/*
 * Base Activity that registers each screen with AppManager in onCreate and removes it in
 * onDestroy, so AppExit can finish every open screen.
 */
package tsou.lib.base;

import android.app.Activity;
import android.os.Bundle;

import luki.base.AppManager;

/**
 * 不需要访问网络的页面的基类
 */
public abstract class TsouActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}
}
