package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import appserver.AppServer;
import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainTabhostActivity;

/**
 * Drives the app as a user would: starts the server replacement, launches activities from the intents the app
 * sends, waits for the background work the screens start, and reads what they show.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** Starts the server replacement with its seed data only, and forgets what an earlier test left in the app's state. */
	public static void startServer() {
		AppServer.start();
		AppServer.reset();
		AppShareData.userId = "";
		AppShareData.userName = "";
		AppShareData.passWord = "";
		AppShareData.channelList = null;
		StaticConstant.SETTING_ABOUT_DATA.clear();
	}

	/**
	 * A registered user who has logged in (the log-in screen itself is tested in AccountTest): registers at the
	 * server and keeps the user as LoadOrRegister does after a successful log-in.
	 */
	public static String loggedIn(String name, String password) {
		Protocol protocol = Protocol.getInstance(RuntimeEnvironment.getApplication());
		protocol.getHttpGep(NetworkConstant.sPortServe() + "User_Reg?obj.username=" + name + "&obj.password=" + password
				+ "&obj.tel=&obj.email=a@b.cn&obj.cid=" + TsouConfig.APP_CID);
		String id = protocol.getHttpGep(NetworkConstant.sPortServe() + "User_Log?username=" + name + "&password=" + password);
		AppShareData.userId = id;
		AppShareData.userName = name;
		AppShareData.passWord = password;
		return id;
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Runs the main looper's due tasks. The clock moves on a millisecond a task, as it would on a device: a Gallery's
	 * scroll (the ad banner) reposts itself until its time is up, and would never end on a stopped clock.
	 */
	public static void idle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 5000 && !main.isIdle(); i++) {
			main.runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		}
	}

	/**
	 * Lets a download the test started (DownloadService's own thread) end and its messages reach the app, so that they
	 * don't land in the next test.
	 */
	public static void awaitDownloads() {
		awaitTasksOf("tsou.lib.util.DownloadService");
		idle();
	}

	/** Runs the action, waits for the server to get one more {@code request}, then for the background task that sent it to end. */
	public static void awaitTask(Runnable action, String request, Class<?> sentBy) {
		LongSupplier sent = () -> AppServer.requests().stream().filter(r -> r.contains(request)).count();
		long before = sent.getAsLong();
		action.run();
		await(request, () -> sent.getAsLong() > before);
		awaitTasksOf(sentBy.getName());
		idle();
	}

	/** Taps a row whose item the app looks up in a background task; once the look-up has ended, nothing has opened. */
	public static void tapOpensNothing(View root, String row, String lookUp, Class<?> lookedUpBy) {
		awaitTask(() -> tap(root, row), lookUp, lookedUpBy);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Waits until no thread runs code of that class. */
	private static void awaitTasksOf(String className) {
		await(className + "'s tasks to end", () -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays
				.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(className))));
	}

	/** Launches the activity that the app started next (some start it from a background task), as Android would. */
	public static <T extends Activity> T follow(Class<T> expected) {
		await("an activity to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Starts the app from its launcher and returns the tab host it goes on to. */
	public static MainTabhostActivity startApp() {
		startServer();
		Robolectric.buildActivity(AppStart.class).setup();
		return follow(MainTabhostActivity.class);
	}

	/** Taps the shown view whose text is {@code text}, as a finger would: the nearest clickable view or list row. */
	public static void tap(View root, String text) {
		View view = find(root, text);
		assertNotNull("no view shows " + text, view);
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("nothing reacts to a tap on " + text);
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the bottom tab of that type and returns the activity the tab shows. */
	public static Activity openTab(MainTabhostActivity tabs, TsouConfig.BottomType type) {
		RadioGroup group = (RadioGroup) tabs.findViewById(tsou.lib.R.id.buttom_radioGroup);
		for (int i = 0; i < group.getChildCount(); i++) {
			View button = group.getChildAt(i);
			if (button.getTag() == type) {
				button.performClick();
				idle();
				return tabs.getLocalActivityManager().getCurrentActivity();
			}
		}
		throw new AssertionError("no tab " + type);
	}

	/** All texts shown below a view, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
