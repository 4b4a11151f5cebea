package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import tsou.lib.R;
import tsou.lib.activity.EditPasswordActivity;
import tsou.lib.activity.EditUserInfoActivity;
import tsou.lib.activity.FindPassword;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainCollectionActivity;
import tsou.lib.activity.MainCommentActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.PrivacyActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.TsouNewsDetailsActivity;
import tsou.lib.activity.UserVipActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;

/** Register, log in, find password, change password, personal centre, profile, VIP application. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private MainTabhostActivity tabs;

	/** The app started, alice registered (and logged out unless asked), the PERSEONAL tab open. */
	private Activity personalTab(boolean loggedIn) {
		tabs = AppDriver.startApp();
		AppDriver.loggedIn("alice", "secret1");
		if (!loggedIn)
			AppShareData.userId = "";
		return AppDriver.openTab(tabs, TsouConfig.BottomType.PERSEONAL);
	}

	private Activity currentTab() {
		// Runs pending main-thread work, such as a tab switch, before reading which activity is
		// current.
		ShadowLooper.idleMainLooper();
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void logIn(Activity login, String name, String password) {
		type(login, R.id.load_userName_edit, name);
		type(login, R.id.load_userPw_edit, password);
		login.findViewById(R.id.userload_login).performClick();
		// Right after the click the latest dialog is the progress one, so its closing marks the
		// server's answer.
		Dialog progress = ShadowDialog.getLatestDialog(); // shown until the answer is in
		AppDriver.await("the log-in answer", () -> !progress.isShowing());
	}

	private static String dialog() {
		// The alert is shown through the main looper, so it must run first.
		ShadowLooper.idleMainLooper();
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static void awaitToast(String text) {
		AppDriver.await("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	private static JsonObject user(String name) {
		return AppServer.store().userByName(name);
	}

	@Test
	public void registerSwitchesToLoginWithTheNameFilledIn() {
		Activity login = personalTab(false);
		assertTrue(login instanceof LoadOrRegister);
		AppDriver.tap(login.getWindow().getDecorView(), "注册");
		// Each row differs from a valid form in one field, and the expected text is the first
		// check that fails. The last row fails only because the terms box is unticked.
		String[][] form = { // name, password, again, email, phone -> the check that says no
				{ "", "secret", "secret", "b@mail.cn", "", "用户名不能为空" },
				{ "bo", "secret", "secret", "b@mail.cn", "", "用户名长度不得少于3位" },
				{ "b23456789012345678901", "secret", "secret", "b@mail.cn", "", "用户名长度不得多于20位" },
				{ "bob", "", "secret", "b@mail.cn", "", "密码不能为空" },
				{ "bob", "secre", "secre", "b@mail.cn", "", "密码长度不得少于6位" },
				{ "bob", "secret7890123", "secret7890123", "b@mail.cn", "", "密码长度不得多于12位" },
				{ "bob", "secret", "", "b@mail.cn", "", "请再次输入密码" },
				{ "bob", "secret", "secreT", "b@mail.cn", "", "两次输入的密码不一致" },
				{ "bob", "secret", "secret", "", "", "邮箱格式不正确" },
				{ "bob", "secret", "secret", "b@mail", "", "邮箱格式不正确" },
				{ "bob", "secret", "secret", "b@mail.cn", "1380000", "手机号码长度不正确" },
				{ "bob", "secret", "secret", "b@mail.cn", "13800000000", "请勾选使用条款和隐私政策" } };
		for (String[] f : form) {
			fillRegister(login, f);
			login.findViewById(R.id.register_btn).performClick();
			assertEquals(f[0] + "/" + f[1], f[5], dialog());
		}
		// None of the rejected forms may reach the server.
		assertFalse(AppServer.requests().toString().contains("User_Reg?obj.username=bob"));

		((CheckBox) login.findViewById(R.id.auto_agree)).setChecked(true);
		login.findViewById(R.id.register_btn).performClick();
		awaitToast("注册成功！");
		// The stored record shows the last form's password and phone were sent.
		assertEquals("secret", user("bob").get("password").getAsString());
		assertEquals("13800000000", user("bob").get("tel").getAsString());
		assertEquals("bob", ((EditText) login.findViewById(R.id.load_userName_edit)).getText().toString());
		assertTrue(login.findViewById(R.id.userload_login).isShown()); // the login page

		// "alice" is taken. The next form uses the 20-character name and 12-character password
		// limits, which must pass.
		AppDriver.tap(login.getWindow().getDecorView(), "注册"); // the same name again, now with the longest name and password
		fillRegister(login, new String[] { "alice", "secret789012", "secret789012", "a@mail.cn", "" });
		login.findViewById(R.id.register_btn).performClick();
		awaitToast("该用户已存在！！");
		fillRegister(login, new String[] { "a2345678901234567890", "secret789012", "secret789012", "a@mail.cn", "" });
		login.findViewById(R.id.register_btn).performClick();
		awaitToast("注册成功！");
	}

	private static void fillRegister(Activity a, String[] f) {
		type(a, R.id.register_userName_edit, f[0]);
		type(a, R.id.register_pw_edit, f[1]);
		type(a, R.id.register_pwAgain_edit, f[2]);
		type(a, R.id.register_userEmail_edit, f[3]);
		type(a, R.id.register_phoneNum_edit, f[4]);
	}

	@Test
	public void logInKeepsTheUserAndShowsThePersonalCentre() {
		Activity login = personalTab(false);
		logIn(login, "alice", "secret1");

		assertTrue(currentTab() instanceof PersonalCenterActivity);
		String id = user("alice").get("id").getAsString();
		assertEquals(id, AppShareData.userId);
		assertEquals("alice", AppShareData.userName);
		assertEquals("secret1", AppShareData.passWord);
		// Log-in stores name, password and id in the "UserInfo" preferences.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
		assertEquals("alice|secret1|" + id, prefs.getString("userName", null) + "|" + prefs.getString("passWord", null) + "|"
				+ prefs.getString("userId", null));
	}

	@Test
	public void logInTellsAnUnknownNameFromAWrongPassword() {
		Activity login = personalTab(false);
		EditText password = (EditText) login.findViewById(R.id.load_userPw_edit);
		logIn(login, "nobody", "secret1");
		assertEquals("用户名不存在", ShadowToast.getTextOfLatestToast());
		logIn(login, "alice", "secret2");
		// An unknown name is shown as a toast, a wrong password as an error on the field.
		assertEquals("密码错误", String.valueOf(password.getError()));
		assertEquals("", AppShareData.userId);
		assertTrue(currentTab() instanceof LoadOrRegister);
	}

	@Test
	public void aScreenThatAskedForTheLogInGoesOnAfterIt() {
		personalTab(false);
		View home = tabs.getWindow().getDecorView();
		AppDriver.openTab(tabs, TsouConfig.BottomType.HOME);
		AppDriver.await("channels", () -> AppDriver.texts(home).contains("本地新闻"));
		AppDriver.tap(home, "本地新闻");
		View list = AppDriver.follow(TsouListActivity.class).getWindow().getDecorView();
		AppDriver.await("news", () -> AppDriver.texts(list).contains("城东新区规划公示"));
		AppDriver.tap(list, "城东新区规划公示");
		// Built by hand from the started intent, so the test can drive the news screen's
		// lifecycle.
		ActivityController<TsouNewsDetailsActivity> controller = Robolectric.buildActivity(TsouNewsDetailsActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		TsouNewsDetailsActivity news = controller.get();

		news.findViewById(R.id.btn_news_collection).performClick();
		LoadOrRegister login = AppDriver.follow(LoadOrRegister.class);
		// The news screen goes to the background while the login screen is in front, then comes
		// back after it finishes.
		controller.pause().stop();
		logIn(login, "alice", "secret1");
		assertTrue(login.isFinishing());
		controller.restart().resume(); // back on the news, as Android does when the login screen finishes
		news.findViewById(R.id.btn_news_collection).performClick();
		awaitToast("收藏成功");
		// The collection request must carry the id of the user who just logged in.
		assertTrue(AppServer.requests().toString().contains("Fav_Add?obj.uid=" + AppShareData.userId + "&"));
	}

	@Test
	public void findPasswordAndPrivacyOpenFromTheLoginScreen() {
		Activity login = personalTab(false);
		login.findViewById(R.id.load_findPw).performClick();
		FindPassword find = AppDriver.follow(FindPassword.class);
		String[][] tries = { { "nobody", "a@b.cn", "用户名不存在" }, { "alice", "x@b.cn", "邮箱与用户名不符" },
				{ "alice", "a@b.cn", "新密码已发送到您的邮箱，请查收" } };
		for (String[] t : tries) {
			type(find, R.id.load_userName_edit, t[0]);
			type(find, R.id.load_useremail_edit, t[1]);
			find.findViewById(R.id.userload_find).performClick();
			awaitToast(t[2]);
			// Cleared so the next row can't match the previous toast.
			ShadowToast.reset();
		}
		assertTrue(find.isFinishing());
		// The "@" is URL-encoded as "%40", and cid 2441 is sent.
		assertTrue(AppServer.requests().toString().contains("User_FindPass?username=alice&email=a%40b.cn&cid=2441"));

		login.findViewById(R.id.load_privacy).performClick();
		String terms = AppDriver.texts(AppDriver.follow(PrivacyActivity.class).getWindow().getDecorView());
		assertTrue(terms, terms.contains("使用条款和隐私政策") && terms.contains("欢迎使用“生活圈”"));
	}

	@Test
	public void changePasswordLogsOutAndOnlyTheNewOneLogsIn() {
		personalTab(true).findViewById(R.id.change_password).performClick();
		EditPasswordActivity edit = AppDriver.follow(EditPasswordActivity.class);
		type(edit, R.id.old_password, "secret1");
		type(edit, R.id.new_password, "newpw12");
		edit.findViewById(R.id.update_login).performClick();
		awaitToast("修改成功");
		assertEquals("newpw12", user("alice").get("password").getAsString());
		// A password change logs the user out.
		assertEquals("", AppShareData.userId);
		assertTrue(edit.isFinishing());

		Activity login = currentTab();
		assertTrue(login instanceof LoadOrRegister);
		logIn(login, "alice", "secret1");
		assertEquals("密码错误", String.valueOf(((EditText) login.findViewById(R.id.load_userPw_edit)).getError()));
		logIn(login, "alice", "newpw12");
		assertTrue(currentTab() instanceof PersonalCenterActivity);
	}

	@Test
	public void changePasswordRefusesAWrongOldPassword() {
		personalTab(true).findViewById(R.id.change_password).performClick();
		EditPasswordActivity edit = AppDriver.follow(EditPasswordActivity.class);
		String[][] tries = { { "", "newpw12", "原密码不能为空" }, { "secret1", "newpw", "密码长度不得少于6位" },
				{ "secret1", "newpw12345678", "密码长度不得多于12位" }, { "secret2", "newpw12", "原密码错误" } };
		for (String[] t : tries) {
			type(edit, R.id.old_password, t[0]);
			type(edit, R.id.new_password, t[1]);
			edit.findViewById(R.id.update_login).performClick();
			// Awaited rather than read at once, so a dialog shown after a request still counts.
			AppDriver.await(t[2], () -> t[2].equals(dialog()));
		}
		// None of the refused tries changed the stored password or logged the user out.
		assertEquals("secret1", user("alice").get("password").getAsString());
		assertFalse(AppShareData.userId.isEmpty());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void personalCentreEntriesOpenTheirScreensAndLogOutShowsTheLogin() {
		Activity centre = personalTab(true);
		assertTrue(centre instanceof PersonalCenterActivity);
		Object[][] entries = { { "我的资料", EditUserInfoActivity.class }, { "我的评论", MainCommentActivity.class },
				{ "我的收藏", MainCollectionActivity.class }, { "修改密码", EditPasswordActivity.class },
				{ "我的分享", TsouListActivity.class } };
		for (Object[] e : entries) {
			AppDriver.tap(centre.getWindow().getDecorView(), (String) e[0]);
			@SuppressWarnings("unchecked")
			Activity opened = AppDriver.follow((Class<? extends Activity>) e[1]);
			// 我的分享 opens the generic list screen with ExtraType "share".
			if (opened instanceof TsouListActivity)
				assertEquals("share", opened.getIntent().getStringExtra("ExtraType"));
		}
		AppDriver.tap(centre.getWindow().getDecorView(), "注销");
		assertEquals("", AppShareData.userId);
		assertTrue(currentTab() instanceof LoadOrRegister);
	}

	@Test
	public void editProfileShowsAndSavesTheUsersData() {
		personalTab(true);
		user("alice").addProperty("realname", "爱丽丝");
		user("alice").addProperty("qq", "12345");
		AppDriver.tap(currentTab().getWindow().getDecorView(), "我的资料");
		EditUserInfoActivity edit = AppDriver.follow(EditUserInfoActivity.class);
		AppDriver.await("the profile", () -> "爱丽丝".contentEquals(((EditText) edit.findViewById(R.id.userName_e)).getText()));
		assertEquals("12345", ((EditText) edit.findViewById(R.id.qq_e)).getText().toString());

		type(edit, R.id.userName_e, "艾丽斯");
		type(edit, R.id.address_e, "城东路1号");
		edit.findViewById(R.id.reg_woman).performClick();
		edit.findViewById(R.id.main_right_btn).performClick();
		awaitToast("修改成功");
		JsonObject u = user("alice");
		assertEquals("艾丽斯|城东路1号|女|12345", u.get("realname").getAsString() + "|" + u.get("address").getAsString() + "|"
				+ u.get("sex").getAsString() + "|" + u.get("qq").getAsString());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void aProfileThatFailedToLoadIsNotSavedBlank() {
		personalTab(true);
		// With the server down, the profile load fails and the screen stays empty.
		AppServer.stop(); // the server can't be reached while the profile loads
		AppDriver.tap(currentTab().getWindow().getDecorView(), "我的资料");
		EditUserInfoActivity edit = AppDriver.follow(EditUserInfoActivity.class);
		AppDriver.await("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
		AppDriver.startServer();
		// Run again after the restart, so user("alice") below finds her.
		AppDriver.loggedIn("alice", "secret1");
		user("alice").addProperty("realname", "爱丽丝");
		// This first tap must load instead of saving, so the stored real name is not overwritten
		// with a blank.
		edit.findViewById(R.id.main_right_btn).performClick(); // 保存: loads the profile first
		AppDriver.await("the profile", () -> "爱丽丝".contentEquals(((EditText) edit.findViewById(R.id.userName_e)).getText()));
		assertEquals("爱丽丝", user("alice").get("realname").getAsString());
	}

	@Test
	public void applyForVipSendsTheForm() {
		personalTab(true);
		// The flag is read when EditUserInfoActivity builds its view, so it only needs to hold
		// while the screen opens. It is reset so other tests see false.
		TsouConfig.USERINFO_IS_VIP_IN_USERINFO = true; // 我的资料 offers it under this flag (this app leaves it false)
		try {
			AppDriver.tap(currentTab().getWindow().getDecorView(), "我的资料");
			AppDriver.tap(AppDriver.follow(EditUserInfoActivity.class).getWindow().getDecorView(), "申请VIP");
		} finally {
			TsouConfig.USERINFO_IS_VIP_IN_USERINFO = false;
		}
		UserVipActivity vip = AppDriver.follow(UserVipActivity.class);
		String shown = AppDriver.texts(vip.getWindow().getDecorView());
		// The form shows cid 2441 and the logged-in user's id.
		assertTrue(shown, shown.contains("2441") && shown.contains(AppShareData.userId));
		type(vip, R.id.zhucezijin, "100万");
		type(vip, R.id.gongsiguimo, "50人");
		type(vip, R.id.position_ed, "经理");
		vip.findViewById(R.id.tijiaoshenqing).performClick();
		awaitToast("升级VIP成功,等待审核");
		JsonObject u = user("alice");
		assertEquals("100万|50人|经理|0", u.get("regcaptial").getAsString() + "|" + u.get("scale").getAsString() + "|"
				+ u.get("position").getAsString() + "|" + u.get("audit").getAsString());
	}
}
