package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tsou.InteractionTest.open;
import static tsou.InteractionTest.shows;
import static tsou.InteractionTest.toast;
import static tsou.InteractionTest.type;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;
import tsou.lib.R;
import tsou.lib.activity.DetailCommentActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.TsouCompanyDetailsActivity;
import tsou.lib.activity.TsouNewsDetailsActivity;
import tsou.lib.base.AppShareData;

/** The rules the interactions rest on. */
@RunWith(RobolectricTestRunner.class)
public class InteractionRulesTest {

	/**
	 * Idles the main looper first, so a dialog posted by the click is showing before its message
	 * is read. String.valueOf turns a missing message into "null", which fails the comparison
	 * instead of throwing.
	 */
	static String dialog() {
		ShadowLooper.idleMainLooper();
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Every request the test server has received, as one string, so a test can check that an API
	 * name never appears.
	 */
	static String sent() {
		return AppServer.requests().toString();
	}

	@Test
	public void actionsWhileLoggedOutGoToTheLoginFirstAndWorkAfterIt() {
		// alice is logged in so her account exists on the server for the login below. The id is
		// then cleared, so the detail acts as logged out.
		InteractionTest.tabs = AppDriver.startApp();
		AppDriver.loggedIn("alice", "pw1");
		AppShareData.userId = "";
		// A null detail class makes open return the list. The detail is built here from the
		// started intent, so the test keeps its controller to stop and restart it around the
		// login.
		AppDriver.tap(open("民意调查", "您对社区绿化满意吗", null).getWindow().getDecorView(), "您对社区绿化满意吗");
		ActivityController<TsouNewsDetailsActivity> screen = Robolectric.buildActivity(TsouNewsDetailsActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		TsouNewsDetailsActivity poll = screen.get();
		shows(poll, "非常满意      票数：12");
		((ViewGroup) poll.findViewById(R.id.rg_vote)).getChildAt(0).performClick();
		type(poll, R.id.edit_text_comment, "好");
		// Each of comment, favourite, share and vote must start LoadOrRegister with TASK_FINISH
		// instead of acting. Each pass takes exactly one started intent, so each click must start
		// exactly one.
		for (int id : new int[] { R.id.btn_express, R.id.btn_news_collection, R.id.btn_news_share, R.id.content_vote }) {
			poll.findViewById(id).performClick();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(LoadOrRegister.class.getName(), next.getComponent().getClassName());
			assertEquals(LoadOrRegister.TASK_FINISH, next.getIntExtra("Extra", -1));
		}
		String sent = sent();
		// None of the refused actions reached the server.
		assertFalse(sent, sent.contains("DisAll_Add") || sent.contains("Fav_Add") || sent.contains("Vote_Answer"));

		poll.findViewById(R.id.btn_news_collection).performClick();
		LoadOrRegister login = AppDriver.follow(LoadOrRegister.class);
		// The detail is stopped while the login covers it, then restarted and resumed, as Android
		// does. The favourite below then runs with the id the login set.
		screen.pause().stop();
		type(login, R.id.load_userName_edit, "alice");
		type(login, R.id.load_userPw_edit, "pw1");
		login.findViewById(R.id.userload_login).performClick();
		AppDriver.await("logged in", login::isFinishing);
		screen.restart().resume();
		poll.findViewById(R.id.btn_news_collection).performClick();
		toast("收藏成功");
		// The favourite is stored under the id set by the login, not the cleared one.
		assertEquals(AppShareData.userId, AppServer.store().favs.get(0).get("uid").getAsString());
	}

	@Test
	public void repeatsAreRefusedAndTold() {
		InteractionTest.start();
		TsouNewsDetailsActivity poll = open("民意调查", "您对社区绿化满意吗", TsouNewsDetailsActivity.class);
		shows(poll, "非常满意      票数：12");
		((ViewGroup) poll.findViewById(R.id.rg_vote)).getChildAt(0).performClick();
		poll.findViewById(R.id.content_vote).performClick();
		toast("投票成功");
		((ViewGroup) poll.findViewById(R.id.rg_vote)).getChildAt(2).performClick();
		poll.findViewById(R.id.content_vote).performClick();
		toast("不能重复投票");
		poll.findViewById(R.id.btn_news_collection).performClick();
		toast("收藏成功");
		poll.findViewById(R.id.btn_news_collection).performClick();
		toast("已经收藏过了");
		assertEquals(1, AppServer.store().favs.size());
		// Seeded counts are 12, 20 and 5. The first vote raises option 0 from 12 to 13. The
		// refused second vote for option 2 leaves it at 5.
		assertEquals("13 20 5", String.join(" ", AppServer.store().voteOptions.get("10201").stream()
				.map(o -> o.get("click").getAsString()).toList()));

		TsouCompanyDetailsActivity hotel = open("酒店预订", "钱江商务宾馆", TsouCompanyDetailsActivity.class);
		// The same booking twice: the first is stored, the second is refused. The form is fetched
		// again for each round.
		for (String answer : new String[] { "预订成功！", "不能重复预订" }) {
			View form = InteractionTest.bookingForm(hotel);
			InteractionTest.field(form, "请填写姓名").setText("李雷");
			InteractionTest.field(form, "请填写电话").setText("13812345678");
			form.findViewById(R.id.bt_book).performClick();
			toast(answer);
		}
		assertEquals(1, AppServer.store().bookings.size());
	}

	@Test
	public void emptyOrOverlongCommentsAreNotSent() {
		InteractionTest.start();
		TsouNewsDetailsActivity news = open("本地新闻", "城东新区规划公示", TsouNewsDetailsActivity.class);
		// Whitespace only counts as empty. 201 characters is one over the 200 limit.
		String[][] cases = { { "   ", "评论内容不能为空" }, { "长".repeat(201), "评论长度不得多于200字" } };
		for (String[] c : cases) {
			type(news, R.id.edit_text_comment, c[0]);
			news.findViewById(R.id.btn_express).performClick();
			assertEquals(c[1], dialog());
		}
		// The comment list is also checked with nothing typed, and nothing may be sent from either
		// screen.
		news.findViewById(R.id.layout_hot_comment).performClick();
		DetailCommentActivity list = AppDriver.follow(DetailCommentActivity.class);
		toast("没有数据");
		type(list, R.id.et_comments, "");
		list.findViewById(R.id.btn_send).performClick();
		assertEquals("评论内容不能为空", dialog());
		assertFalse(sent().contains("DisAll_Add"));
	}

	@Test
	public void onlyOnesOwnCommentCanBeDeletedAndOneCannotReplyToOneself() {
		String alice = InteractionTest.start();
		String bob = AppDriver.loggedIn("bob", "pw2");
		// Both comments are posted through the API. alice1 is posted last and is the one the
		// detail shows.
		InteractionTest.get("DisAll_Add?obj.type=news&obj.linkid=10101&obj.title=x&obj.content=bob1&obj.uid=" + bob);
		InteractionTest.get("DisAll_Add?obj.type=news&obj.linkid=10101&obj.title=x&obj.content=alice1&obj.uid=" + alice);
		AppDriver.loggedIn("alice", "pw1");
		TsouNewsDetailsActivity news = open("本地新闻", "城东新区规划公示", TsouNewsDetailsActivity.class);
		shows(news, "alice1");
		news.findViewById(R.id.layout_hot_comment).performClick();
		DetailCommentActivity list = AppDriver.follow(DetailCommentActivity.class);
		shows(list, "bob1");

		// Tapping one's own comment is refused with a dialog. The input stays empty, with no
		// "@name" as when replying to someone else.
		AppDriver.tap(list.getWindow().getDecorView(), "alice1");
		assertEquals("对不起，不能回复自己", dialog());
		assertEquals("", ((TextView) list.findViewById(R.id.et_comments)).getText().toString());

		// The delete is confirmed but refused by the app. No DisAll_Del is sent, and both comments
		// stay on the server and in the list.
		InteractionTest.longPressAndConfirm(list, "bob1");
		toast("不能删除别人的评论！");
		assertFalse(sent().contains("DisAll_Del"));
		assertEquals(2, AppServer.store().comments.size());
		assertTrue(AppDriver.texts(list.getWindow().getDecorView()).contains("bob1"));
	}
}
