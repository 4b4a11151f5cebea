/*
 * Checks the search tab, the category search picker, the map screens and the weather screen by
 * driving the started app with AppDriver and reading the requests AppServer logged. Search tests
 * type a keyword, follow the list activity the search starts and tap results, checking the ExtraID
 * of each detail screen that opens. Tests that depend on location set the device position through
 * LocationManagerProxy.setTestLocation before the screen asks for it. The @After method clears
 * that position and the StaticConstant location fields, and the @Before method clears the search
 * type and the cached weather, because these statics outlive a single test.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntFunction;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;

import appserver.AppServer;
import tsou.lib.activity.BaiduMapActivity;
import tsou.lib.activity.LocationSourceActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.SettingSearchActivity;
import tsou.lib.activity.SettingSearchListActivity;
import tsou.lib.activity.TsouCompanyDetailsActivity;
import tsou.lib.activity.TsouGroupDetailsActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.TsouProductDetailsActivity;
import tsou.lib.activity.WeatherActivity;
import tsou.lib.adapter.SearchGroupListAdapter;
import tsou.lib.adapter.SearchListAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;

/** The search tab, search by category, the map tab and weather. */
@RunWith(RobolectricTestRunner.class)
public class SearchMapWeatherTest {

	/** The position the device reports: West Lake, Hangzhou (the seed's companies lie 0.5 to 41 km from it). */
	private static final double LAT = 30.2590, LNG = 120.1490;

	@Before
	public void freshProcess() {
		StaticConstant.searchType = "";
		AppShareData.weatherBean = null;
	}

	@After
	public void forgetLocation() {
		// With a null test location, no position is reported until a test sets one.
		LocationManagerProxy.setTestLocation(null);
		StaticConstant.location = null;
		StaticConstant.city = null;
		StaticConstant.latitude = 0;
		StaticConstant.longitude = 0;
	}

	@Test
	public void searchTabFillsAHotKeywordAndListsMatchesOfEveryType() {
		Activity search = AppDriver.openTab(AppDriver.startApp(), TsouConfig.BottomType.SEARCH);
		View screen = search.getWindow().getDecorView();
		// The hot keywords load in the background, so the check waits for one of them.
		AppDriver.await("the hot keywords", () -> AppDriver.texts(screen).contains("龙井"));
		// The keyword request carries the app's cid.
		assertTrue(AppServer.requests().toString().contains("SchKey_Cid?id=2441"));
		search.findViewById(tsou.lib.R.id.grabble_bt).performClick();
		// An empty box gives a toast and starts nothing.
		assertEquals("请输入内容之后再搜索", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(search.getApplication()).getNextStartedActivity());

		// Tapping a hot keyword copies it into the search box.
		AppDriver.tap(screen, "酒店");
		EditText box = (EditText) search.findViewById(tsou.lib.R.id.grabble_e);
		assertEquals("酒店", box.getText().toString());
		// A single character matches titles of several types at once.
		box.setText("湖");
		search.findViewById(tsou.lib.R.id.grabble_bt).performClick();
		View results = AppDriver.follow(TsouListActivity.class).getWindow().getDecorView();
		AppDriver.await("the matches", () -> AppDriver.texts(results).contains("西湖龙井 250g"));
		String shown = AppDriver.texts(results);
		// A company whose title lacks the keyword must not be listed.
		assertTrue(shown, shown.contains("湖畔咖啡馆") && shown.contains("西湖晨曦") && !shown.contains("老街面馆"));
		// The keyword travels percent-encoded as UTF-8.
		assertTrue(AppServer.requests().toString().contains("SearchAll_Search?cid=2441&str=%E6%B9%96"));

		// Results of different types open different detail activities, each with its own id.
		AppDriver.tap(results, "湖畔咖啡馆");
		assertEquals("10401", AppDriver.follow(TsouCompanyDetailsActivity.class).getIntent().getStringExtra("ExtraID"));
		AppDriver.tap(results, "西湖龙井 250g");
		assertEquals("10601", AppDriver.follow(TsouProductDetailsActivity.class).getIntent().getStringExtra("ExtraID"));
	}

	@Test
	public void categorySearchSearchesTheChosenChannelOrEverything() {
		MainTabhostActivity tabs = AppDriver.startApp();
		// Waits for the home screen's channels, which the picker's spinner is then checked to
		// list.
		AppDriver.await("the channels", () -> AppDriver.texts(tabs.getWindow().getDecorView()).contains("天气预报"));
		Activity more = AppDriver.openTab(tabs, TsouConfig.BottomType.MORE);
		more.findViewById(tsou.lib.R.id.personal_search_layout).performClick();
		SettingSearchActivity picker = AppDriver.follow(SettingSearchActivity.class);
		Spinner channels = (Spinner) picker.findViewById(tsou.lib.R.id.search_spinner1);
		Spinner sons = (Spinner) picker.findViewById(tsou.lib.R.id.search_spinner2);
		// Entry 0 of the channel spinner is the 全部 (all) entry.
		assertEquals("全部", channels.getAdapter().getItem(0));
		assertTrue(items(channels.getAdapter()).contains("本地新闻"));
		select(channels, "生活服务");
		// A channel with sub-channels makes the second spinner visible.
		assertEquals(View.VISIBLE, sons.getVisibility());
		assertTrue(items(sons.getAdapter()).containsAll(java.util.Arrays.asList("餐饮美食", "便民信息")));
		select(sons, "餐饮美食");
		((EditText) picker.findViewById(tsou.lib.R.id.grabble_e)).setText("楼");
		picker.findViewById(tsou.lib.R.id.grabble_bt).performClick();
		View results = AppDriver.follow(SettingSearchListActivity.class).getWindow().getDecorView();
		AppDriver.await("the company found", () -> AppDriver.texts(results).contains("楼外楼"));
		// The search goes to the chosen sub-channel, id 114.
		assertTrue(AppServer.requests().toString().contains("Company_Sch?id=114&str=%E6%A5%BC"));
		AppDriver.tap(results, "楼外楼");
		assertEquals("11403", AppDriver.follow(TsouCompanyDetailsActivity.class).getIntent().getStringExtra("ExtraID"));

		// the search tab afterwards searches every type, each result opening its own detail screen
		Activity search = AppDriver.openTab(tabs, TsouConfig.BottomType.SEARCH);
		((EditText) search.findViewById(tsou.lib.R.id.grabble_e)).setText("龙井");
		search.findViewById(tsou.lib.R.id.grabble_bt).performClick();
		View found = AppDriver.follow(TsouListActivity.class).getWindow().getDecorView();
		AppDriver.await("the product found", () -> AppDriver.texts(found).contains("西湖龙井 250g"));
		AppDriver.tap(found, "西湖龙井 250g");
		assertEquals("10601", AppDriver.follow(TsouProductDetailsActivity.class).getIntent().getStringExtra("ExtraID"));

		// The picker is still alive; choosing 全部 hides the second spinner, and the search then
		// opens TsouListActivity rather than SettingSearchListActivity.
		select(channels, "全部");
		assertEquals(View.INVISIBLE, sons.getVisibility());
		((EditText) picker.findViewById(tsou.lib.R.id.grabble_e)).setText("西湖");
		picker.findViewById(tsou.lib.R.id.grabble_bt).performClick();
		View all = AppDriver.follow(TsouListActivity.class).getWindow().getDecorView();
		AppDriver.await("matches of every type", () -> AppDriver.texts(all).contains("西湖晨曦"));
		assertTrue(AppDriver.texts(all).contains("西湖龙井 250g"));
		AppDriver.tap(all, "西湖龙井 250g");
		assertEquals("10601", AppDriver.follow(TsouProductDetailsActivity.class).getIntent().getStringExtra("ExtraID"));
	}

	@Test
	public void aResultWhoseChannelWasRemovedOpensNothingAfterAnotherOpened() {
		MainTabhostActivity tabs = AppDriver.startApp();
		AppDriver.await("the channels", () -> AppDriver.texts(tabs.getWindow().getDecorView()).contains("天气预报"));
		Activity search = AppDriver.openTab(tabs, TsouConfig.BottomType.SEARCH);
		((EditText) search.findViewById(tsou.lib.R.id.grabble_e)).setText("湖");
		search.findViewById(tsou.lib.R.id.grabble_bt).performClick();
		View results = AppDriver.follow(TsouListActivity.class).getWindow().getDecorView();
		AppDriver.await("the matches", () -> AppDriver.texts(results).contains("西湖晨曦"));
		AppDriver.tap(results, "湖畔咖啡馆");
		AppDriver.follow(TsouCompanyDetailsActivity.class);
		// Removing channel 103 makes the look-up of this result's channel fail; tapOpensNothing
		// waits for that Channel_Json request and for SearchListAdapter's threads.
		AppServer.store().channelById.remove("103");
		AppDriver.tapOpensNothing(results, "西湖晨曦", "Channel_Json?id=103", SearchListAdapter.class);

		// the category search of 团购 lists its results through another adapter
		JsonObject card = new JsonObject();
		card.addProperty("id", "10705");
		card.addProperty("title", "游泳季卡");
		// fillItem completes the new card as an item of channel 107 before the item is added.
		AppServer.store().items.add(AppServer.store().fillItem(card, "107"));
		Activity more = AppDriver.openTab(tabs, TsouConfig.BottomType.MORE);
		more.findViewById(tsou.lib.R.id.personal_search_layout).performClick();
		SettingSearchActivity picker = AppDriver.follow(SettingSearchActivity.class);
		select((Spinner) picker.findViewById(tsou.lib.R.id.search_spinner1), "团购");
		((EditText) picker.findViewById(tsou.lib.R.id.grabble_e)).setText("游泳");
		picker.findViewById(tsou.lib.R.id.grabble_bt).performClick();
		View found = AppDriver.follow(SettingSearchListActivity.class).getWindow().getDecorView();
		AppDriver.await("the group buys found", () -> AppDriver.texts(found).contains("游泳季卡"));
		// Another group buy is opened first, so the failing tap follows a successful open.
		AppDriver.tap(found, "游泳月卡");
		AppDriver.follow(TsouGroupDetailsActivity.class);
		AppServer.store().channelById.remove("107");
		AppDriver.tapOpensNothing(found, "游泳季卡", "Channel_Json?id=107", SearchGroupListAdapter.class);
	}

	@Test
	public void mapTabMarksTheCompaniesNearTheDeviceAndOpensOne() {
		// The position must be set before the map tab opens and asks for it.
		LocationManagerProxy.setTestLocation(at(LAT, LNG, "杭州"));
		MainHomeActivity map = (MainHomeActivity) AppDriver.openTab(AppDriver.startApp(), TsouConfig.BottomType.MAP);
		// Markers arrive in the background; the wait lasts until more than one is on screen.
		AppDriver.await("the company markers", () -> map.aMap.getMapScreenMarkers().size() > 1);
		// The request carries a 5 km radius, and the coordinates lose trailing zeros: 30.2590 is
		// sent as 30.259.
		assertTrue(AppServer.requests().toString().contains("Company_MapCid?id=2441&km=5&lng=120.149&lat=30.259"));
		List<String> titles = new ArrayList<String>();
		Marker louwailou = null;
		for (Marker m : map.aMap.getMapScreenMarkers()) {
			titles.add(m.getTitle());
			if ("楼外楼".equals(m.getTitle()))
				louwailou = m;
		}
		assertTrue(titles.toString(), titles.contains("湖畔咖啡馆") && titles.contains("江南食府") && titles.contains("西子湖大酒店"));
		// 5 km is the distance: 钱江商务宾馆 (5.9 km) and 乡间农家乐 (41 km) are left out
		assertFalse(titles.toString(), titles.contains("钱江商务宾馆") || titles.contains("乡间农家乐"));

		// Tapping this marker's info window opens the company's detail page.
		map.aMap.performInfoWindowClick(louwailou);
		TsouCompanyDetailsActivity company = AppDriver.follow(TsouCompanyDetailsActivity.class);
		assertEquals("11403", company.getIntent().getStringExtra("ExtraID"));
		// The address text loads in the background after the page opens.
		AppDriver.await("the company page", () -> AppDriver.texts(company.getWindow().getDecorView()).contains("西湖区孤山路30号"));
	}

	@Test
	public void mapScreensOpenWhereTheCodeStartsThem() {
		LocationManagerProxy.setTestLocation(at(LAT, LNG, "杭州"));
		MainTabhostActivity tabs = AppDriver.startApp();
		// the side menu's map item (ResideMenu, MainHomeActivity.myOnclick MAP)
		tabs.startActivity(new android.content.Intent(tabs, LocationSourceActivity.class).putExtra("ExtraHasBack", true));
		LocationSourceActivity here = AppDriver.follow(LocationSourceActivity.class);
		MapView mapView = (MapView) here.findViewById(tsou.lib.R.id.map);
		// The own-position marker is added in the background.
		AppDriver.await("my position", () -> !mapView.getMap().getMapScreenMarkers().isEmpty());
		Marker me = mapView.getMap().getMapScreenMarkers().get(0);
		assertEquals("我的位置", me.getTitle());
		// A tolerance of 1e-9 compares the doubles exactly in practice.
		assertEquals(LAT, me.getPosition().latitude, 1e-9);

		// a txt channel of typeid 1200 (Baidu map)
		ChannelBean channel = new ChannelBean();
		channel.setType("txt");
		channel.setTypeid("1200");
		channel.setChid("199");
		channel.setTitle("城市地图");
		// Skip chooses the screen from the channel's type and typeid; txt with 1200 leads to
		// BaiduMapActivity, as the follow asserts.
		new Skip(tabs).skipToListActivity(channel);
		BaiduMapActivity baidu = AppDriver.follow(BaiduMapActivity.class);
		WebView web = (WebView) baidu.findViewById(tsou.lib.R.id.webview);
		assertEquals("http://map.baidu.com", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void weatherButtonShowsTheLocatedCitysWeather() {
		View home = AppDriver.startApp().getWindow().getDecorView();
		AppDriver.await("the channels", () -> AppDriver.texts(home).contains("天气预报"));
		AppDriver.tap(home, "天气预报");
		WeatherActivity weather = AppDriver.follow(WeatherActivity.class);
		View screen = weather.getWindow().getDecorView();
		weather.findViewById(tsou.lib.R.id.weather_fix_position).performClick();
		LocationManagerProxy.setTestLocation(at(LAT, LNG, "杭州"));
		// The weather loads in the background once the position has been reported.
		AppDriver.await("Hangzhou's weather", () -> AppDriver.texts(screen).contains("13℃~18℃"));
		// The feed request carries the located city's name, percent-encoded.
		assertTrue(AppServer.requests().toString().contains("appserver.weatherfeed.example /Weather/?str=%E6%9D%AD%E5%B7%9E"));
		String shown = AppDriver.texts(screen);
		assertTrue(shown, shown.startsWith("杭州\n"));
		// Weekday names for today plus d days in the Asia/Shanghai zone in the Chinese locale, so
		// the expected labels track the day the test runs.
		IntFunction<String> week = d -> LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(d).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA);
		assertTrue(shown, shown.contains("多云\n北风3-4级\n" + week.apply(0) + "\n多云\n13℃~18℃\n" + week.apply(1) + "\n晴\n14℃~21℃\n"
				+ week.apply(2) + "\n小雨\n12℃~17℃"));
	}

	@Test
	public void searchWithoutMatchShowsAnEmptyList() {
		Activity search = AppDriver.openTab(AppDriver.startApp(), TsouConfig.BottomType.SEARCH);
		((EditText) search.findViewById(tsou.lib.R.id.grabble_e)).setText("潜水艇");
		search.findViewById(tsou.lib.R.id.grabble_bt).performClick();
		View results = AppDriver.follow(TsouListActivity.class).getWindow().getDecorView();
		// A search without matches shows the empty notice.
		AppDriver.await("the empty notice", () -> AppDriver.texts(results).contains("暂无数据"));
		assertTrue(AppServer.requests().toString().contains("SearchAll_Search?cid=2441&str=%E6%BD%9C%E6%B0%B4%E8%89%87"));
		// No "查看更多" entry follows an empty result.
		assertFalse(AppDriver.texts(results).contains("查看更多"));
	}

	@Test
	public void unknownCityShowsNoWeather() {
		LocationManagerProxy.setTestLocation(at(29.65, 91.13, "拉萨"));
		View home = AppDriver.startApp().getWindow().getDecorView();
		AppDriver.await("the channels", () -> AppDriver.texts(home).contains("天气预报"));
		AppDriver.tap(home, "天气预报");
		WeatherActivity weather = AppDriver.follow(WeatherActivity.class);
		// The screen's texts before locating serve as the baseline.
		String before = AppDriver.texts(weather.getWindow().getDecorView());
		weather.findViewById(tsou.lib.R.id.weather_fix_position).performClick();
		AppDriver.await("the feed asked for Lhasa", () -> AppServer.requests().toString().contains("/Weather/?str=%E6%8B%89%E8%90%A8"));
		// Runs anything the feed's answer posted, so an update would already show before the
		// comparison.
		ShadowLooper.idleMainLooper();
		// A city the feed has no weather for leaves the screen unchanged.
		assertEquals(before, AppDriver.texts(weather.getWindow().getDecorView()));
	}

	private static AMapLocation at(double lat, double lng, String city) {
		// The provider name given to the location is "lbs".
		AMapLocation location = new AMapLocation("lbs");
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setCity(city);
		return location;
	}

	private static List<Object> items(Adapter adapter) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++)
			items.add(adapter.getItem(i));
		return items;
	}

	/** Picks a spinner's entry as the user does, and lets the screen react. */
	private static void select(Spinner spinner, String title) {
		// Idling first runs pending work, so the spinner's listener is set and its adapter filled
		// before the selection.
		ShadowLooper.idleMainLooper();
		// indexOf yields -1 for a title the adapter lacks.
		spinner.setSelection(items(spinner.getAdapter()).indexOf(title));
		// Idling again runs the selection callback, so the screen has reacted before the caller
		// checks it.
		ShadowLooper.idleMainLooper();
	}
}
