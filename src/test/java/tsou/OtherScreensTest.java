package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import tsou.lib.R;
import tsou.lib.activity.*;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TsouConfig.HomePart;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Skip;

/** The screens and code paths this app's AppConfig doesn't reach, started as their code starts them. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	/**
	 * Snapshot of every public, static, non-final TsouConfig field, taken before each test and
	 * written back after it.
	 */
	private final Map<Field, Object> mConfig = new HashMap<Field, Object>();

	/** TsouConfig's statics outlive a test: the settings a test makes are undone after it. */
	@Before
	public void keepConfig() throws Exception {
		// Final statics are skipped because reflection cannot set them. Only the reference is
		// kept, so a test must assign a new array rather than edit one in place.
		for (Field f : TsouConfig.class.getFields())
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
				mConfig.put(f, f.get(null));
	}

	@After
	public void restoreConfig() throws Exception {
		// Puts back every field a test assigned, including ones that were null before.
		for (Map.Entry<Field, Object> e : mConfig.entrySet())
			e.getKey().set(null, e.getValue());
	}

	/**
	 * All texts in the activity's whole window, so title bars and menus count too.
	 */
	private static String shown(Activity a) {
		return AppDriver.texts(a.getWindow().getDecorView());
	}

	/**
	 * Polls until the window's texts contain the text. The text also names the wait.
	 */
	private static void awaitShown(Activity a, String text) {
		AppDriver.await(text, () -> shown(a).contains(text));
	}

	/** The app started, its home tab showing the channels (other screens read them). */
	private static MainTabhostActivity home() {
		MainTabhostActivity tabs = AppDriver.startApp();
		// Both must be set: other screens read the channel list, and the OTHER tab reads
		// sOtherBottom.
		AppDriver.await("channels", () -> AppShareData.channelList != null && MainHomeActivity.sOtherBottom != null);
		return tabs;
	}

	/** The intent Skip makes for a channel, sent to the screen that would show it. */
	private static Intent listIntent(String type, String typeid, String chid, String title, Class<?> screen) {
		// Skip picks the extras; setClass then overrides the target so the test chooses the
		// screen.
		return new Skip(RuntimeEnvironment.getApplication()).getListIntent(type, typeid, chid, title)
				.setClass(RuntimeEnvironment.getApplication(), screen);
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start and resume, so its views exist on
		// return.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Depth-first, parent before children. Matches are appended to out, and the same list is
	 * returned.
	 */
	private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v))
			out.add(type.cast(v));
		// The instanceof test comes first so the cast only runs on a ViewGroup. A leaf stops the
		// loop at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			all(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	@Test
	public void multiFrameSplashPlaysThenGoesOn() {
		TsouConfig.BOOT_NEED_SPLASH = true;
		TsouConfig.BOOT_HAS_MULTI_SPLASH = true;
		TsouConfig.BOOT_SPLASH_TIME = 10;
		AppDriver.startServer();
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		// Half a second of main-looper time lets the splash start its frame animation before it is
		// checked.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(((AnimationDrawable) ((ImageView) start.findViewById(R.id.loading)).getDrawable()).isRunning());
		// The splash moves on by starting an activity, so the wait ends as soon as one is queued.
		AppDriver.await("the tab host", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		AppDriver.follow(MainTabhostActivity.class);
	}

	@Test
	public void otherTabShowsTheLastChannel() {
		// Only two tabs, so the OTHER tab is built from this bottom list.
		TsouConfig.TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.OTHER };
		Activity other = AppDriver.openTab(home(), BottomType.OTHER);
		assertTrue(other instanceof TypeOtherActivity);
		awaitShown(other, "知味小笼");
		awaitShown(other, "本周六城北片区停水通知");
	}

	@Test
	public void specialAppShowsTitleWeatherAndItsMoreTab() {
		TsouConfig.APP_CATEGORY = TsouConfig.Category.SPECIAL;
		TsouConfig.HOME_HAS_WEATHER = true;
		MainTabhostActivity tabs = home();
		View title = tabs.findViewById(R.id.in_home_title_layout);
		// Exact match: only the temperature range and the city, each on its own line.
		AppDriver.await("title weather", () -> AppDriver.texts(title).equals("14℃~22℃\n金华\n"));
		awaitShown(tabs.getLocalActivityManager().getCurrentActivity(), "14℃~22℃\n金华");
		Activity more = AppDriver.openTab(tabs, BottomType.MORE);
		assertTrue(more instanceof SpecialMoreActivity);
		ListView list = (ListView) more.findViewById(R.id.lvOther);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.append(AppDriver.texts(list.getAdapter().getView(i, null, list)));
		// The rows are joined in adapter order, so this checks the first row and the last three.
		assertTrue(rows.toString(), rows.toString().startsWith("商家推荐\n") && rows.toString().endsWith("生活服务\n个人中心\n设置\n"));
		// Second to last row, which the suffix above makes 个人中心. It leads to the login screen.
		list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list).performClick();
		AppDriver.follow(LoadOrRegister.class);
	}

	@Test
	public void metroScreenShowsChannelTiles() {
		AppDriver.startServer();
		TsouConfig.METRO_HAS_TEXT_SHOW = true;
		TypeMetroActivity metro = start(TypeMetroActivity.class, new Intent());
		awaitShown(metro, "本地新闻");
		AppDriver.tap(metro.getWindow().getDecorView(), "商家推荐");
		assertEquals("104", AppDriver.follow(TsouListActivity.class).getIntent().getStringExtra("ExtraChid"));
		TsouConfig.PAGER_SHOW_TYPE = HomePart.METRO; // 分页的第二页从第 PAGER_COUNT 个频道起
		// ExtraPosition 1 asks for the second page.
		String page2 = shown(start(TypeMetroActivity.class, new Intent().putExtra("ExtraPosition", 1)));
		assertTrue(page2, page2.startsWith("团购\n") && !page2.contains("本地新闻"));
	}

	@Test
	public void pagerScreenShowsTheChannelsItIsGiven() {
		home();
		// subList is a view onto the shared list. The copy is a plain ArrayList that can go into
		// the extra. Indices 6 to 11 give six channels.
		ArrayList<ChannelBean> page = new ArrayList<ChannelBean>(AppShareData.channelList.subList(6, 12));
		GridView grid = (GridView) start(TypePagerActivity.class, new Intent().putExtra("DATA", page)).findViewById(R.id.gridView);
		// Six channels in three columns make two rows.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(3, grid.getNumColumns());
		grid.getAdapter().getView(1, null, grid).performClick();
		assertEquals("108", AppDriver.follow(TsouListActivity.class).getIntent().getStringExtra("ExtraChid"));
	}

	@Test
	public void menuScreenPagesTheSubChannels() {
		AppDriver.startServer();
		TsouConfig.SINGLE_VIEW_CHID_ID = new String[] { "115" };
		// Type "menu" with channel 113. Channel 115, set as a single view, should show as a page
		// rather than a list.
		MenuActivity menu = start(MenuActivity.class, listIntent("menu", "0", "113", "生活服务", MenuActivity.class));
		awaitShown(menu, "知味小笼");
		assertTrue(shown(menu).contains("便民信息"));
		// Collected once. The lambda below only sees WebViews that exist at this point.
		List<WebView> webs = all(menu.getWindow().getDecorView(), WebView.class, new ArrayList<WebView>());
		AppDriver.await("single view", () -> webs.stream().anyMatch(w -> String.valueOf(shadowOf(w).getLastLoadedUrl()).endsWith("News_Content?id=11501")));
	}

	@Test
	public void commentsListShowsTheItemsComments() {
		AppDriver.startServer();
		String uid = AppDriver.loggedIn("bob", "secret2");
		// The comment is added straight through the HTTP API before the list opens, so the screen
		// has something to show.
		Protocol.getInstance(RuntimeEnvironment.getApplication()).getHttpGep(NetworkConstant.sPortServe()
				+ "DisAll_Add?obj.type=news&obj.linkid=10101&obj.uid=" + uid + "&obj.title=x&obj.content=very%20good");
		// The "news" extra matches the obj.type the comment was stored under.
		Intent intent = new Skip(RuntimeEnvironment.getApplication()).getCommentListIntent("10101", "comment", "1", "10101", "评论列表", null, 0, null)
				.putExtra("Extra", "news").setClass(RuntimeEnvironment.getApplication(), TsouCommentsListActivity.class);
		awaitShown(start(TsouCommentsListActivity.class, intent), "very good");
	}

	@Test
	public void needsScreenSwitchesSupplyAndDemand() {
		AppDriver.startServer();
		ListNeedsActivity needs = start(ListNeedsActivity.class, listIntent("needs", "0", "110", "供求信息", ListNeedsActivity.class));
		awaitShown(needs, "供应新鲜草莓");
		assertFalse(shown(needs).contains("求购二手钢琴"));
		// Switches from supply to demand. The asserts on both sides check that the list is
		// replaced, not appended to.
		needs.findViewById(R.id.btn_qgxx).performClick();
		awaitShown(needs, "求购二手钢琴");
		assertFalse(shown(needs).contains("供应新鲜草莓"));
		// The publish screen gets the channel the list was opened for.
		needs.findViewById(R.id.main_right_btn).performClick();
		assertEquals("110", AppDriver.follow(EditNeedsFbActivity.class).getIntent().getStringExtra("ExtraChid"));
		AppDriver.tap(needs.getWindow().getDecorView(), "求购二手钢琴");
		awaitShown(AppDriver.follow(TsouDetailsActivity.class), "求购二手钢琴");
	}

	@Test
	public void genericDetailShowsTheItemAndTakesComments() {
		AppDriver.startServer();
		AppDriver.loggedIn("carol", "secret3");
		ListNeedsActivity needs = start(ListNeedsActivity.class, listIntent("needs", "0", "110", "供求信息", ListNeedsActivity.class));
		awaitShown(needs, "供应新鲜草莓");
		AppDriver.tap(needs.getWindow().getDecorView(), "供应新鲜草莓");
		TsouDetailsActivity detail = AppDriver.follow(TsouDetailsActivity.class);
		awaitShown(detail, "13900000001");
		assertTrue(shown(detail).contains("余杭区"));
		TextView count = (TextView) detail.findViewById(R.id.main_right_btn);
		// The comment count starts at 0 and must become 1 after sending.
		AppDriver.await("comment count", () -> "0".contentEquals(count.getText()));
		detail.findViewById(R.id.content_tel_iv).performClick();
		// getNextStartedActivity takes the dial intent off the queue, so a later follow does not
		// see it.
		assertEquals("tel:13900000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.content_location_iv).performClick();
		// This item has no coordinates, so locating only shows a toast.
		assertEquals("抱歉，没有坐标不能定位", ShadowToast.getTextOfLatestToast());
		((TextView) detail.findViewById(R.id.et_comments)).setText("还有货吗");
		detail.findViewById(R.id.btn_send).performClick();
		AppDriver.await("comment sent", () -> "1".contentEquals(count.getText()));
		assertTrue(AppServer.store().comments.get(0).toString().contains("还有货吗"));
		count.performClick();
		Intent comments = AppDriver.follow(TsouListActivity.class).getIntent();
		assertEquals("comment", comments.getStringExtra("ExtraType"));
		assertEquals("11001", comments.getStringExtra("ExtraChid"));
	}

	@Test
	public void showWebDetailShowsTheShowAndItsPage() {
		AppDriver.startServer();
		Intent intent = new Intent().putExtra("ExtraID", "10801").putExtra("ExtraShareTitle", "春季交响音乐会")
				.putExtra("regtime", "2024-05-01 12:00:00").putExtra("master", "城市交响乐团").putExtra("status", "售票中");
		DetailsZhWebActivity show = start(DetailsZhWebActivity.class, intent);
		String text = shown(show);
		assertTrue(text, text.contains("春季交响音乐会") && text.contains("城市交响乐团") && text.contains("售票中"));
		WebView web = (WebView) show.findViewById(R.id.wv_web);
		AppDriver.await("page", () -> shadowOf(web).getLastLoadedUrl() != null);
		// The shadow WebView records the URL without rendering it. The page is fetched here to
		// check its content.
		String page = Protocol.getInstance(show).getHttpGep(shadowOf(web).getLastLoadedUrl());
		assertTrue(page, page.contains("大剧院音乐厅"));
	}

	@Test
	public void homeBuildsTheViewsTheConfigNames() {
		// Three parts in this order give three children of home_container, one per part.
		TsouConfig.HOME_DEFINED_TYPE = new HomePart[] { HomePart.METRO, HomePart.LINE, HomePart.RECT };
		TsouConfig.METRO_HAS_TEXT_SHOW = true;
		Activity home = home().getLocalActivityManager().getCurrentActivity();
		ViewGroup views = (ViewGroup) home.findViewById(R.id.home_container);
		assertEquals(3, views.getChildCount());
		String metro = AppDriver.texts(views.getChildAt(0)), rect = AppDriver.texts(views.getChildAt(2));
		assertTrue(metro, metro.startsWith("本地新闻\n") && metro.endsWith("团购\n"));
		assertTrue(rect, rect.startsWith("本地新闻\n") && rect.endsWith("生活服务\n"));
		((ViewGroup) views.getChildAt(1)).getChildAt(2).performClick();
		assertEquals("103", AppDriver.follow(TsouListActivity.class).getIntent().getStringExtra("ExtraChid"));
		AppDriver.tap(views.getChildAt(2), "天气预报");
		AppDriver.follow(WeatherActivity.class);
	}

	@Test
	public void leftMenuOpensAndStartsTheTabScreens() {
		TsouConfig.IS_LEFT_ZOOM_MENU = true;
		Activity home = home().getLocalActivityManager().getCurrentActivity();
		// The menu's items are not in the window until the menu button is pressed.
		assertFalse(shown(home).contains("搜索"));
		home.findViewById(R.id.home_menu).performClick();
		String text = shown(home);
		assertTrue(text, text.startsWith("首页\n搜索\n个人中心\n地图\n更多\n"));
		AppDriver.tap(home.getWindow().getDecorView(), "搜索");
		AppDriver.follow(MainSearchActivity.class);
	}
}
