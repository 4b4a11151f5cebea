package tsou.lib.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import tsou.lib.R;
import tsou.lib.base.NetworkChangeBroadcastReceiver;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TsouConfig;
import tsou.notification.TsouNotificationService;

/**
 * 
 *打开推送功能
 */
public class OpenPushActivity extends TsouProtocolActivity {

	private ToggleButton toggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.openpoush_layout);
		toggleButton = (ToggleButton) findViewById(R.id.toggleButton);

		// The toggle starts on only if push is on by default in config and the "openpush" flag in
		// "FIRST" is true. The service is then started or stopped to match.
		if (TsouConfig.SETTING_IS_PUSH_DEFAULT
				&& getSharedPreferences("FIRST", MODE_PRIVATE).getBoolean(
						"openpush", false)) {
			toggleButton.setChecked(true);
			startService(TsouNotificationService.getPendingIntentNew(
					OpenPushActivity.this,
					NetworkChangeBroadcastReceiver.sIntentData));
		} else {
			toggleButton.setChecked(false);
			stopService(TsouNotificationService.getPendingIntentNew(
					OpenPushActivity.this,
					NetworkChangeBroadcastReceiver.sIntentData));
		}
		
		// Toggling starts or stops the service directly. The "openpush" flag is not written here.
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					startService(TsouNotificationService.getPendingIntentNew(
							OpenPushActivity.this,
							NetworkChangeBroadcastReceiver.sIntentData));
				} else {
					stopService(TsouNotificationService.getPendingIntentNew(
							OpenPushActivity.this,
							NetworkChangeBroadcastReceiver.sIntentData));
				}
			}
		});

	}
}
