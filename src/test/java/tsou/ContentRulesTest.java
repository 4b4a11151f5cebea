package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;


import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.Store;
import tsou.lib.R;
import tsou.lib.activity.TsouListActivity;

/** The rules the lists rest on: paging to the end, the empty answer, a failed load and its retry. */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest {

	private static View startApp() {
		View home = AppDriver.startApp().getWindow().getDecorView();
		// The channels come from the server, so the home screen is empty until the load has posted
		// back.
		AppDriver.await("the home channels", () -> AppDriver.texts(home).contains("本地新闻"));
		return home;
	}

	private static View openList(View home, String channel) {
		AppDriver.tap(home, channel);
		return AppDriver.follow(TsouListActivity.class).getWindow().getDecorView();
	}

	private static int rows(View list) {
		ListView lv = (ListView) list.findViewById(R.id.xListView);
		// The wrapped adapter counts the items only, without the list's header and footer.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The footer at the end of the list (what a user sees after scrolling to the end). */
	private static View footer(View list) {
		ListView lv = (ListView) list.findViewById(R.id.xListView);
		// The last position of the header-view adapter is the footer.
		return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
	}

	private static long requests(String what) {
		// Substring match: every request that contains the text counts.
		return AppServer.requests().stream().filter(r -> r.contains(what)).count();
	}

	@Test
	public void aListLoadsPageAfterPageUntilAnEmptyPage() {
		// 15 items at 12 a page: page 1 holds 12, page 2 the last 3, page 3 comes back empty.
		View list = openList(startApp(), "本地新闻"); // 15 items, 12 a page
		AppDriver.await("page 1", () -> rows(list) == 12);
		assertEquals(1, requests("News_List?id=101&size=12&page=1"));
		AppDriver.tap(list, "城东新区规划公示"); // an item opened before paging on: the next page is still the channel's
		AppDriver.tap(footer(list), "查看更多");
		AppDriver.await("page 2", () -> rows(list) == 15);
		assertEquals(1, requests("News_List?id=101&size=12&page=2"));

		AppDriver.tap(footer(list), "查看更多");
		AppDriver.await("the end", () -> AppDriver.texts(footer(list)).contains("已加载全部"));
		assertEquals(1, requests("News_List?id=101&size=12&page=3"));
		assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
		assertEquals(15, rows(list));
		AppDriver.tap(footer(list), "已加载全部"); // the list has ended: nothing more is asked for
		// 300 ms of real time with the looper running, so a fourth-page request would have had
		// time to reach the server.
		long end = System.currentTimeMillis() + 300;
		AppDriver.await("a moment", () -> System.currentTimeMillis() > end);
		assertEquals(0, requests("page=4"));
	}

	@Test
	public void anEmptyAnswerShowsTheEmptyNoticeAndAFailedLoadOffersARetry() {
		View home = startApp();
		// Removed before the list opens, so its first page is already empty.
		AppServer.store().items.removeIf(o -> Store.str(o, "chid").equals("109")); // nobody has posted yet
		View empty = openList(home, "社区论坛");
		AppDriver.await("the empty notice", () -> AppDriver.texts(empty).contains("暂无数据"));
		// The empty notice takes no tap, unlike the retry notice below.
		assertFalse(empty.findViewById(R.id.listHelpText).hasOnClickListeners());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be brought back for the retry.
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null); // offline, with nothing kept from an earlier visit
		View list = openList(home, "图片欣赏");
		AppDriver.await("the retry notice", () -> AppDriver.texts(list).contains("加载失败，点击重试"));
		// Offline, nothing reaches the server.
		assertEquals(0, requests("News_List?id=103"));

		shadowOf(cm).setActiveNetworkInfo(net);
		AppDriver.tap(list, "加载失败，点击重试");
		AppDriver.await("the images", () -> AppDriver.texts(list).contains("西湖晨曦"));
		assertEquals(1, requests("News_List?id=103&size=12&page=1"));
	}
}
