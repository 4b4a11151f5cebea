package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.LinkedHashMap;
import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;

import appserver.AppServer;
import appserver.Store;
import tsou.lib.R;
import tsou.lib.activity.MainOrderActivity;
import tsou.lib.activity.MainShopcartActivity;
import tsou.lib.activity.TsouAddressActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Skip;
import tsou.widget.XListView;

/** The cart, delivery addresses and orders, reached as the app's own code reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private String uid;

	/**
	 * Also called by a test after AppServer.stop() to bring the server back, so it must start the
	 * server and log in anew, not assume either is up.
	 */
	@Before
	public void start() {
		AppDriver.startServer();
		uid = AppDriver.loggedIn("buyer", "secret1");
		// on mobile data the app shows a list fetched in the last 5 minutes again: the device is on Wi-Fi
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void grabGroupItemAddsItToCartOnce() {
		Activity group = Robolectric.buildActivity(TsouListActivity.class,
				new Skip(app).getListIntent(TypeConstant.GROUP, "1", "107", "团购")).setup().get();
		ListView list = (ListView) group.findViewById(R.id.xListView);
		// The list loads in the background, so rows are looked up only once the item shows.
		AppDriver.await("group list", () -> AppDriver.texts(list).contains("双人火锅套餐"));
		View qiang = row(list, "双人火锅套餐").findViewById(R.id.btnQiang);
		qiang.performClick();
		// Cart_Add goes out in the background; the store holds the row only once the request has
		// been answered.
		AppDriver.await("Cart_Add", () -> store().cart.size() == 1);
		assertEquals("{uid=" + uid + ", proid=10701, isGroup=1}", fields(store().cart.get(0), "uid", "proid", "isGroup"));

		// The server answers -1 when the same uid, proid and isGroup are already in the cart, and
		// the app turns that into this toast, so the cart keeps one row.
		qiang.performClick(); // 再抢一次
		AppDriver.await("repeat refused", () -> "不能重复购买".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, store().cart.size());
	}

	@Test
	public void cartQuantityDeleteAndTotal() {
		addToCart("10601", "10602"); // 298.0, 49.9
		Activity cart = openCart();
		TextView total = (TextView) cart.findViewById(R.id.tvTotal);
		ListView list = (ListView) cart.findViewById(R.id.xListView);
		// Only ticked rows count toward the total.
		row(list, "西湖龙井 250g").findViewById(R.id.checkBox).performClick();
		awaitText(total, "合计：298.00元");

		// Tapping the quantity opens a picker dialog; one increment takes it from 1 to 2.
		row(list, "西湖龙井 250g").findViewById(R.id.num).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.increment).performClick();
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.await("quantity", () -> "购买数量修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(AppServer.requests().stream().anyMatch(r -> r.contains("/Cart_Num?id=1&num=2")));
		// 298.00 × 2 = 596.00.
		awaitText(total, "合计：596.00元");
		AppDriver.await("list reloaded", () -> AppDriver.texts(list).contains("西湖龙井 250g")
				&& ((TextView) row(list, "西湖龙井 250g").findViewById(R.id.num)).getText().toString().equals("2"));

		row(list, "手工藕粉 500g").findViewById(R.id.delete).performClick();
		AppDriver.await("row gone", () -> !AppDriver.texts(list).contains("手工藕粉") && AppDriver.texts(list).contains("西湖龙井 250g"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, store().cart.size());
		// Deleting an unticked row leaves the total alone.
		assertEquals("合计：596.00元", total.getText().toString());

		row(list, "西湖龙井 250g").findViewById(R.id.checkBox).performClick(); // 取消勾选
		// With nothing ticked the total reads 0.0, with one decimal, not the two shown otherwise.
		awaitText(total, "合计：0.0元");
	}

	@Test
	public void orderingNeedsACheckedItem() {
		openCart().findViewById(R.id.btnOrder).performClick(); // 空购物车
		assertEquals("您还没有选择任何商品", ShadowToast.getTextOfLatestToast());

		addToCart("10601");
		Activity cart = openCart();
		// An item in the cart that is not ticked is refused the same way as an empty cart, and no
		// screen opens.
		cart.findViewById(R.id.btnOrder).performClick();
		assertEquals("您还没有选择任何商品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void addAndDeleteAddress() {
		Activity addresses = Robolectric.buildActivity(TsouListActivity.class, new Skip(app)
				.getListIntent(TypeConstant.ADDRESS, TypeConstant.ID_0, "", "收货地址").putExtra("ExtraHasRight", true)).setup().get();
		View screen = addresses.getWindow().getDecorView();
		AppDriver.await("empty list", () -> AppDriver.texts(screen).contains("暂无数据"));
		AppDriver.tap(screen, "新增");
		// Peeked, not taken, so follow() still finds the intent; the same intent later carries the
		// form's result back.
		Intent request = shadowOf(app).peekNextStartedActivity();
		Activity form = AppDriver.follow(TsouAddressActivity.class);
		AppDriver.await("areas", () -> ((Spinner) form.findViewById(R.id.area)).getCount() > 0);
		// texts() ends every text with a newline.
		assertEquals("北京市\n", AppDriver.texts(((Spinner) form.findViewById(R.id.province)).getSelectedView()));
		fill(form, "张三", "13800138000", "100010", "王府井大街1号");
		AppDriver.tap(form.getWindow().getDecorView(), "提交");
		AppDriver.await("added", () -> "地址添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stored address joins province, city, area and street: 北京市 + 北京市 + 东城区 + 王府井大街1号.
		assertEquals("北京市北京市东城区王府井大街1号", Store.str(store().addresses.get(0), "address"));
		assertTrue(form.isFinishing());

		// The form and the list were built apart, so the form's result is handed to the list here;
		// the list then loads the new address.
		shadowOf(addresses).receiveResult(request, shadowOf(form).getResultCode(), null);
		ListView list = (ListView) addresses.findViewById(R.id.xListView);
		AppDriver.await("address shown", () -> AppDriver.texts(list).contains("张三"));
		row(list, "张三").findViewById(R.id.delete).performClick();
		AppDriver.await("row gone", () -> !AppDriver.texts(list).contains("张三"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(store().addresses.isEmpty());
	}

	@Test
	public void locatingFillsTheFormWithTheLocatedProvinceCityAndArea() {
		AMapLocation here = new AMapLocation("lbs");
		here.setProvince("广东省");
		here.setCity("深圳市");
		here.setDistrict("南山区");
		here.setStreet("科技园路1号");
		// A static field; the finally block clears it so later tests see no location.
		StaticConstant.location = here;
		try {
			Activity form = Robolectric.buildActivity(TsouAddressActivity.class, new Intent(app, TsouAddressActivity.class)
					.putExtra("ExtraTitle", "新增地址").putExtra("ExtraHasRight", true)).setup().get();
			Spinner area = (Spinner) form.findViewById(R.id.area);
			AppDriver.await("areas", () -> area.getCount() > 0);
			AppDriver.tap(form.getWindow().getDecorView(), "定位");
			AppDriver.await("located", () -> "南山区\n".equals(AppDriver.texts(area.getSelectedView())));
			fill(form, "张三", "13800138000", "518000", "科技园路1号");
			AppDriver.tap(form.getWindow().getDecorView(), "提交");
			AppDriver.await("added", () -> "地址添加成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("广东省深圳市南山区科技园路1号", Store.str(store().addresses.get(0), "address"));
		} finally {
			StaticConstant.location = null;
		}
	}

	@Test
	public void orderGoesToTheTickedAddressAfterAnEarlierOneIsDeleted() {
		addToCart("10601");
		addAddress();
		get("Address_Add?obj.uid=" + uid + "&obj.realname=HanMeimei&obj.tel=13900139000&obj.postcode=200000&obj.address=Nanjinglu2");
		Activity cart = openCart();
		row((ListView) cart.findViewById(R.id.xListView), "西湖龙井 250g").findViewById(R.id.checkBox).performClick();
		cart.findViewById(R.id.btnOrder).performClick();
		Activity addresses = AppDriver.follow(TsouListActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.xListView);
		AppDriver.await("addresses", () -> AppDriver.texts(list).contains("HanMeimei"));
		AppDriver.tap(list, "HanMeimei");
		// LiLei sits before HanMeimei; deleting it moves HanMeimei's row, and the order must still
		// go to the ticked one.
		row(list, "LiLei").findViewById(R.id.delete).performClick();
		AppDriver.await("row gone", () -> !AppDriver.texts(list).contains("LiLei") && AppDriver.texts(list).contains("HanMeimei"));
		addresses.findViewById(R.id.btnOrder).performClick();
		AppDriver.await("order made", () -> "已成功生成一条订单".equals(ShadowToast.getTextOfLatestToast()));
		// After LiLei is deleted, HanMeimei is the first and only address.
		assertEquals(Store.str(store().addresses.get(0), "id"), Store.str(store().orders.get(0), "addr"));
	}

	@Test
	public void addressChecks() {
		Activity form = Robolectric.buildActivity(TsouAddressActivity.class, new Intent(app, TsouAddressActivity.class)
				.putExtra("ExtraTitle", "新增地址").putExtra("ExtraHasRight", true)).setup().get();
		// Each case breaks one rule: an empty name, 51 characters of address against a limit of
		// 50, a 5-digit postcode, a 10-digit phone number.
		String[][] cases = { { "", "13800138000", "100010", "路1号", "收货人姓名不得为空" },
				{ "张三", "13800138000", "100010", new String(new char[51]).replace('\0', '路'), "地址不得多于50字" },
				{ "张三", "13800138000", "10001", "路1号", "邮编长度不正确" },
				{ "张三", "1380013800", "100010", "路1号", "电话号码长度不正确" } };
		for (String[] c : cases) {
			// Without the reset the await below would see the previous case's dialog at once.
			ShadowAlertDialog.reset();
			fill(form, c[0], c[1], c[2], c[3]);
			AppDriver.tap(form.getWindow().getDecorView(), "提交");
			AppDriver.await(c[4], () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(c[4], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
		// Every check is made in the app; no invalid form reaches the server.
		assertFalse(AppServer.requests().stream().anyMatch(r -> r.contains("Address_Add")));
	}

	@Test
	public void placeOrderFromCart() {
		addToCart("10601", "10602");
		addAddress();
		Activity cart = openCart();
		row((ListView) cart.findViewById(R.id.xListView), "西湖龙井 250g").findViewById(R.id.checkBox).performClick();
		orderTheTicked(cart);
		assertEquals(MainOrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, store().orders.size());
		// The title is the one ticked item's, without the " 等N件商品" suffix the server adds when an
		// order has several rows.
		assertEquals("{title=西湖龙井 250g, addr=1}", fields(store().orders.get(0), "title", "addr"));
		// 没勾选的商品回到购物车
		AppDriver.await("unchecked back", () -> store().cart.size() == 1 && "10602".equals(Store.str(store().cart.get(0), "proid")));
	}

	@Test
	public void shoppingChannelShowsTheCartAndOrdersFromIt() {
		MainShopcartActivity.array = MainShopcartActivity.checks = null; // a fresh process: the cart tab not opened yet
		View home = AppDriver.startApp().getWindow().getDecorView();
		uid = AppDriver.loggedIn("buyer", "secret1");
		addToCart("10601", "10602");
		addAddress();
		AppDriver.await("the home channels", () -> AppDriver.texts(home).contains("网上商城"));
		AppDriver.tap(home, "网上商城");
		Activity cart = AppDriver.follow(TsouListActivity.class);
		ListView list = (ListView) cart.findViewById(R.id.xListView);
		AppDriver.await("cart", () -> AppDriver.texts(list).contains("手工藕粉 500g"));
		row(list, "西湖龙井 250g").findViewById(R.id.checkBox).performClick();
		awaitText((TextView) cart.findViewById(R.id.tvTotal), "合计：298.00元");
		row(list, "手工藕粉 500g").findViewById(R.id.delete).performClick();
		AppDriver.await("row gone", () -> !AppDriver.texts(list).contains("手工藕粉") && AppDriver.texts(list).contains("西湖龙井 250g"));

		orderTheTicked(cart);
		ListView orders = (ListView) AppDriver.follow(MainOrderActivity.class).findViewById(R.id.xListView);
		AppDriver.await("the order listed", () -> AppDriver.texts(orders).contains("西湖龙井 250g"));
	}

	@Test
	public void ordersThatFailedToLoadLoadOnTheNextTry() {
		AppServer.stop(); // the server can't be reached
		Activity orders = Robolectric.buildActivity(MainOrderActivity.class,
				new Intent(app, MainOrderActivity.class).putExtra("ExtraHasBack", true)).setup().get();
		// The loading dialog closes when the load fails.
		AppDriver.await("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		start(); // the server is back
		String ordernum = makeOrder();
		XListView list = (XListView) orders.findViewById(R.id.xListView);
		// The next try after a failed first load must fetch the orders.
		list.startLoadMore(); // 查看更多
		AppDriver.await("the orders", () -> AppDriver.texts(list).contains(ordernum));
	}

	@Test
	public void orderListDetailAndPay() {
		String ordernum = makeOrder();
		ListView list = (ListView) openOrders().findViewById(R.id.xListView);
		String texts = AppDriver.texts(row(list, ordernum));
		// The server formats the order price with two decimals: 298.0 gives ￥298.00.
		assertTrue(texts, texts.contains("西湖龙井 250g") && texts.contains("￥298.00") && texts.contains("未付款") && texts.contains("付款"));

		AppDriver.tap(list, ordernum);
		Activity detail = AppDriver.follow(TsouListActivity.class);
		ListView lines = (ListView) detail.findViewById(R.id.xListView);
		// allRows, not texts(lines): the detail's rows may lie off screen.
		AppDriver.await("detail", () -> allRows(lines).contains("LiLei") && allRows(lines).contains("西湖龙井 250g"));
		assertTrue(allRows(lines).contains("Wangfujing1"));

		AppDriver.tap(detail.getWindow().getDecorView(), "结算");
		WebViewShow pay = AppDriver.follow(WebViewShow.class);
		assertEquals(NetworkConstant.sPortServe() + "Alipay_Send?str=" + ordernum,
				shadowOf((WebView) pay.findViewById(R.id.about_open_webview)).getLastLoadedUrl());
	}

	@Test
	public void cancelOnlyUnpaidOrders() {
		String paid = makeOrder();
		// makeOrder returns orders.get(0), the newest, so this order must be marked paid before
		// the second is made.
		store().orders.get(0).addProperty("payStatus", "1");
		String unpaid = makeOrder();
		ListView list = (ListView) openOrders().findViewById(R.id.xListView);
		longPressAndConfirm(list, paid);
		// The server cancels only orders whose payStatus is "0".
		AppDriver.await("refused", () -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, store().orders.size());

		longPressAndConfirm(list, unpaid);
		AppDriver.await("cancelled", () -> !AppDriver.texts(list).contains(unpaid));
		assertEquals(1, store().orders.size());
		assertTrue(AppDriver.texts(list).contains(paid));
	}

	@Test
	public void confirmReceiptOfShippedOrder() {
		String ordernum = makeOrder();
		// The server confirms receipt only of paid orders.
		store().orders.get(0).addProperty("payStatus", "1");
		store().orders.get(0).addProperty("sendStatus", "1"); // 商家已发货
		ListView list = (ListView) openOrders().findViewById(R.id.xListView);
		assertTrue(AppDriver.texts(row(list, ordernum)).contains("已发货"));
		AppDriver.tap(row(list, ordernum), "确认收货");
		assertEquals("要确认收货吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.await("confirmed", () -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
		AppDriver.await("list refreshed", () -> AppDriver.texts(list).contains("已收货"));
		// Confirming receipt sets sendStatus to "2".
		assertEquals("2", Store.str(store().orders.get(0), "sendStatus"));
		assertFalse(AppDriver.texts(row(list, ordernum)).contains("确认收货"));
	}

	// ---------------------------------------------------------------------------------------------------------

	private static Store store() {
		return AppServer.store();
	}

	/**
	 * Sends the request through the app's own Protocol, bypassing the screens.
	 */
	private String get(String relative) {
		return Protocol.getInstance(app).getHttpGep(NetworkConstant.sPortServe() + relative);
	}

	/**
	 * With isGroup=0 the server accepts only product ids; a group item's id is refused.
	 */
	private void addToCart(String... proids) {
		for (String id : proids) {
			get("Cart_Add?obj.isGroup=0&obj.uid=" + uid + "&obj.proid=" + id);
		}
	}

	private void addAddress() {
		get("Address_Add?obj.uid=" + uid + "&obj.realname=LiLei&obj.tel=13800138000&obj.postcode=100010&obj.address=Wangfujing1");
	}

	/** 一件龙井、一个地址、下单；返回订单号 (新订单在最前) */
	private String makeOrder() {
		addToCart("10601");
		addAddress();
		get("Order_Add?obj.uid=" + uid + "&obj.addr=" + store().addresses.size());
		return Store.str(store().orders.get(0), "ordernum");
	}

	private Activity openCart() {
		Activity cart = Robolectric.buildActivity(MainShopcartActivity.class,
				new Intent(app, MainShopcartActivity.class).putExtra("ExtraHasBack", true)).setup().get();
		ListView list = (ListView) cart.findViewById(R.id.xListView);
		// An empty cart never gets past one entry, so the 没有数据 toast ends the wait instead.
		AppDriver.await("cart", () -> list.getAdapter().getCount() > 1 || "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		return cart;
	}

	/** 下订单: 购物车里勾选的商品送到地址列表, 在那里下单 */
	private static void orderTheTicked(Activity cart) {
		cart.findViewById(R.id.btnOrder).performClick();
		Activity addresses = AppDriver.follow(TsouListActivity.class);
		AppDriver.await("address", () -> AppDriver.texts(addresses.findViewById(R.id.xListView)).contains("LiLei"));
		addresses.findViewById(R.id.btnOrder).performClick();
		AppDriver.await("order made", () -> "已成功生成一条订单".equals(ShadowToast.getTextOfLatestToast()));
	}

	private Activity openOrders() {
		Activity orders = Robolectric.buildActivity(MainOrderActivity.class,
				new Intent(app, MainOrderActivity.class).putExtra("ExtraHasBack", true)).setup().get();
		// Waits for a loaded row; with no orders it never ends, so callers make an order first.
		AppDriver.await("orders", () -> ((ListView) orders.findViewById(R.id.xListView)).getAdapter().getCount() > 1);
		return orders;
	}

	private static void fill(Activity form, String name, String tel, String postcode, String address) {
		((EditText) form.findViewById(R.id.realname)).setText(name);
		((EditText) form.findViewById(R.id.tel)).setText(tel);
		((EditText) form.findViewById(R.id.postcode)).setText(postcode);
		((EditText) form.findViewById(R.id.address)).setText(address);
	}

	private static void longPressAndConfirm(ListView list, String text) {
		View v = row(list, text);
		int position = list.getPositionForView(v);
		// The long-click listener is called directly with the row's position and id.
		list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static void awaitText(TextView view, String text) {
		AppDriver.await(text, () -> text.equals(view.getText().toString()));
	}

	private static String fields(JsonObject o, String... keys) {
		// LinkedHashMap keeps the keys' order, giving e.g. "{title=..., addr=1}".
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String k : keys) {
			m.put(k, Store.str(o, k));
		}
		return m.toString();
	}

	/** texts of every list row, the ones off screen too */
	private static String allRows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no view to reuse builds every row, on screen or not.
			sb.append(AppDriver.texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	private static View row(ListView list, String text) {
		// Only rows attached to the list are searched; a row scrolled out of view fails.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}
}
