/*
 * Shows a push alert, with the title taken from the app-name extra and the body from the
 * NotificationBean.
 */
package tsou.notification;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.R;

/**
 * 推送的提醒消息（类型 alert）：显示应用名和消息内容
 */
public class TsouNotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		// Whoever starts this Activity must put a NotificationBean under "Notification"; its
		// message is read without a null check.
		NotificationBean bean = (NotificationBean) getIntent().getSerializableExtra("Notification");
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(TsouNotificationService.EXTRA_APPNAME));
		((TextView) findViewById(R.id.message)).setText(bean.getMessage());
	}
}
