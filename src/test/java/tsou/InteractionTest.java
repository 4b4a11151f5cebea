/*
 * Exercises comments, favourites, votes, bookings, sharing, posting and feedback end to end under
 * Robolectric. Each test starts the app through AppDriver, logs a user in at the test server and
 * walks the screens by tapping the texts they show. It then checks both what the screens show and
 * what AppServer's store recorded. The static tabs field holds the tab host the current test
 * started, and open and centre reach the app through it, so start (or startApp) must run first in
 * each test. Background requests are waited for by polling the main looper with AppDriver.await,
 * and forms started for a result hand that result back to their list through backTo.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import appserver.AppServer;
import tsou.lib.R;
import tsou.lib.activity.*;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;

/** Comments, favourites, votes, bookings, sharing, posting and feedback, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

	/**
	 * Set by start, or by a test that calls startApp itself; open and centre go through it. Being
	 * static, it keeps the previous test's activity until a test assigns it again.
	 */
	static MainTabhostActivity tabs;

	/** The app started, alice logged in, the device on Wi-Fi (on mobile data the app's lists are cached 5 minutes). */
	static String start() {
		// startApp resets the server and empties the shared user fields, so the log-in that
		// follows is the only user state in effect.
		tabs = AppDriver.startApp();
		// The id returned is the one the server answered at log-in; tests build their expected
		// store records from it.
		String id = AppDriver.loggedIn("alice", "pw1");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The arguments are the detailed state, the network type (Wi-Fi), a subtype of 0,
		// available = true and the coarse state, so the app sees a connected Wi-Fi network from
		// here on.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		return id;
	}

	/** From the home tab: a channel, then one of its items (or, without a detail class, the list showing it). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(String channel, String item, Class<T> detail) {
		// The home screen fills its channels from a background request, so the text is awaited
		// first; tapping before it shows would fail in AppDriver.find.
		shows(tabs, channel);
		AppDriver.tap(screen(tabs), channel);
		// follow builds the list from the exact intent the tap started, so the channel's extras
		// reach it as they would on a device.
		TsouListActivity list = AppDriver.follow(TsouListActivity.class);
		shows(list, item);
		// With a null detail class the unchecked cast returns the list itself, so the caller's T
		// must then be TsouListActivity or a supertype; any other type fails with a
		// ClassCastException at the caller's assignment.
		if (detail == null)
			return (T) list;
		AppDriver.tap(screen(list), item);
		return AppDriver.follow(detail);
	}

	/** The personal centre (the PERSEONAL tab while logged in), one of its entries tapped. */
	static <T extends Activity> T centre(String entry, Class<T> opened) {
		// openTab returns the activity hosted in the PERSEONAL tab, and the entry is looked for
		// among that screen's visible texts.
		AppDriver.tap(screen(AppDriver.openTab(tabs, TsouConfig.BottomType.PERSEONAL)), entry);
		return AppDriver.follow(opened);
	}

	/**
	 * The decor view is the window's root, so text searches also cover the title bar as well as
	 * the content view.
	 */
	static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	static void toast(String text) {
		// String.valueOf turns a missing toast (null) into "null", so the check stays false rather
		// than throwing until the toast appears; only the latest toast is compared.
		AppDriver.await("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	static void shows(Activity a, String text) {
		// The visible texts are collected again on every poll, and contains is a substring match,
		// so a text inside a longer line also counts.
		AppDriver.await(text, () -> AppDriver.texts(screen(a)).contains(text));
	}

	static void gone(Activity a, String text) {
		// The inverse of shows: it waits until no visible text contains the substring any more.
		AppDriver.await(text + " gone", () -> !AppDriver.texts(screen(a)).contains(text));
	}

	/** Types into a field; the cursor stays at the end, as after typing. */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		((EditText) a.findViewById(id)).setSelection(text.length());
	}

	/** Long-presses the list row showing that text and confirms the dialog that asks. */
	static void longPressAndConfirm(Activity a, String text) {
		// Only rows laid out as children are searched, so a row scrolled out of view is not found
		// and the helper throws.
		ListView list = (ListView) a.findViewById(R.id.xListView);
		for (int i = 0; i < list.getChildCount(); i++)
			if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
				int position = list.getPositionForView(list.getChildAt(i));
				// Calls the screen's long-click listener directly, passing the position also as
				// the id.
				list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), position, position);
				// The latest dialog is taken to be the confirmation that the listener has just
				// shown; its positive button performs the deletion.
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				return;
			}
		throw new AssertionError("no row shows " + text);
	}

	/** A call to the server's API as another client (the website, another phone) makes it. */
	static String get(String relativeUrl) {
		// Goes through the app's own Protocol, so the request reaches the test server as the app's
		// own requests do, and returns the response body.
		return Protocol.getInstance(RuntimeEnvironment.getApplication()).getHttpGep("http://appserver.example/MobiSoft/" + relativeUrl);
	}

	/** Values of a stored record, space-separated. */
	static String values(JsonObject o, String... keys) {
		// Primitives give their raw string, while objects and arrays give JSON text, which is how
		// a booking's values map appears as {"1":...} in the expected strings. A key the record
		// lacks fails with a NullPointerException.
		return String.join(" ", Arrays.stream(keys).map(k -> o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString()).toList());
	}

	@Test
	public void commentPostedOnADetailBecomesItsHotComment() {
		String uid = start();
		TsouNewsDetailsActivity news = open("本地新闻", "城东新区规划公示", TsouNewsDetailsActivity.class);
		// The item starts with no comments, so the text checked after posting can only come from
		// the new comment.
		shows(news, "暂无评论");
		type(news, R.id.edit_text_comment, "支持新区建设");
		news.findViewById(R.id.btn_express).performClick();
		toast("评论成功");
		shows(news, "支持新区建设");
		// A successful post clears the input field.
		assertEquals("", ((TextView) news.findViewById(R.id.edit_text_comment)).getText().toString());
		// The first stored comment holds the content type, the linked item id and the poster's id,
		// e.g. "news 10101 " followed by the uid.
		assertEquals("news 10101 " + uid, values(AppServer.store().comments.get(0), "type", "linkid", "uid"));
	}

	@Test
	public void commentsListShowWritersCountRepliesAndOwnDeletion() {
		String alice = start();
		// Logging in a second user overwrites the shared log-in; that user's id is used in the
		// comment posted straight to the server below.
		String bob = AppDriver.loggedIn("robert", "pw2"); // 种子用户 Bob, 存有头像
		get("DisAll_Add?obj.type=needs&obj.linkid=11001&obj.title=x&obj.content=%E8%BF%98%E6%9C%89%E5%90%97&obj.uid=" + bob);
		// Logs the first user back in, so the screens that follow act as that user.
		AppDriver.loggedIn("alice", "pw1");
		TsouNeedsDetailsActivity needs = open("供求信息", "供应新鲜草莓", TsouNeedsDetailsActivity.class);
		// The count loads in the background; the check polls until it reads "1", the single
		// comment posted above.
		AppDriver.await("the count", () -> "1".contentEquals(((TextView) needs.findViewById(R.id.text_comment_count)).getText()));

		needs.findViewById(R.id.frame_show_comments).performClick();
		DetailCommentActivity comments = AppDriver.follow(DetailCommentActivity.class);
		shows(comments, "还有吗");
		shows(comments, "Bob");
		ListView rows = (ListView) comments.findViewById(R.id.xListView);
		// Row 0 is the other user's comment, and its bean carries the avatar that the server
		// returned for the poster.
		assertNotNull("Bob's avatar", ((MyCommentsBean) rows.getItemAtPosition(0)).getUserlogo());
		type(comments, R.id.et_comments, "有的");
		comments.findViewById(R.id.btn_send).performClick();
		toast("评论成功");
		shows(comments, "有的");
		// The app shows this user as the id followed by 游客, and the assertion expects exactly that
		// text.
		shows(comments, alice + "游客");

		AppDriver.tap(screen(comments), "还有吗");
		// Tapping an existing comment prefills a reply with "@" and that writer's name.
		assertEquals("@Bob", ((TextView) comments.findViewById(R.id.et_comments)).getText().toString());

		longPressAndConfirm(comments, "有的");
		gone(comments, "有的");
		// After deleting the user's own reply, only the other user's comment remains, and the
		// server's count for the item agrees.
		assertEquals(1, AppServer.store().comments.size());
		assertEquals("1", get("DisAll_Count?type=needs&id=11001"));
	}

	@Test
	public void myCommentsListTheUsersCommentsAndOpenTheirItem() {
		String uid = start();
		get("DisAll_Add?obj.type=news&obj.linkid=10102&obj.title=x&obj.content=%E5%A5%BD&obj.uid=" + uid);
		MainCommentActivity mine = centre("我的评论", MainCommentActivity.class);
		shows(mine, "好");
		AppDriver.tap(screen(mine), "好");
		TsouNewsDetailsActivity news = AppDriver.follow(TsouNewsDetailsActivity.class);
		// The tap must pass the commented item's id as the ExtraID extra.
		assertEquals("10102", news.getIntent().getStringExtra("ExtraID"));
		shows(news, "社区图书馆周末开放");
	}

	@Test
	public void favouriteCollectedOnADetailIsListedOpenedAndDeleted() {
		start();
		TsouNewsDetailsActivity news = open("本地新闻", "社区图书馆周末开放", TsouNewsDetailsActivity.class);
		news.findViewById(R.id.btn_news_collection).performClick();
		toast("收藏成功");

		MainCollectionActivity favs = centre("我的收藏", MainCollectionActivity.class);
		shows(favs, "社区图书馆周末开放");
		AppDriver.tap(screen(favs), "社区图书馆周末开放");
		// follow consumes the started intent, and the long-press that follows still acts on the
		// favourites list.
		assertEquals("10102", AppDriver.follow(TsouNewsDetailsActivity.class).getIntent().getStringExtra("ExtraID"));
		longPressAndConfirm(favs, "社区图书馆周末开放");
		gone(favs, "社区图书馆周末开放");
		// Deleting the favourite removes it from the server's store, not only from the list.
		assertTrue(AppServer.store().favs.isEmpty());
	}

	@Test
	public void aFavouriteOrCommentWhoseItemWasRemovedOpensNothingAfterAnotherOpened() {
		String uid = start();
		// Each item gets a favourite and a comment, and the content "on"+id makes each comment's
		// text unique, e.g. "on10101".
		for (String id : new String[] { "10102", "10101" }) {
			get("Fav_Add?obj.uid=" + uid + "&obj.infotype=news&obj.infoid=" + id);
			get("DisAll_Add?obj.type=news&obj.linkid=" + id + "&obj.title=x&obj.content=on" + id + "&obj.uid=" + uid);
		}
		MainCollectionActivity favs = centre("我的收藏", MainCollectionActivity.class);
		shows(favs, "城东新区规划公示");
		// Another item is opened successfully first, so the later tap on the removed item comes
		// after a completed open.
		AppDriver.tap(screen(favs), "社区图书馆周末开放");
		AppDriver.follow(TsouNewsDetailsActivity.class);
		// Removes item 10101 from the server's items, so the detail look-up for it no longer finds
		// anything.
		AppServer.store().items.remove(AppServer.store().item("10101"));
		// tapOpensNothing waits for the News_Json request for the removed item and for the list's
		// task threads to end, and only then asserts that nothing was started.
		AppDriver.tapOpensNothing(screen(favs), "城东新区规划公示", "News_Json?id=10101", MainCollectionActivity.class);

		MainCommentActivity mine = centre("我的评论", MainCommentActivity.class);
		shows(mine, "on10101");
		AppDriver.tap(screen(mine), "on10102");
		AppDriver.follow(TsouNewsDetailsActivity.class);
		AppDriver.tapOpensNothing(screen(mine), "on10101", "News_Json?id=10101", MainCommentActivity.class);
	}

	@Test
	public void voteOnAPollNewsItemIsCounted() {
		String uid = start();
		TsouNewsDetailsActivity poll = open("民意调查", "您对社区绿化满意吗", TsouNewsDetailsActivity.class);
		// The second option's seeded count is 20; the spaces are part of the shown text.
		shows(poll, "比较满意      票数：20");
		((ViewGroup) poll.findViewById(R.id.rg_vote)).getChildAt(1).performClick();
		poll.findViewById(R.id.content_vote).performClick();
		toast("投票成功");
		// The server records a vote as "uid|itemid".
		assertTrue(AppServer.store().votes.contains(uid + "|10201"));
		// The second option's click count goes up from 20 to 21.
		assertEquals("21", AppServer.store().voteOptions.get("10201").get(1).get("click").getAsString());
	}

	/** The shown EditText of a form whose hint is that text. */
	static EditText field(View root, String hint) {
		// Hidden views and their whole subtrees are skipped, so a field in a hidden row is never
		// returned.
		if (root.getVisibility() != View.VISIBLE)
			return null;
		// String.valueOf makes a missing hint read "null", so a field without a hint does not
		// match a real hint text.
		if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint())))
			return (EditText) root;
		// The loop condition tests for a ViewGroup first, so a leaf ends the loop at once; a
		// matching child is searched twice, once to test and once to return it.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			if (field(((ViewGroup) root).getChildAt(i), hint) != null)
				return field(((ViewGroup) root).getChildAt(i), hint);
		return null;
	}

	/** Taps the book icon until the form holds the channel's fields (they load in the background), returns the form. */
	static View bookingForm(TsouCompanyDetailsActivity hotel) {
		// Each poll taps the book icon again. If the dialog lacks the quantity field, the
		// channel's fields have not arrived yet, so the dialog is dismissed to keep dialogs from
		// stacking up before the next try.
		AppDriver.await("the booking form", () -> {
			hotel.findViewById(R.id.content_book).performClick();
			if (field(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "请填写预定数量") != null)
				return true;
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			return false;
		});
		// Returns the decor of the dialog that the last successful poll left open.
		return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
	}

	@Test
	public void bookingFormSendsTheChannelsFieldsAndMyBookingsListAndDeleteIt() {
		String uid = start();
		TsouCompanyDetailsActivity hotel = open("酒店预订", "西子湖大酒店", TsouCompanyDetailsActivity.class);
		View form = bookingForm(hotel);
		field(form, "请填写姓名").setText("李雷");
		field(form, "请填写电话").setText("13812345678");
		field(form, "请填写预定数量").setText("2");
		field(form, "请填写备注").setText("靠窗");
		// 预订时间 is the channel's first field: its date row shows all the same
		assertTrue(form.findViewById(R.id.book_time).isShown());
		form.findViewById(R.id.book_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Months are zero-based, so (2030, 0, 15) is 15 January and is stored as "2030-01-15".
		picker.updateDate(2030, 0, 15);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Runs the date callback on the main looper before the form is sent.
		AppDriver.idle();
		form.findViewById(R.id.bt_book).performClick();
		toast("预订成功！");
		// Expected: the name, item id, channel id and user id, then the values keyed by field
		// number: 1 the date, 2 the quantity, 3 the note.
		assertEquals("李雷 10501 105 " + uid + " {\"1\":\"2030-01-15\",\"2\":\"2\",\"3\":\"靠窗\"}",
				values(AppServer.store().bookings.get(0), "realname", "infoid", "chid", "uid", "values"));

		// 我的预订: the personal centre's entry is hidden in this app (HAS_BOOK false); the intent it makes
		MainBookActivity mine = Robolectric.buildActivity(MainBookActivity.class,
				new Intent(hotel, MainBookActivity.class).putExtra("ExtraTitle", hotel.getString(R.string.my_book))).setup().get();
		shows(mine, "西子湖大酒店");
		String shown = AppDriver.texts(screen(mine));
		// The row must show the booker's name, the status text 待确认 and the note.
		assertTrue(shown, shown.contains("李雷") && shown.contains("待确认") && shown.contains("靠窗"));
		longPressAndConfirm(mine, "西子湖大酒店");
		gone(mine, "西子湖大酒店");
		assertTrue(AppServer.store().bookings.isEmpty());
	}

	@Test
	public void myBookFormBooksWithThePickedDate() {
		start();
		// opened by the company detail's book icon in app 1786 only; the intent it makes there
		MyBookActivity form = Robolectric.buildActivity(MyBookActivity.class, new Intent().putExtra("ExtraTitle", "预约修车")
				.putExtra("ExtraChid", "105").putExtra("ExtraID", "10502")).setup().get();
		shows(form, "预约修车");
		// Waits until the request for channel 105's booking fields has reached the server before
		// the form is used.
		AppDriver.await("the form's fields", () -> AppServer.requests().toString().contains("BookChannel_List?cid=2441&id=105"));
		form.findViewById(R.id.book_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		picker.updateDate(2030, 0, 15);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// The picked date is written back to the form itself.
		shows(form, "2030-01-15");
		type(form, R.id.user, "Lily");
		type(form, R.id.tel, "13800001111");
		type(form, R.id.beizhu, "late");
		form.findViewById(R.id.btn_submit).performClick();
		AppDriver.await("booked", () -> AppServer.store().bookings.size() == 1);
		// Field 2 is empty here because this form has no quantity typed into it.
		assertEquals("Lily 10502 {\"1\":\"2030-01-15\",\"2\":\"\",\"3\":\"late\"}",
				values(AppServer.store().bookings.get(0), "realname", "infoid", "values"));
		// A successful booking finishes the form; the method reference is polled until isFinishing
		// is true.
		AppDriver.await("the booked form to close", form::isFinishing);

		// the same item again: refused, and the form stays open; another item books
		MyBookActivity again = myBookForm("10502", "Lily", "again");
		toast("不能重复预订");
		assertFalse(again.isFinishing());
		myBookForm("10501", "Lucy", "early");
		AppDriver.await("booked", () -> AppServer.store().bookings.size() == 2);

		// 我的预订: deleting the top booking, the row left shows its own fields
		MainBookActivity mine = Robolectric.buildActivity(MainBookActivity.class,
				new Intent(form, MainBookActivity.class).putExtra("ExtraTitle", form.getString(R.string.my_book))).setup().get();
		shows(mine, "early");
		longPressAndConfirm(mine, "Lucy");
		gone(mine, "Lucy");
		String shown = AppDriver.texts(screen(mine));
		assertTrue(shown, shown.contains("late") && !shown.contains("early"));
	}

	/** The MyBook form for an item of channel 105, filled and sent. */
	static MyBookActivity myBookForm(String id, String name, String note) {
		// A one-element array lets the lambda given to awaitTask store the activity, since a
		// lambda may only capture effectively final locals.
		MyBookActivity[] form = new MyBookActivity[1];
		// awaitTask waits for the field-list request and for MyBookActivity's threads to end, so
		// the typing happens after the form has loaded its fields.
		AppDriver.awaitTask(() -> form[0] = Robolectric.buildActivity(MyBookActivity.class, new Intent().putExtra("ExtraTitle", "预约修车")
				.putExtra("ExtraChid", "105").putExtra("ExtraID", id)).setup().get(), "BookChannel_List?cid=2441&id=105", MyBookActivity.class);
		type(form[0], R.id.user, name);
		type(form[0], R.id.tel, "13800001111");
		type(form[0], R.id.beizhu, note);
		// Returns without waiting; callers then wait for a toast or a store change themselves.
		form[0].findViewById(R.id.btn_submit).performClick();
		return form[0];
	}

	/** The text the app handed to the system's share chooser. */
	static String shared(Activity from) {
		// The share reaches the system as a chooser intent started from that activity.
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The actual share is the EXTRA_INTENT held inside the chooser.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Action and type are compared in one string, so a failure shows both.
		assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void sharingGoesThroughTheSystemChooserAndMySharesOpenTheirItem() {
		start();
		TsouNewsDetailsActivity news = open("本地新闻", "城东新区规划公示", TsouNewsDetailsActivity.class);
		news.findViewById(R.id.btn_news_share).performClick();
		assertEquals("我在生活圈看到：城东新区规划公示   http://appserver.example/MobiSoft/News_Page?id=10101", shared(news));
		// The success toast follows the chooser.
		toast("分享成功！^_^！");

		Activity settings = AppDriver.openTab(tabs, TsouConfig.BottomType.MORE);
		settings.findViewById(R.id.personal_share_layout).performClick();
		// The regex's ".*" accepts any text between the fixed opening and the download address.
		assertTrue(shared(settings).matches("我正在使用“生活圈”,.*下载地址 http://apps.example/mTwuWN"));

		TsouListActivity mine = centre("我的分享", TsouListActivity.class);
		shows(mine, "城东新区规划公示");
		AppDriver.tap(screen(mine), "城东新区规划公示");
		// Shared items open in TsouDetailsActivity with the item's id.
		assertEquals("10101", AppDriver.follow(TsouDetailsActivity.class).getIntent().getStringExtra("ExtraID"));
	}

	/** The form the list started for a result has finished: its result goes back to the list, as Android does. */
	static void backTo(Activity list, Intent request, Activity form) {
		// Fails unless the form called finish; receiveResult then hands the form's result code and
		// data to the list for that request.
		assertTrue(form.isFinishing());
		shadowOf(list).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	@Test
	public void blogPostWithAPictureAndAFaceIsListed() {
		String uid = start();
		TsouListActivity blog = open("社区论坛", "周末一起去爬山吗", null);
		// the list's post button is hidden in this app (BLOG_HAS_SEND false); it still holds the list's own handler
		blog.findViewById(R.id.main_right_btn).performClick();
		// peek leaves the intent queued, so follow can still build the activity from it.
		Intent request = shadowOf(blog).peekNextStartedActivityForResult().intent;
		EditBBSReport post = AppDriver.follow(EditBBSReport.class);
		type(post, R.id.bbs_report_titleET, "周日羽毛球");
		post.findViewById(R.id.bbs_report_ex).performClick();
		GridView faces = (GridView) post.findViewById(R.id.bbs_report_exfaces);
		// populateItems lays out the adapter's views as children of the GridView, so getChildAt(0)
		// exists.
		shadowOf(faces).populateItems();
		// Tapping the first face inserts its code into the title, which is expected to end with
		// [f001].
		faces.performItemClick(faces.getChildAt(0), 0, faces.getAdapter().getItemId(0));
		type(post, R.id.bbs_report_cotentET, "体育馆见");

		Uri photo = Uri.parse("content://media/external/images/media/7");
		// Registers bytes under the content URI so the app can read the picked picture.
		shadowOf(post.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(AppServer.PNG));
		post.findViewById(R.id.bbs_report_check).performClick();
		// Item 1 of the picture-source dialog is the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Delivering the picked photo makes the app start the crop as its next activity for a
		// result.
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent crop = shadowOf(post).getNextStartedActivityForResult().intent; // 裁剪, into a new picture: the user's photo stays
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotEquals(photo, cropped);
		// The crop's output URI also needs bytes, so that the app can read the cropped picture.
		shadowOf(post.getContentResolver()).registerInputStream(cropped, new ByteArrayInputStream(AppServer.PNG));
		// The crop result carries no data intent; the picture is read from the EXTRA_OUTPUT URI.
		shadowOf(post).receiveResult(crop, Activity.RESULT_OK, null);

		post.findViewById(R.id.btn_report).performClick();
		toast("发布成功");
		// The assertion relies on the new post being the store's first item.
		JsonObject item = AppServer.store().items.get(0);
		assertEquals("周日羽毛球[f001] 体育馆见 109 " + uid, values(item, "title", "content", "chid", "uid"));
		// The post's logo names the upload the server received.
		assertTrue(AppServer.store().uploads.containsKey(item.get("logo").getAsString()));
		backTo(blog, request, post);
		shows(blog, "周日羽毛球[f001]");
	}

	@Test
	public void demandPostIsListedInItsChannel() {
		String uid = start();
		TsouListActivity needs = open("供求信息", "供应新鲜草莓", null);
		AppDriver.tap(screen(needs), "发布");
		Intent request = shadowOf(needs).peekNextStartedActivityForResult().intent;
		EditNeedsFbActivity post = AppDriver.follow(EditNeedsFbActivity.class);
		// This button picks the demand kind, which the server stores as type 2.
		post.findViewById(R.id.btn_qg).performClick();
		type(post, R.id.bbs_report_titleET, "求购儿童自行车");
		type(post, R.id.bbs_report_cotentET, "九成新即可");
		type(post, R.id.bbs_report_contactET, "13700001111");
		type(post, R.id.bbs_report_addressET, "拱墅区");
		post.findViewById(R.id.btn_report).performClick();
		toast("发布成功");
		assertEquals("求购儿童自行车 2 110 " + uid + " 13700001111 拱墅区",
				values(AppServer.store().items.get(0), "title", "type", "chid", "uid", "tel", "address"));
		backTo(needs, request, post);
		shows(needs, "求购儿童自行车");
	}

	@Test
	public void feedbackIsSentWithoutLoggingIn() {
		// No log-in: startApp alone leaves the user fields empty, and feedback is still accepted.
		tabs = AppDriver.startApp();
		AppDriver.openTab(tabs, TsouConfig.BottomType.MORE).findViewById(R.id.personal_feedback_layout).performClick();
		EditBBSReport feedback = AppDriver.follow(EditBBSReport.class);
		shows(feedback, "意见反馈");
		type(feedback, R.id.phone, "13611112222");
		type(feedback, R.id.bbs_report_titleET, "建议");
		type(feedback, R.id.bbs_report_cotentET, "希望增加夜间模式");
		feedback.findViewById(R.id.btn_report).performClick();
		toast("发布成功");
		// The feedback screen closes itself after sending.
		assertTrue(feedback.isFinishing());
		assertEquals("13611112222  建议 希望增加夜间模式", values(AppServer.store().feedback.get(0), "relation", "title", "content"));
	}
}
