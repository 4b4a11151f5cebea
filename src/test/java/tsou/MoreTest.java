package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.SettingSearchActivity;
import tsou.lib.activity.TempActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.zxing.MipcaActivityCapture;
import tsou.zxing.ScanResult;

/** The MORE tab, version check and update download, QR scan. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void bindRealServices() {
		// DownloadService is bound (UpdateSoft.downloadApk): let Robolectric create and bind the real service
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@After
	public void restore() {
		// Waits for any download still running before the next test. The server is started again
		// because one test stops it.
		AppDriver.awaitDownloads();
		System.clearProperty("robolectric.bindRealServices");
		AppServer.start();
	}

	private Activity moreTab() {
		MainTabhostActivity tabs = AppDriver.startApp();
		Activity more = AppDriver.openTab(tabs, TsouConfig.BottomType.MORE);
		assertTrue(more instanceof MainSettingActivity);
		// The about and help pages load in the background. The test waits for two entries, for
		// pages 1 and 2.
		AppDriver.await("the about and help pages", () -> StaticConstant.SETTING_ABOUT_DATA.size() > 1);
		return more;
	}

	private static <T extends Activity> T open(Activity from, String entry, Class<T> screen) {
		AppDriver.tap(from.getWindow().getDecorView(), entry);
		return AppDriver.follow(screen);
	}

	@Test
	public void moreTabOpensEachEntry() {
		Activity more = moreTab();
		String shown = AppDriver.texts(more.getWindow().getDecorView());
		// V1.0 is the installed version, which the version check compares against.
		assertTrue(shown, shown.contains("版本更新(V1.0)"));

		WebViewShow about = open(more, "关于我们", WebViewShow.class);
		assertTrue(AppDriver.texts(about.getWindow().getDecorView()).contains("关于我们"));
		assertTrue(loadedUrl(about).endsWith("/Help_Page?id=1"));
		assertTrue(loadedUrl(open(more, "新手帮助", WebViewShow.class)).endsWith("/Help_Page?id=2"));
		assertEquals(EditBBSReport.TASK_FEEDBACK, open(more, "意见反馈", EditBBSReport.class).getIntent().getIntExtra("Extra", -1));
		open(more, "搜索", SettingSearchActivity.class);
		open(more, "扫一扫", MipcaActivityCapture.class);
		TempActivity hotline = open(more, "招商电话", TempActivity.class);
		WebView page = (WebView) hotline.findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("13800000000"));

		AppDriver.tap(more.getWindow().getDecorView(), "推荐本软件");
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://apps.example/mTwuWN"));

		// 没有网络: 每个入口先提示
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		AppDriver.tap(more.getWindow().getDecorView(), "关于我们");
		assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
		// With no network, the tap only shows the toast and starts nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() {
		Activity more = moreTab();
		AlertDialog offer = checkVersion(more);
		assertEquals("发现新版本 V2.0，是否现在更新？", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		Notification done = awaitDownloadEnd();
		assertEquals("下载完成", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("下载完成!", ShadowToast.getTextOfLatestToast());
		assertTrue(AppServer.requests().contains("GET downloads.example /Down!Android?Code=mTwuWN"));
		assertEquals(22, new File(Environment.getExternalStorageDirectory(), "app_mTwuWN.apk").length());
	}

	@Test
	public void versionRulesAndFailedDownload() {
		Activity more = moreTab();
		// 服务器上的版本与本软件相同: 提示已是最新
		JsonObject version = AppServer.store().version.get(0).getAsJsonObject();
		version.addProperty("versionCode", 1);
		more.findViewById(R.id.personal_update_layout).performClick();
		AppDriver.await("the notice", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

		// 较新的版本, 但下载地址连不上: 网络问题
		version.addProperty("versionCode", 2);
		AlertDialog offer = checkVersion(more);
		// Stopped after the offer, so the check succeeds but the download cannot connect.
		AppServer.stop();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Notification failed = awaitDownloadEnd();
		assertEquals("网络问题", failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("请检查网络情况", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void scanOpensTheCodesTextAndItsLink() throws Exception {
		Activity more = moreTab();
		MipcaActivityCapture scan = open(more, "扫一扫", MipcaActivityCapture.class);
		Camera camera = ReflectionHelpers.getField(scan, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();

		// 没有二维码的一帧: 继续扫描
		shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(scan.isFinishing());

		shadowOf(camera).invokePreviewCallback(frame("http://apps.example/mTwuWN", size.width, size.height));
		// A decoded code finishes the scanner and opens the result screen.
		assertTrue(scan.isFinishing());
		ScanResult result = AppDriver.follow(ScanResult.class);
		assertTrue(AppDriver.texts(result.getWindow().getDecorView()).contains("http://apps.example/mTwuWN"));
		AppDriver.tap(result.getWindow().getDecorView(), "打开链接");
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://apps.example/mTwuWN", browser.getDataString());
	}

	private static String loadedUrl(WebViewShow page) {
		return shadowOf((WebView) page.findViewById(R.id.about_open_webview)).getLastLoadedUrl();
	}

	/** Taps 版本更新 and returns the offer of the newer version. */
	private static AlertDialog checkVersion(Activity more) {
		// Remembers the dialog from before the tap, so an earlier offer is not mistaken for the
		// new one. The check's progress dialog is skipped as well.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		more.findViewById(R.id.personal_update_layout).performClick();
		AppDriver.await("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits until the download's progress dialog closes and returns the notification it ended with. */
	private Notification awaitDownloadEnd() {
		// Lets the progress dialog opened by the click show before it is read.
		ShadowLooper.idleMainLooper();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载中…", shadowOf(progress).getTitle().toString());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
				.anyMatch(i -> i.getComponent().getClassName().equals("tsou.lib.util.DownloadService")));
		AppDriver.await("the download's end", () -> !progress.isShowing());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// A single notification: the one started with the "开始下载" ticker, updated to the download's
		// end.
		assertEquals(1, shown.size());
		assertEquals("开始下载", String.valueOf(shown.get(0).tickerText));
		return shown.get(0);
	}

	/** One NV21 preview frame: white, with the QR code of {@code text} in the middle (none when null). */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// NV21 is a full-size Y plane followed by interleaved chroma at half size. For example,
		// 640x480 gives 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 0xff);
		// Luma 0xff is white. Chroma 128 is neutral, so the frame has no colour.
		java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			// The code is centred, which needs a preview of at least 300 pixels each way. Only
			// luma is set to 0 for dark modules.
			int left = (width - 300) / 2, top = (height - 300) / 2;
			for (int y = 0; y < 300; y++)
				for (int x = 0; x < 300; x++)
					if (code.get(x, y))
						nv21[(top + y) * width + left + x] = 0;
		}
		return nv21;
	}
}
