package tsou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.Prosody;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.base.AppShareData;

/**
 * The start command (README): starts the server replacement and the XMPP server, launches the app from AppStart as Android would and
 * prints the screen it reaches. Not part of the test run (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// Started before the app so the device the app registers at launch gets its XMPP account.
		Prosody.start();
		MainTabhostActivity tabs = AppDriver.startApp();
		// channelList is null until the channels load; the first title on screen means the home
		// tab has drawn them.
		AppDriver.await("the home tab's channels", () -> AppShareData.channelList != null
				&& AppDriver.texts(tabs.getWindow().getDecorView()).contains(AppShareData.channelList.get(0).getTitle()));
		System.out.println("==== Screen reached: " + tabs.getClass().getName() + ", tab "
				+ tabs.getLocalActivityManager().getCurrentActivity().getClass().getName());
		System.out.println(AppDriver.texts(tabs.getWindow().getDecorView()));
		System.out.println("====");
	}
}
