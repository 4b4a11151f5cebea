package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import appserver.Prosody;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.TsouDetailsActivity;
import tsou.notification.NotificationBean;
import tsou.notification.TsouNotificationActivity;
import tsou.notification.TsouNotificationService;
import tsou.notification.TsouPreference;
import tsou.notification.XmppConnManager;

/**
 * Push: the service the app's start hook starts registers the device at the replacement's OfUser.html (which
 * makes its account on prosody), logs in over XMPP and turns each message sent to that account into a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String IMEI = "860000000000001";
	/**
	 * The device's XMPP user name: "2441", then VERSION_NO, then the IMEI.
	 */
	private static final String ACCOUNT = "2441" + TsouNotificationService.VERSION_NO + IMEI;

	private Application mApp;
	private ServiceController<TsouNotificationService> mService;
	private XMPPConnection mSender;

	@Before
	public void startDevice() throws Exception {
		AppServer.start();
		AppServer.reset();
		Prosody.start();
		mApp = RuntimeEnvironment.getApplication();
		// The service reads the IMEI, so the permission and the device id must be set before it
		// starts.
		shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(mApp.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
		// the service as the app's start hook (TsouApplication.onCreate) starts it
		Intent start = shadowOf(mApp).getNextStartedService();
		assertEquals(TsouNotificationService.class.getName(), start.getComponent().getClassName());
		// Flags 0, start id 1, as for a first start.
		mService = Robolectric.buildService(TsouNotificationService.class, start).create().startCommand(0, 1);
		// Registration is asynchronous. The request and the login are only checked after the
		// preference says registered.
		AppDriver.await("the device registered", () -> new TsouPreference(mApp).getIsRegistered());
		assertTrue(AppServer.requests().contains(
				"GET appserver.example /OpenFire/OfUser.html?Softid=2441&Ver=vone&Imei=" + IMEI));
		assertTrue("logged in over XMPP", XmppConnManager.getInstance().getConnection().isAuthenticated());

		Prosody.createAccount("sender", "sender");
		// A second account on the same server sends the messages. TLS is off for this connection
		// to the test server.
		ConnectionConfiguration config = new ConnectionConfiguration(Prosody.HOST, Prosody.PORT, Prosody.HOST);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		mSender = new XMPPConnection(config);
		mSender.connect();
		mSender.login("sender", "sender");
	}

	@After
	public void stopDevice() {
		// Null when setup failed before the sender was made.
		if (mSender != null)
			mSender.disconnect();
		if (mService != null) {
			// the service's connectionClosed listener logs in again whenever the connection closes, also when onDestroy
			// closes it: the destroyed service must not come back in the next test (the connection manager is static)
			ReflectionHelpers.setField(mService.get(), "mIsLoging", true);
			mService.destroy();
		}
	}

	@Test
	public void messageToTheDeviceBecomesANotification() throws Exception {
		// A message of type "alert" shows the fixed title with the message as its text.
		send("{\"time\":\"20240501100000\",\"type\":\"alert\",\"message\":\"今晚八点停水\"}");
		Notification n = awaitNotifications(1).get(0);
		assertEquals("您有新的消息", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("今晚八点停水", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Intent tap = target(n, TsouNotificationActivity.class);
		TsouNotificationActivity shown = Robolectric.buildActivity(TsouNotificationActivity.class, tap).setup().get();
		assertEquals("生活圈\n今晚八点停水\n", AppDriver.texts(shown.getWindow().getDecorView()));
	}

	@Test
	public void typeNamesTheScreenAndARepeatIsShownOnce() throws Exception {
		// Four messages but three notifications: the two identical news messages count once.
		send("{\"time\":\"20240501100000\",\"type\":\"into\",\"message\":\"打开应用\"}");
		send("{\"time\":\"20240501110000\",\"type\":\"news\",\"infoid\":\"12\",\"infotype\":\"1\",\"message\":\"新闻\"}");
		send("{\"time\":\"20240501110000\",\"type\":\"news\",\"infoid\":\"12\",\"infotype\":\"1\",\"message\":\"新闻\"}");
		send("{\"time\":\"20240501120000\",\"type\":\"alert\",\"message\":\"提醒\"}");
		List<Notification> all = awaitNotifications(3);

		target(all.get(0), AppStart.class);
		Intent detail = target(all.get(1), TsouDetailsActivity.class);
		assertEquals("12", detail.getStringExtra("ExtraID"));
		assertEquals("1", detail.getStringExtra("ExtraType"));
		target(all.get(2), TsouNotificationActivity.class);
		assertEquals("提醒", all.get(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	/** A message from the second account to the device's account, as the push server sends it ("tsou" + JSON) */
	private void send(String json) {
		// A chat message to the device's account on the test host.
		Message m = new Message(ACCOUNT + "@" + Prosody.HOST, Message.Type.chat);
		m.setBody("tsou" + json);
		mSender.sendPacket(m);
	}

	/** Waits for n notifications and checks that no more come (messages arrive in order, so the last one closes the list) */
	private List<Notification> awaitNotifications(int n) {
		NotificationManager manager = mApp.getSystemService(NotificationManager.class);
		// The wait needs at least n. The exact count then fails if an extra notification has
		// already arrived.
		AppDriver.await(n + " notifications", () -> shadowOf(manager).size() >= n);
		List<Notification> all = shadowOf(manager).getAllNotifications();
		assertEquals(n, all.size());
		return all;
	}

	/** The intent the notification's tap starts: the screen it opens, with the message */
	private static Intent target(Notification n, Class<?> screen) {
		// The intent saved in the PendingIntent is the one a tap would start.
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getSerializableExtra("Notification") instanceof NotificationBean);
		return intent;
	}
}
