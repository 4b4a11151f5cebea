package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.config.TsouConfig;

/** The app starts on its home tab with the server's channels, and a channel opens its list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeTabShowsTheChannelsAndOpensOne() {
		MainTabhostActivity tabs = AppDriver.startApp();
		View screen = tabs.getWindow().getDecorView();
		AppDriver.await("the seed's channels on the home tab", () -> AppDriver.texts(screen).contains("本地新闻"));
		String shown = AppDriver.texts(screen);
		assertTrue(shown, shown.contains("商家推荐") && shown.contains("生活服务"));

		// Going to another tab and back must make the home activity current again.
		assertTrue(AppDriver.openTab(tabs, TsouConfig.BottomType.SEARCH) instanceof MainSearchActivity);
		assertTrue(AppDriver.openTab(tabs, TsouConfig.BottomType.HOME) instanceof MainHomeActivity);
		AppDriver.tap(screen, "本地新闻");
		TsouListActivity list = AppDriver.follow(TsouListActivity.class);
		Intent intent = list.getIntent();
		// The list gets the channel's type and chid as extras.
		assertEquals("news", intent.getStringExtra("ExtraType"));
		assertEquals("101", intent.getStringExtra("ExtraChid"));
	}

	@Test
	public void exitFromAHomeWithoutTheTabHostEndsIt() {
		// A static flag: finally puts it back, so other tests get the tab host.
		TsouConfig.HOME_HAS_BOTTOM_TAB = false;
		try {
			AppDriver.startServer();
			Robolectric.buildActivity(AppStart.class).setup();
			// Without the tab host, AppStart goes straight to the home activity.
			MainHomeActivity home = AppDriver.follow(MainHomeActivity.class);
			home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Confirms the exit dialog that Back opens.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs the finish that the confirmation posted.
			AppDriver.idle();
			assertTrue(home.isFinishing());
		} finally {
			TsouConfig.HOME_HAS_BOTTOM_TAB = true;
		}
	}
}
