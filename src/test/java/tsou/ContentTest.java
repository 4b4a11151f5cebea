package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.Store;
import tsou.lib.R;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.TempActivity;
import tsou.lib.activity.TsouCompanyDetailsActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.DownloadService;

/** Every channel list and content page shows the server's data. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	private MainTabhostActivity mTabs;
	private View mHome;

	@After
	public void searchAllAgain() {
		// Downloads end here, so their messages don't reach the next test.
		AppDriver.awaitDownloads();
		TsouConfig.IS_MENU_SEARCH_ALL = true; // an in-list search turns it off for the whole app
	}

	private void startApp() {
		mTabs = AppDriver.startApp();
		mHome = mTabs.getWindow().getDecorView();
		AppDriver.await("the home channels", () -> AppDriver.texts(mHome).contains("本地新闻"));
	}

	/** Taps the channel on the home tab and waits until its list shows {@code first}. */
	private View openList(String channel, String first) {
		AppDriver.tap(mHome, channel);
		View list = AppDriver.follow(TsouListActivity.class).getWindow().getDecorView();
		AppDriver.await(first + " in " + channel, () -> AppDriver.texts(list).contains(first));
		return list;
	}

	static JsonObject firstItem(String chid) {
		// The first item of that channel in the store's order.
		for (JsonObject o : AppServer.store().items)
			if (Store.str(o, "chid").equals(chid))
				return o;
		throw new AssertionError("no item in " + chid);
	}

	/** The shown view of that id, or the shown view that shows that text. */
	static View shown(View v, int id, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		// With id 0 the view is matched by text, otherwise by id alone.
		if (id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id, text);
			if (found != null)
				return found;
		}
		return null;
	}

	static WebView web(View v) {
		// Children are searched before the view itself.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = web(((ViewGroup) v).getChildAt(i));
			if (w != null)
				return w;
		}
		return v instanceof WebView ? (WebView) v : null;
	}

	/** What the server serves at the address the WebView loads. */
	static String page(WebView w) {
		// Fetched through the app's Protocol, so it reaches the server replacement, as the
		// WebView's load would.
		return Protocol.getInstance(RuntimeEnvironment.getApplication()).getHttpGep(shadowOf(w).getLastLoadedUrl());
	}

	private static void comment(String uid, String type, String id, String text) {
		// Posts the comment straight to the server, not through a screen.
		Protocol.getInstance(RuntimeEnvironment.getApplication()).postRequestJsonData("DisAll_Add",
				Arrays.<NameValuePair>asList(new BasicNameValuePair("obj.type", type), new BasicNameValuePair("obj.linkid", id),
						new BasicNameValuePair("obj.uid", uid), new BasicNameValuePair("obj.content", text)));
	}

	@Test
	public void everyChannelListShowsItsItems() {
		startApp();
		for (JsonObject c : AppServer.store().channels) {
			// "txt" channels are skipped too.
			if (Store.str(c, "type").matches("txt|shopping")) // the shopping channel shows the cart: ShoppingTest
				continue;
			// A channel with sub channels lists its first sub channel's items, so that channel's
			// first title is awaited.
			JsonObject shows = c.has("son") && c.getAsJsonArray("son").size() > 0 ? c.getAsJsonArray("son").get(0).getAsJsonObject() : c;
			View list = openList(Store.str(c, "title"), Store.str(firstItem(Store.str(shows, "chid")), "title"));
			String text = AppDriver.texts(list);
			switch (Store.str(c, "chid")) {
			case "101": // the channel's own ad heads the list
				assertTrue(text, text.contains("新闻爆料有奖"));
				assertTrue(AppServer.requests().toString().contains("News_List?id=101&size=12&page=1"));
				break;
			case "107": // group buying counts down to the end of the sale
				assertTrue(text, text.matches("(?s).*剩余\\d+天\\d\\d:\\d\\d:\\d\\d.*"));
				break;
			case "110": // needs: supply / demand switch
				shown(list, 0, "求购").performClick();
				AppDriver.await("the demands only", () -> AppDriver.texts(list).contains("求购二手钢琴")
						&& !AppDriver.texts(list).contains("供应新鲜草莓"));
				break;
			case "113": // menu: one page per sub channel; the 办事查询 page has a search box
				assertTrue(text, text.contains("餐饮美食") && text.contains("便民信息"));
				AppDriver.tap(list, "办事查询");
				View page = shown(list, R.id.search_view, null);
				// Climbs from the search box to the page that holds that page's list.
				while (page.findViewById(R.id.xListView) == null)
					page = (View) page.getParent();
				ListView rows = (ListView) page.findViewById(R.id.xListView);
				Adapter items = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
				// The page shows 3 items before the search.
				AppDriver.await("the page's items", () -> items.getCount() == 3);
				((EditText) shown(list, R.id.search_EditText, null)).setText("护照");
				shown(list, R.id.search_part, null).performClick();
				AppDriver.await("the match only", () -> items.getCount() == 1
						&& "护照换发流程".equals(((TsouBean) items.getItem(0)).getTitle()));
				// The search word goes out percent-encoded in UTF-8.
				assertTrue(AppServer.requests().toString().contains("News_Sch?id=117&str=%E6%8A%A4%E7%85%A7"));
				break;
			}
		}
	}

	@Test
	public void eachDetailScreenShowsItsItem() throws Exception {
		startApp();
		// Registered only; the answer is the uid the comments are posted under.
		String uid = Protocol.getInstance(RuntimeEnvironment.getApplication()).getHttpGep(NetworkConstant.sPortServe()
				+ "User_Reg?obj.username=lin&obj.password=secret1&obj.tel=&obj.email=a@b.cn&obj.cid=2441");
		// Each row: channel type, the prefix of its _Content address, a text the detail must show.
		String[][] types = { { "news", "News", "说得好" }, { "image", "News", "说得好" }, { "company", "Company", "0571-87001234" },
				{ "product", "Pro", "¥298.0" }, { "group", "Group", "158.0元" }, { "show", "Show", "城市交响乐团" },
				{ "blog", "Blog", "说得好" }, { "needs", "Needs", "13900000001" } };
		for (String[] t : types) {
			JsonObject channel = null;
			// The first channel of that type in the store's order.
			for (JsonObject c : AppServer.store().channels)
				if (channel == null && Store.str(c, "type").equals(t[0]))
					channel = c;
			JsonObject item = firstItem(Store.str(channel, "chid"));
			String id = Store.str(item, "id"), title = Store.str(item, "title");
			View list = openList(Store.str(channel, "title"), title);
			// Changed after the list has shown the old title, so only a fresh detail request can
			// show the new one.
			item.addProperty("title", title + "（新）"); // the detail shows its own *_Json answer, not the list's copy
			// Posted before the detail opens, so its comment count should read 1.
			comment(uid, t[0], id, "说得好");
			if (t[0].equals("product")) // two products a row: their pictures open them
				list.findViewById(R.id.imageViewList).performClick();
			else
				AppDriver.tap(list, title);
			// The activity's class name comes from the type, e.g. "news" gives
			// TsouNewsDetailsActivity.
			String name = "tsou.lib.activity.Tsou" + t[0].substring(0, 1).toUpperCase() + t[0].substring(1) + "DetailsActivity";
			View v = AppDriver.follow(Class.forName(name).asSubclass(Activity.class)).getWindow().getDecorView();
			AppDriver.await(t[0] + " details", () -> AppDriver.texts(v).contains(title + "（新）") && AppDriver.texts(v).contains(t[2]));
			WebView w = web(v);
			assertEquals(NetworkConstant.sPortServe() + t[1] + "_Content?id=" + id, shadowOf(w).getLastLoadedUrl());
			assertTrue(page(w).contains(Store.str(item, "content")));
			TextView count = (TextView) v.findViewById(R.id.text_comment_count);
			if (count != null) // the comment count from DisAll_Count
				AppDriver.await(t[0] + " comment count", () -> count.getText().toString().contains("1"));
			if (t[0].equals("image")) { // the page's picture tap opens the picture viewer
				Object js = shadowOf(w).getJavascriptInterface("js2java");
				// setAccessible lets the call through whatever the interface class's access is.
				java.lang.reflect.Method tap = js.getClass().getMethod("imageIndex", int.class);
				tap.setAccessible(true);
				tap.invoke(js, 0);
				AppDriver.await("the picture viewer", () -> v.findViewById(R.id.rl_image).isShown()
						&& ((TextView) v.findViewById(R.id.text_title)).getText().toString().matches(".*\\(1/[1-9]\\)"));
			}
		}
	}

	@Test
	public void companyCallsAndNavigates() {
		startApp();
		AppDriver.tap(openList("商家推荐", "湖畔咖啡馆"), "湖畔咖啡馆");
		Activity company = AppDriver.follow(TsouCompanyDetailsActivity.class);
		AppDriver.await("the tel", () -> AppDriver.texts(company.getWindow().getDecorView()).contains("0571-87001234"));
		company.findViewById(R.id.layout_call).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-87001234", dial.getDataString());

		// no Baidu map app: the code offers to download it
		TsouConfig.IS_UPDATE = false; // as downAppFile1() sets it before Android creates the bound service
		// The service is built here and handed to the app's bindService, since Robolectric starts
		// no bound service of its own.
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(company, DownloadService.class), service.onBind(null));
		company.findViewById(R.id.layout_guide).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有安装百度地图，是否下载？", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.await("the map app's download", () -> "下载完成!".equals(ShadowToast.getTextOfLatestToast()));
		// The map app's file was fetched from the server replacement.
		assertTrue(AppServer.requests().toString().contains("GET bcs.baidu.com /lbsapp/map/"));

		// with the map app the route goes to it
		ComponentName baidu = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Navi");
		// A Baidu Map activity taking baidumap: VIEW intents makes the app see the map app as
		// installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(baidu);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("baidumap");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(baidu, filter);
		company.findViewById(R.id.layout_guide).performClick();
		Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(route.getDataString(), route.getDataString().startsWith("baidumap://map/direction?")
				&& route.getDataString().contains("destination=latlng:30.259,120.149"));
	}

	@Test
	public void webPagesShowTheirPages() throws Exception {
		startApp();
		String[][] channels = { { "服务热线", "0571-88886666" }, { "社区简介", "城东社区成立于1998年" } };
		for (String[] c : channels) { // a web address channel and a page channel
			AppDriver.tap(mHome, c[0]);
			Activity web = AppDriver.follow(WebViewShow.class);
			assertTrue(AppDriver.texts(web.getWindow().getDecorView()).contains(c[0]));
			assertTrue(page(web(web.getWindow().getDecorView())).contains(c[1]));
		}
		AdapterView<?> banner = (AdapterView<?>) shown(mHome, R.id.adGallery, null);
		// The banner has no adapter or selection until the ads have loaded.
		AppDriver.await("the banner", () -> banner.getAdapter() != null && banner.getSelectedView() != null);
		banner.performItemClick(banner.getSelectedView(), banner.getSelectedItemPosition(), 0);
		assertTrue(page(web(AppDriver.follow(WebViewShow.class).getWindow().getDecorView())).contains("夏日团购季，全场五折起"));

		Activity more = AppDriver.openTab(mTabs, TsouConfig.BottomType.MORE);
		more.findViewById(R.id.temp_layout).performClick();
		WebView temp = web(AppDriver.follow(TempActivity.class).getWindow().getDecorView());
		assertTrue(shadowOf(temp).getLastLoadDataWithBaseURL().data.contains("电话：<a href='tel:13800000000'>"));
		// Calls the WebView client's override as a tap on the link would.
		shadowOf(temp).getWebViewClient().shouldOverrideUrlLoading(temp, "tel:13800000000"); // the link's tap
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:13800000000", dial.getAction() + " " + dial.getDataString());
	}
}
