// Stands in for the app's server (http://appserver.example/MobiSoft/ API, its HTML pages and uploads, OpenFire registration)
// and the other hosts the app calls: the weather feed and the APK downloads (downloads.example, bcs.baidu.com).
// A small working replacement on JDK com.sun.net.httpserver: answers are computed from Store (seed.json + what the app writes).
package appserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AppServer implements HttpHandler {

	/** 默认每页条数(请求没带 size 时) */
	public static final int DEFAULT_SIZE = 12;
	/** Company_MapCid 没带 km 时的搜索半径(公里) */
	public static final double DEFAULT_KM = 5;
	/** 设备 XMPP 账号的密码: 客户端 TsouNotificationService.login() 用的就是它 */
	public static final String XMPP_PASSWORD = "PASSWORD_PLACEHOLDER";
	/** 一个 1x1 的 PNG: 上传目录下没有上传过的图片 */
	public static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
	/** 一个空的 zip(APK 下载的内容) */
	private static final byte[] APK = { 'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * JVM 内唯一的服务器登记在平台 MBeanServer 里: {HttpServer, 当前处理请求的 AppServer}. 别的类加载器(Robolectric 沙箱)里的
	 * 本类副本调 start() 时找到它, 接管请求处理(数据从种子重新读).
	 */
	private static final String JMX_NAME = "appserver:type=HttpServer";

	/** XMPP 账号创建的钩子(由 Prosody.start() 接上): 非 null 时, 每个登记的设备账号都交给它 */
	public static volatile BiConsumer<String, String> xmppAccountCreator;

	private static AppServer sInstance;

	private final HttpServer mServer;
	private Store mStore;
	private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());

	private AppServer(HttpServer server, Store store) {
		mServer = server;
		mStore = store;
	}

	/** 启动(每个 JVM 一个实例; 已在运行则返回它). 端口取系统属性 appserver.port, 默认 80 */
	public static synchronized AppServer start() {
		Object[] slot = slot();
		if (sInstance != null && slot != null && slot[1] == sInstance)
			return sInstance;
		try {
			Store store = new Store(Store.seedFile()); // 种子读不了时什么都不启动
			HttpServer server;
			if (slot == null) {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("appserver.port", 80)), 50);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "appserver");
					t.setDaemon(true);
					return t;
				}));
				// 在守护线程里启动, 服务器的分发线程随之成为守护线程, 不拦着 JVM 退出
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				slot = new Object[] { server, null };
				publish(slot);
			} else {
				server = (HttpServer) slot[0];
				server.removeContext("/");
			}
			sInstance = new AppServer(server, store);
			server.createContext("/", sInstance);
			slot[1] = sInstance;
			return sInstance;
		} catch (Exception e) {
			throw new IllegalStateException("appserver: cannot start: " + e, e);
		}
	}

	/** 停止服务器 */
	public static synchronized void stop() {
		Object[] slot = slot();
		if (slot != null) {
			((HttpServer) slot[0]).stop(0);
			try {
				ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(JMX_NAME));
			} catch (Exception e) {
			}
		}
		sInstance = null;
	}

	/** 测试用: 重新读种子, 清掉客户端写入的一切和请求记录 */
	public static synchronized void reset() {
		AppServer a = start();
		synchronized (a) {
			try {
				a.mStore = new Store(Store.seedFile());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			a.mRequests.clear();
		}
	}

	/** 测试用: 当前数据 */
	public static Store store() {
		return start().mStore;
	}

	/** 测试用: 收到的请求, 每条 "METHOD host /path?query" (POST 另加 " body") */
	public static List<String> requests() {
		AppServer a = start();
		synchronized (a.mRequests) {
			return new ArrayList<String>(a.mRequests);
		}
	}

	public int port() {
		return mServer.getAddress().getPort();
	}

	public static void main(String[] args) throws Exception {
		AppServer a = start();
		System.out.println("appserver listening on 127.0.0.1:" + a.port() + ", seed " + Store.seedFile().getAbsolutePath());
		new CountDownLatch(1).await();
	}

	private static Object[] slot() {
		try {
			MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName(JMX_NAME);
			return mbs.isRegistered(name) ? (Object[]) mbs.invoke(name, "get", null, null) : null;
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void publish(Object[] slot) throws Exception {
		Supplier<Object[]> holder = () -> slot;
		ManagementFactory.getPlatformMBeanServer().registerMBean(new StandardMBean(holder, (Class) Supplier.class),
				new ObjectName(JMX_NAME));
	}

	/** 钩子: 为登记的设备在 XMPP 服务器(prosody)上建账号. Prosody.start() 通过 xmppAccountCreator 接上 */
	protected void createXmppAccount(String account, String password) {
		BiConsumer<String, String> creator = xmppAccountCreator;
		if (creator != null)
			creator.accept(account, password);
	}

	// ------------------------------------------------------------------------------------------------------------
	// HTTP

	/** 一个请求: 参数键按原样(obj.uid 之类带点的键), 值按 UTF-8 解 %XX */
	static class Req {
		String method, host, path, name;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, String> headers = new HashMap<String, String>();
		byte[] body = new byte[0];

		String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		int num(String key, int def) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double dbl(String key, double def) {
			try {
				return Double.parseDouble(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static class Resp {
		int status = 200;
		String type;
		byte[] body;
		final Map<String, String> headers = new LinkedHashMap<String, String>();

		Resp(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Resp resp;
		try {
			Req r = read(ex);
			synchronized (this) {
				mRequests.add(r.method + " " + r.host + " " + ex.getRequestURI().getRawPath()
						+ (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery())
						+ (r.body.length > 0 ? " " + new String(r.body, StandardCharsets.ISO_8859_1) : ""));
				resp = dispatch(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resp = new Resp(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, String> h : resp.headers.entrySet())
			ex.getResponseHeaders().add(h.getKey(), h.getValue());
		if (resp.type != null)
			ex.getResponseHeaders().set("Content-Type", resp.type);
		ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
		if (resp.body.length > 0)
			ex.getResponseBody().write(resp.body);
		ex.close();
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.toLowerCase(Locale.ROOT);
		r.host = host.indexOf(':') >= 0 ? host.substring(0, host.indexOf(':')) : host;
		r.path = ex.getRequestURI().getRawPath();
		r.path = r.path == null ? "/" : decode(r.path, false);
		r.name = r.path.substring(r.path.lastIndexOf('/') + 1);
		for (String k : ex.getRequestHeaders().keySet())
			r.headers.put(k.toLowerCase(Locale.ROOT), ex.getRequestHeaders().getFirst(k));
		parse(ex.getRequestURI().getRawQuery(), r.params);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		r.body = out.toByteArray();
		String type = r.headers.get("content-type");
		if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))
			parse(new String(r.body, StandardCharsets.ISO_8859_1), r.params);
		return r;
	}

	/** a=1&b&c=2: 键按原样, 没有 '=' 的键值为 "" */
	private static void parse(String query, Map<String, String> to) {
		if (query == null || query.isEmpty())
			return;
		for (String pair : query.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
			if (!to.containsKey(k))
				to.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
		}
	}

	/** %XX 按 UTF-8 解; 未转义的字符(包括按 ISO-8859-1 读进来的原始 UTF-8 字节)也按 UTF-8 解 */
	static String decode(String s, boolean plusIsSpace) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+' && plusIsSpace) {
				out.write(' ');
			} else if (c < 0x100) {
				out.write(c);
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Resp text(String s) {
		return new Resp(200, "text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Resp json(JsonElement e) {
		return new Resp(200, "application/json;charset=UTF-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
	}

	/** 空列表 = 正好 "[]" */
	private static Resp list(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list)
			a.add(o);
		return json(a);
	}

	/** 按 size/page 分页: page 缺省、空或 <=0 即 1; 超出末尾即 [] */
	private static Resp paged(List<JsonObject> all, Req r) {
		int size = r.num("size", DEFAULT_SIZE);
		if (size <= 0)
			size = DEFAULT_SIZE;
		int page = Math.max(r.num("page", 1), 1);
		int from = (int) Math.min((long) (page - 1) * size, all.size());
		return list(all.subList(from, Math.min(from + size, all.size())));
	}

	private static final Resp EMPTY = text("[]");

	private static Resp html(int status, String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
		return new Resp(status, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Resp notFound() {
		return html(404, "404", "<p>页面不存在</p>");
	}

	// ------------------------------------------------------------------------------------------------------------
	// 分发: 先按 Host, appserver.example 上再按路径的最后一段(任何前缀, 如 /MobiSoft/News_List)

	private Resp dispatch(Req r) {
		switch (r.host) {
		case "appserver.weatherfeed.example":
			return weatherFeed(r);
		case "downloads.example":
		case "bcs.baidu.com":
			return download(r);
		default:
			return api(r);
		}
	}

	private Resp api(Req r) {
		if (r.path.startsWith("/OpenFire/"))
			return openFire(r);
		if (r.path.contains("/upload/"))
			return image(r);
		if (r.path.startsWith("/pages/"))
			return page(r);
		String n = r.name;
		switch (n) {
		case "Channel_List":
		case "Channel_Json":
			return channels(n, r);
		case "Adv_List":
		case "Adv_chidList":
			return ads(n, r);
		case "News_List":
		case "Show_List":
		case "Blog_List":
		case "Company_List":
		case "Company_ListClick":
		case "Pro_List":
		case "Pro_Sortlist":
		case "Group_List":
		case "Needs_List":
		case "Pro_ListSonTj":
		case "Pro_SoftTj":
			return lists(n, r);
		case "News_Json":
		case "Company_Json":
		case "Pro_Json":
		case "Group_Json":
		case "Show_Json":
		case "Blog_Json":
		case "Needs_Json":
			return detail(n, r);
		case "SchKey_Cid":
		case "SearchAll_Search":
		case "News_SchAll":
		case "News_Sch":
		case "Company_SchAll":
		case "Company_Sch":
		case "Pro_SchAll":
		case "Pro_Sch":
		case "Blog_SchAll":
		case "Blog_Sch":
		case "Needs_SchAll":
		case "Needs_Sch":
		case "Group_Search":
			return search(n, r);
		case "Company_MapCid":
			return map(r);
		case "DisAll_Add":
		case "DisAll_List":
		case "DisAll_Local":
		case "DisAll_Del":
		case "DisAll_Count":
			return comments(n, r);
		case "Vote_Opinion":
		case "Vote_Answer":
			return votes(n, r);
		case "Fav_Add":
		case "Fav_List":
		case "Fav_Del":
			return favs(n, r);
		case "BookChannel_List":
		case "BookOrder_Insert":
		case "BookOrder_List":
		case "BookOrder_Delete":
			return booking(n, r);
		case "Cart_Add":
		case "Cart_List":
		case "Cart_Del":
		case "Cart_Num":
			return cart(n, r);
		case "Order_Add":
		case "Order_List":
		case "Order_Cancel":
		case "Order_status":
		case "OrderDetail_List":
		case "Alipay_Send":
			return orders(n, r);
		case "Address_Add":
		case "Address_List":
		case "Address_Del":
		case "Address_Json":
			return addresses(n, r);
		case "User_Log":
		case "User_Reg":
		case "User_RegLogin":
		case "User_Json":
		case "User_Logo":
		case "User_Pass":
		case "User_FindPass":
		case "User_Update":
		case "UserLevelAudit_Audit":
			return user(n, r);
		case "Blog_Add":
		case "Needs_Add":
		case "Sug_Add":
		case "Share_Add":
		case "Share_List":
			return posts(n, r);
		case "Help_List":
		case "Help_Page":
		case "Ver_Android":
			return help(n, r);
		default:
			if (n.endsWith("_Content") || n.endsWith("_Page"))
				return contentPage(n, r);
			return new Resp(404, "text/plain;charset=UTF-8", new byte[0]);
		}
	}

	// ------------------------------------------------------------------------------------------------------------
	// 频道、广告

	private Resp channels(String n, Req r) {
		if (n.equals("Channel_Json")) {
			JsonObject c = mStore.channelById.get(r.get("id"));
			return c == null ? EMPTY : json(c);
		}
		if (!r.get("id").isEmpty()) {
			JsonObject c = mStore.channelById.get(r.get("id"));
			List<JsonObject> sons = new ArrayList<JsonObject>();
			if (c != null && c.has("son"))
				for (JsonElement e : c.getAsJsonArray("son"))
					sons.add(e.getAsJsonObject());
			return list(sons);
		}
		return list(mStore.cid.equals(r.get("cid")) ? mStore.channels : new ArrayList<JsonObject>());
	}

	private Resp ads(String n, Req r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (n.equals("Adv_List")) {
			if (mStore.cid.equals(r.get("cid")))
				out.addAll(mStore.ads);
			return list(out.subList(0, Math.min(out.size(), Math.max(r.num("size", 10), 0))));
		}
		for (JsonObject a : mStore.ads)
			if (Store.str(a, "chid").equals(r.get("id")))
				out.add(a);
		return list(out);
	}

	// ------------------------------------------------------------------------------------------------------------
	// 内容列表、详情、搜索

	/** 接口名的前缀 -> 表 */
	private static String table(String name) {
		String stem = name.substring(0, name.indexOf('_'));
		switch (stem) {
		case "News":
			return "news";
		case "Company":
			return "company";
		case "Pro":
			return "product";
		case "Group":
			return "group";
		case "Show":
			return "show";
		case "Blog":
			return "blog";
		case "Needs":
			return "needs";
		default:
			return "";
		}
	}

	/** 某表的条目; chid 非空时只要该频道及其子频道的 */
	private List<JsonObject> itemsOf(String table, String chid) {
		java.util.Set<String> chids = chid.isEmpty() ? null : mStore.subtree(chid);
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : mStore.items)
			if (mStore.tableOf(o).equals(table) && (chids == null || chids.contains(Store.str(o, "chid"))))
				out.add(o);
		return out;
	}

	private static double number(JsonObject o, String key) {
		try {
			return Double.parseDouble(Store.str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void sortBy(List<JsonObject> list, String key, boolean desc) {
		Comparator<JsonObject> c = "regtime".equals(key) ? Comparator.comparing((JsonObject o) -> Store.str(o, key))
				: Comparator.comparingDouble((JsonObject o) -> number(o, key));
		list.sort(desc ? c.reversed() : c);
	}

	/** top: 按原顺序; new: 最新; hot: 点击最多 */
	private static boolean sortTj(List<JsonObject> list, String str) {
		if ("new".equals(str))
			sortBy(list, "regtime", true);
		else if ("hot".equals(str))
			sortBy(list, "click", true);
		return "top".equals(str) || "new".equals(str) || "hot".equals(str);
	}

	private Resp lists(String n, Req r) {
		String id = r.get("id");
		List<JsonObject> out;
		switch (n) {
		case "Company_List":
			out = itemsOf("company", id);
			if (!r.get("lat").isEmpty() && !r.get("lng").isEmpty()) {
				final double lat = r.dbl("lat", 0), lng = r.dbl("lng", 0);
				out.sort(Comparator.comparingDouble((JsonObject o) -> distance(lat, lng, o)));
			}
			break;
		case "Company_ListClick":
			out = itemsOf("company", id);
			sortBy(out, "click", true);
			break;
		case "Pro_Sortlist":
			out = itemsOf("product", id);
			String key = r.get("type");
			sortBy(out, key.equals("price") ? "price2" : key.isEmpty() ? "regtime" : key, !"asc".equals(r.get("sort")));
			break;
		case "Needs_List":
			out = new ArrayList<JsonObject>();
			for (JsonObject o : itemsOf("needs", id))
				if (r.get("type").isEmpty() || r.get("type").equals("0") || Store.str(o, "type").equals(r.get("type")))
					out.add(o);
			break;
		case "Pro_ListSonTj":
			out = itemsOf("product", id);
			sortTj(out, r.get("str"));
			break;
		case "Pro_SoftTj":
			out = itemsOf("product", "");
			if (!sortTj(out, r.get("str")))
				out = match(out, r.get("str"));
			break;
		default:
			out = itemsOf(table(n), id);
		}
		return paged(out, r);
	}

	private Resp detail(String n, Req r) {
		JsonObject o = mStore.item(r.get("id"));
		if (o == null || !mStore.tableOf(o).equals(table(n)))
			return EMPTY;
		JsonObject d = o.deepCopy();
		d.addProperty("describe", Store.str(o, "des"));
		return json(d);
	}

	private static List<JsonObject> match(List<JsonObject> in, String kw) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		String k = kw.trim().toLowerCase(Locale.ROOT);
		for (JsonObject o : in)
			if (Store.str(o, "title").toLowerCase(Locale.ROOT).contains(k))
				out.add(o);
		return out;
	}

	private Resp search(String n, Req r) {
		String kw = r.get("str");
		switch (n) {
		case "SchKey_Cid": {
			List<JsonObject> keys = new ArrayList<JsonObject>(mStore.cid.equals(r.get("id")) ? mStore.hotkeys
					: new ArrayList<JsonObject>());
			sortBy(keys, "click", true);
			return paged(keys, r);
		}
		case "SearchAll_Search": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			if (mStore.cid.equals(r.get("cid")))
				for (JsonObject o : match(mStore.items, kw)) {
					JsonObject c = o.deepCopy();
					c.addProperty("type", mStore.typeOf(o));
					out.add(c);
				}
			return paged(out, r);
		}
		case "Group_Search":
			return paged(match(itemsOf("group", r.get("id")), kw), r);
		default:
			String chid = n.endsWith("_SchAll") ? "" : r.get("id");
			return paged(match(itemsOf(table(n), chid), kw), r);
		}
	}

	/** 两点间距离(公里, haversine); 坐标不是数字时为无穷大 */
	private static double distance(double lat, double lng, JsonObject o) {
		double lat2, lng2;
		try {
			lat2 = Double.parseDouble(Store.str(o, "maplat"));
			lng2 = Double.parseDouble(Store.str(o, "maplng"));
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
		double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** 地图: km 公里内(缺省 DEFAULT_KM)、标题含 str 的商家, 由近到远; 没有坐标时不按距离筛 */
	private Resp map(Req r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (!mStore.cid.equals(r.get("id")))
			return EMPTY;
		String kw = r.get("str");
		if (kw.equals("null")) // AppShareData.str 为 null 时客户端拼出 "null"
			kw = "";
		final double km = r.dbl("km", DEFAULT_KM), lat = r.dbl("lat", Double.NaN), lng = r.dbl("lng", Double.NaN);
		final boolean near = !Double.isNaN(lat) && !Double.isNaN(lng);
		for (JsonObject o : match(itemsOf("company", ""), kw)) {
			double d = distance(near ? lat : 0, near ? lng : 0, o); // 没有数字坐标的商家不上地图
			if (d != Double.MAX_VALUE && (!near || d <= km))
				out.add(o);
		}
		if (near)
			out.sort(Comparator.comparingDouble((JsonObject o) -> distance(lat, lng, o)));
		return r.params.containsKey("size") ? paged(out, r) : list(out);
	}

	// ------------------------------------------------------------------------------------------------------------
	// 评论、投票、收藏、预订

	/** 用户上传的图片(Base64 或逗号分隔的有符号字节)存下来, 返回文件名; 解不出时 "0.gif" */
	private String upload(String data, boolean base64, String prefix) {
		if (data.isEmpty() || data.equals("0.gif"))
			return "0.gif";
		byte[] bytes;
		try {
			if (base64) {
				bytes = Base64.getMimeDecoder().decode(data);
			} else {
				String[] parts = data.split(",");
				bytes = new byte[parts.length];
				for (int i = 0; i < parts.length; i++)
					bytes[i] = Byte.parseByte(parts[i].trim());
			}
		} catch (IllegalArgumentException e) {
			return "0.gif";
		}
		String name = prefix + mStore.next("upload", 1) + ".png";
		mStore.uploads.put(name, bytes);
		return name;
	}

	private JsonObject withUser(JsonObject comment) {
		JsonObject c = comment.deepCopy();
		JsonObject u = mStore.user(Store.str(comment, "uid"));
		JsonObject user = new JsonObject();
		user.addProperty("id", Store.str(comment, "uid"));
		user.addProperty("realname", u == null ? "" : Store.str(u, "realname"));
		c.add("user", user);
		return c;
	}

	private Resp comments(String n, Req r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		switch (n) {
		case "DisAll_Add": {
			String type = r.get("obj.type"), linkid = r.get("obj.linkid"), uid = r.get("obj.uid"), content = r.get("obj.content");
			if (type.isEmpty() || linkid.isEmpty() || content.isEmpty())
				return text("0");
			for (JsonObject c : mStore.comments)
				if (Store.str(c, "type").equals(type) && Store.str(c, "linkid").equals(linkid)
						&& Store.str(c, "uid").equals(uid) && Store.str(c, "content").equals(content))
					return text("-1");
			JsonObject c = new JsonObject();
			c.addProperty("id", String.valueOf(mStore.next("comment", 1)));
			c.addProperty("cid", r.params.containsKey("obj.cid") ? r.get("obj.cid") : mStore.cid);
			c.addProperty("linkid", linkid);
			c.addProperty("uid", uid);
			c.addProperty("title", r.get("obj.title"));
			c.addProperty("content", content);
			c.addProperty("type", type);
			c.addProperty("score", r.params.containsKey("obj.score") ? r.get("obj.score") : "0");
			c.addProperty("logo", upload(r.get("obj.logo"), true, "dis"));
			c.addProperty("regtime", Store.now());
			mStore.comments.add(0, c);
			return text("1");
		}
		case "DisAll_List":
			for (JsonObject c : mStore.comments)
				if (Store.str(c, "type").equals(r.get("type")) && Store.str(c, "linkid").equals(r.get("id")))
					out.add(withUser(c));
			return paged(out, r);
		case "DisAll_Local":
			for (JsonObject c : mStore.comments)
				if (!r.get("uid").isEmpty() && Store.str(c, "uid").equals(r.get("uid")))
					out.add(withUser(c));
			return paged(out, r);
		case "DisAll_Del":
			for (JsonObject c : mStore.comments)
				if (Store.str(c, "id").equals(r.get("obj.id")) && Store.str(c, "uid").equals(r.get("obj.uid"))) {
					mStore.comments.remove(c);
					return text("1");
				}
			return text("0");
		default: // DisAll_Count
			int count = 0;
			for (JsonObject c : mStore.comments)
				if (Store.str(c, "type").equals(r.get("type")) && Store.str(c, "linkid").equals(r.get("id")))
					count++;
			return text(String.valueOf(count));
		}
	}

	private Resp votes(String n, Req r) {
		if (n.equals("Vote_Opinion")) {
			List<JsonObject> options = mStore.voteOptions.get(r.get("id"));
			return options == null ? EMPTY : list(options);
		}
		String uid = r.get("obj.uid"), iid = r.get("obj.iid");
		List<JsonObject> options = mStore.voteOptions.get(iid);
		if (uid.isEmpty() || options == null)
			return text("0");
		for (JsonObject o : options)
			if (Store.str(o, "id").equals(r.get("obj.answerid"))) {
				if (o.get("isopen").getAsInt() == 0)
					return text("0");
				if (!mStore.votes.add(uid + "|" + iid))
					return text("-1");
				o.addProperty("click", String.valueOf(Integer.parseInt(Store.str(o, "click")) + 1));
				return text("1");
			}
		return text("0");
	}

	private Resp favs(String n, Req r) {
		switch (n) {
		case "Fav_Add": {
			String uid = r.get("obj.uid"), type = r.get("obj.infotype"), infoid = r.get("obj.infoid");
			JsonObject item = mStore.item(infoid);
			if (uid.isEmpty() || item == null)
				return text("0");
			for (JsonObject f : mStore.favs)
				if (Store.str(f, "uid").equals(uid) && Store.str(f, "infotype").equals(type) && Store.str(f, "infoid").equals(infoid))
					return text("-1");
			JsonObject f = new JsonObject();
			f.addProperty("id", String.valueOf(mStore.next("fav", 1)));
			f.addProperty("uid", uid);
			f.addProperty("cid", mStore.cid);
			f.addProperty("chid", Store.str(item, "chid"));
			f.addProperty("infoid", infoid);
			f.addProperty("infotype", type);
			f.addProperty("infotitle", Store.str(item, "title"));
			f.addProperty("infologo", Store.str(item, "logo"));
			f.addProperty("infodes", Store.str(item, "des"));
			f.addProperty("infoprice", Store.str(item, "price2"));
			f.addProperty("memo", "");
			f.addProperty("regtime", Store.now());
			mStore.favs.add(0, f);
			return text("1");
		}
		case "Fav_List": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject f : mStore.favs)
				if (!r.get("id").isEmpty() && Store.str(f, "uid").equals(r.get("id")))
					out.add(f);
			return paged(out, r);
		}
		default: // Fav_Del
			for (JsonObject f : mStore.favs)
				if (Store.str(f, "id").equals(r.get("id")) && Store.str(f, "uid").equals(r.get("uid"))) {
					mStore.favs.remove(f);
					return text("1");
				}
			return text("0");
		}
	}

	private Resp booking(String n, Req r) {
		String uid = r.get("uid");
		switch (n) {
		case "BookChannel_List": {
			JsonArray fields = mStore.bookFields.get(r.get("id"));
			return fields == null || fields.size() == 0 ? EMPTY : json(fields);
		}
		case "BookOrder_Insert": {
			String infoid = r.get("book.infoid");
			JsonObject item = mStore.item(infoid);
			if (uid.isEmpty() || item == null || !mStore.tableOf(item).equals("company"))
				return text("0");
			for (JsonObject b : mStore.bookings)
				if (Store.str(b, "uid").equals(uid) && Store.str(b, "infoid").equals(infoid))
					return text("-1");
			int id = mStore.next("booking", 1);
			JsonObject b = new JsonObject();
			b.addProperty("bookid", String.valueOf(id));
			b.addProperty("booksn", "BK" + Store.now().replaceAll("[^0-9]", "") + id);
			b.addProperty("uid", uid);
			b.addProperty("infoid", infoid);
			b.addProperty("chid", r.get("book.chid"));
			b.addProperty("realname", r.get("book.realname"));
			b.addProperty("tel", r.get("book.tel"));
			b.addProperty("status", 0);
			b.addProperty("regtime", Store.now());
			JsonObject values = new JsonObject();
			for (Map.Entry<String, String> e : r.params.entrySet())
				if (e.getKey().startsWith("ele"))
					values.addProperty(e.getKey().substring(3), e.getValue());
			b.add("values", values);
			mStore.bookings.add(0, b);
			return text("1");
		}
		case "BookOrder_List": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject b : mStore.bookings) {
				if (uid.isEmpty() || !Store.str(b, "uid").equals(uid))
					continue;
				JsonObject item = mStore.item(Store.str(b, "infoid"));
				JsonObject info = new JsonObject();
				info.addProperty("id", Store.str(item, "id"));
				info.addProperty("title", Store.str(item, "title"));
				info.addProperty("tel", Store.str(item, "tel"));
				JsonObject order = new JsonObject();
				for (String k : new String[] { "bookid", "booksn", "realname", "tel", "regtime" })
					order.addProperty(k, Store.str(b, k));
				order.addProperty("status", b.get("status").getAsInt());
				JsonArray values = new JsonArray();
				JsonArray fields = mStore.bookFields.get(Store.str(b, "chid"));
				for (JsonElement fe : fields == null ? new JsonArray() : fields) {
					JsonObject field = fe.getAsJsonObject();
					JsonObject v = new JsonObject();
					v.add("bookChannel", field.deepCopy());
					JsonObject value = new JsonObject();
					value.addProperty("content", Store.str(b.getAsJsonObject("values"), Store.str(field, "id")));
					v.add("value", value);
					values.add(v);
				}
				JsonObject row = new JsonObject();
				row.add("info", info);
				row.add("order", order);
				row.add("values", values);
				out.add(row);
			}
			return paged(out, r);
		}
		default: // BookOrder_Delete
			for (JsonObject b : mStore.bookings)
				if (Store.str(b, "uid").equals(uid) && Store.str(b, "bookid").equals(r.get("book.bookid"))
						&& Store.str(b, "booksn").equals(r.get("book.booksn"))) {
					mStore.bookings.remove(b);
					return text("1");
				}
			return text("0");
		}
	}

	// ------------------------------------------------------------------------------------------------------------
	// 购物车、订单、收货地址

	private JsonObject cartRow(String id) {
		for (JsonObject c : mStore.cart)
			if (Store.str(c, "id").equals(id))
				return c;
		return null;
	}

	private Resp cart(String n, Req r) {
		switch (n) {
		case "Cart_Add": {
			String uid = r.get("obj.uid"), proid = r.get("obj.proid"), isGroup = r.get("obj.isGroup").equals("1") ? "1" : "0";
			JsonObject item = mStore.item(proid);
			if (uid.isEmpty() || item == null || !mStore.tableOf(item).equals(isGroup.equals("1") ? "group" : "product"))
				return text("0");
			for (JsonObject c : mStore.cart)
				if (Store.str(c, "uid").equals(uid) && Store.str(c, "proid").equals(proid) && Store.str(c, "isGroup").equals(isGroup))
					return text("-1");
			JsonObject c = new JsonObject();
			c.addProperty("id", String.valueOf(mStore.next("cart", 1)));
			c.addProperty("uid", uid);
			c.addProperty("proid", proid);
			c.addProperty("isGroup", isGroup);
			c.addProperty("title", Store.str(item, "title"));
			c.addProperty("logo", Store.str(item, "logo"));
			c.addProperty("price", String.valueOf(number(item, "price2")));
			c.addProperty("num", "1");
			c.addProperty("chid", Store.str(item, "chid"));
			c.addProperty("typeid", Store.str(mStore.channelById.get(Store.str(item, "chid")), "typeid"));
			c.addProperty("regtime", Store.now());
			mStore.cart.add(c);
			return text("1");
		}
		case "Cart_List": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : mStore.cart)
				if (!r.get("uid").isEmpty() && Store.str(c, "uid").equals(r.get("uid")))
					out.add(c);
			return paged(out, r);
		}
		case "Cart_Del": {
			JsonObject c = cartRow(r.get("id"));
			return text(c != null && mStore.cart.remove(c) ? "1" : "0");
		}
		default: { // Cart_Num
			JsonObject c = cartRow(r.get("id"));
			int num = r.num("num", 0);
			if (c == null || num <= 0)
				return text("0");
			c.addProperty("num", String.valueOf(num));
			return text("1");
		}
		}
	}

	private JsonObject order(String key, String value) {
		for (JsonObject o : mStore.orders)
			if (Store.str(o, key).equals(value))
				return o;
		return null;
	}

	private JsonObject address(String id) {
		for (JsonObject a : mStore.addresses)
			if (Store.str(a, "id").equals(id))
				return a;
		return null;
	}

	private Resp orders(String n, Req r) {
		switch (n) {
		case "Order_Add": {
			// 失败答 "[]": 客户端把任何其他非空回答都当成功
			String uid = r.get("obj.uid");
			JsonObject addr = address(r.get("obj.addr"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : mStore.cart)
				if (!uid.isEmpty() && Store.str(c, "uid").equals(uid))
					rows.add(c);
			if (rows.isEmpty() || addr == null || !Store.str(addr, "uid").equals(uid))
				return EMPTY;
			int id = mStore.next("order", 1);
			String ordernum = Store.now().replaceAll("[^0-9]", "") + id;
			double price = 0;
			int num = 0;
			for (JsonObject c : rows) {
				int k = Integer.parseInt(Store.str(c, "num"));
				price += number(c, "price") * k;
				num += k;
				JsonObject line = c.deepCopy();
				line.addProperty("order", ordernum);
				mStore.orderLines.add(line);
				mStore.cart.remove(c);
			}
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(id));
			o.addProperty("ordernum", ordernum);
			o.addProperty("uid", uid);
			o.addProperty("title", Store.str(rows.get(0), "title") + (rows.size() > 1 ? " 等" + rows.size() + "件商品" : ""));
			o.addProperty("price", String.format(Locale.ROOT, "%.2f", price));
			o.addProperty("num", String.valueOf(num));
			o.addProperty("addr", Store.str(addr, "id"));
			o.addProperty("payStatus", "0");
			o.addProperty("sendStatus", "0");
			o.addProperty("payInfo", "");
			o.addProperty("payTime", "");
			o.addProperty("regtime", Store.now());
			mStore.orders.add(0, o);
			return text("1");
		}
		case "Order_List": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject o : mStore.orders)
				if (!r.get("uid").isEmpty() && Store.str(o, "uid").equals(r.get("uid")))
					out.add(o);
			return paged(out, r);
		}
		case "Order_Cancel": {
			JsonObject o = order("id", r.get("id"));
			if (o == null || !Store.str(o, "uid").equals(r.get("uid")) || !Store.str(o, "payStatus").equals("0"))
				return text("0");
			mStore.orders.remove(o);
			return text("1");
		}
		case "Order_status": { // 确认收货
			JsonObject o = order("id", r.get("id"));
			if (o == null || !Store.str(o, "uid").equals(r.get("uid")) || Store.str(o, "payStatus").equals("0"))
				return text("0");
			o.addProperty("sendStatus", "2");
			return text("1");
		}
		case "OrderDetail_List": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject l : mStore.orderLines)
				if (Store.str(l, "order").equals(r.get("order")))
					out.add(l);
			return paged(out, r);
		}
		default: { // Alipay_Send?str=<订单号>: 支付页; 页上的 "确认支付" 链接 (&pay=1) 把订单记为已付款
			JsonObject o = order("ordernum", r.get("str"));
			if (o == null)
				return notFound();
			if (r.get("pay").equals("1") && Store.str(o, "payStatus").equals("0")) {
				o.addProperty("payStatus", "1");
				o.addProperty("payTime", Store.now());
				o.addProperty("payInfo", "支付宝");
			}
			String body = "<p>订单号：" + esc(Store.str(o, "ordernum")) + "</p><p>" + esc(Store.str(o, "title")) + "</p><p>金额：￥"
					+ esc(Store.str(o, "price")) + "</p>"
					+ (Store.str(o, "payStatus").equals("0")
							? "<p><a id=\"pay\" href=\"Alipay_Send?str=" + esc(Store.str(o, "ordernum")) + "&amp;pay=1\">确认支付</a></p>"
							: "<p id=\"paid\">支付成功</p>");
			return html(200, "支付宝", body);
		}
		}
	}

	private Resp addresses(String n, Req r) {
		switch (n) {
		case "Address_Add": {
			if (r.get("obj.uid").isEmpty() || r.get("obj.realname").isEmpty() || r.get("obj.address").isEmpty())
				return text("0");
			JsonObject a = new JsonObject();
			a.addProperty("id", String.valueOf(mStore.next("address", 1)));
			a.addProperty("uid", r.get("obj.uid"));
			for (String k : new String[] { "realname", "tel", "postcode", "address" })
				a.addProperty(k, r.get("obj." + k));
			mStore.addresses.add(a);
			return text("1");
		}
		case "Address_List": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject a : mStore.addresses)
				if (!r.get("uid").isEmpty() && Store.str(a, "uid").equals(r.get("uid")))
					out.add(a);
			return paged(out, r);
		}
		case "Address_Del": {
			JsonObject a = address(r.get("id"));
			if (a == null || !Store.str(a, "uid").equals(r.get("uid")))
				return text("0");
			mStore.addresses.remove(a);
			return text("1");
		}
		default: { // Address_Json
			JsonObject a = address(r.get("id"));
			return a == null ? EMPTY : json(a);
		}
		}
	}

	// ------------------------------------------------------------------------------------------------------------
	// 用户

	private JsonObject newUser(String username, String password, String tel, String email, String type) {
		JsonObject u = new JsonObject();
		u.addProperty("id", String.valueOf(mStore.next("user", 1001)));
		u.addProperty("username", username);
		u.addProperty("password", password);
		u.addProperty("realname", "");
		u.addProperty("tel", tel);
		u.addProperty("email", email);
		u.addProperty("type", type);
		u.addProperty("regtime", Store.now());
		mStore.users.add(u);
		return u;
	}

	private Resp user(String n, Req r) {
		switch (n) {
		case "User_Log": { // 0 = 用户名不存在, -1 = 密码错, 否则用户 id
			JsonObject u = mStore.userByName(r.get("username"));
			if (u == null || r.get("username").isEmpty())
				return text("0");
			return text(Store.str(u, "password").equals(r.get("password")) ? Store.str(u, "id") : "-1");
		}
		case "User_Reg": { // -1 = 已存在, 0 = 失败, 否则新用户 id
			String name = r.get("obj.username"), pass = r.get("obj.password");
			if (name.isEmpty() || pass.isEmpty())
				return text("0");
			if (mStore.userByName(name) != null)
				return text("-1");
			return text(Store.str(newUser(name, pass, r.get("obj.tel"), r.get("obj.email"), r.get("obj.type")), "id"));
		}
		case "User_RegLogin": { // 第三方登录: 没有该 openid 的用户就建一个, 答用户 id
			String name = r.get("username");
			if (name.isEmpty())
				return text("0");
			JsonObject u = mStore.userByName(name);
			if (u == null)
				u = newUser(name, r.get("password"), "", "", r.get("type"));
			return text(Store.str(u, "id"));
		}
		case "User_Json": {
			JsonObject u = mStore.user(r.get("id"));
			if (u == null)
				return EMPTY;
			JsonObject o = u.deepCopy();
			o.remove("password");
			return json(o);
		}
		case "User_Logo": { // 用户存的头像(图片的 Base64 文本); 没有头像或未知用户为空(客户端于是显示默认头像)
			JsonObject u = mStore.user(r.get("id"));
			return text(u == null ? "" : Store.str(u, "logo"));
		}
		case "User_Pass": { // -1 = 出错(无此用户), 0 = 原密码错, 1 = 已修改
			JsonObject u = mStore.user(r.get("uid"));
			if (u == null || r.get("password").isEmpty())
				return text("-1");
			if (!Store.str(u, "password").equals(r.get("obj.password")))
				return text("0");
			u.addProperty("password", r.get("password"));
			return text("1");
		}
		case "User_FindPass": { // 找回密码: 0 = 用户名不存在, -1 = 邮箱与用户名不符, 1 = 密码已发到注册邮箱
			JsonObject u = mStore.userByName(r.get("username"));
			if (u == null || r.get("username").isEmpty())
				return text("0");
			return text(Store.str(u, "email").equalsIgnoreCase(r.get("email")) ? "1" : "-1");
		}
		case "UserLevelAudit_Audit": { // 申请升级 VIP: 记下申请, 等待审核
			JsonObject u = mStore.user(r.get("uid"));
			if (u == null)
				return text("0");
			for (String k : new String[] { "regcaptial", "scale", "position" })
				u.addProperty(k, r.get(k));
			u.addProperty("audit", "0");
			return text("1");
		}
		default: { // User_Update?info.uid=<uid>&info.<字段>=<值>...
			JsonObject u = mStore.user(r.get("info.uid"));
			if (u == null)
				return text("0");
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				String k = e.getKey().startsWith("info.") ? e.getKey().substring(5) : "";
				if (!k.isEmpty() && !k.equals("uid") && !k.equals("id") && !k.equals("username") && !k.equals("password"))
					u.addProperty(k, e.getValue());
			}
			return text("1");
		}
		}
	}

	// ------------------------------------------------------------------------------------------------------------
	// 发帖、反馈、分享

	private Resp posts(String n, Req r) {
		switch (n) {
		case "Blog_Add":
		case "Needs_Add": {
			String table = n.equals("Blog_Add") ? "blog" : "needs";
			JsonObject channel = mStore.channelById.get(r.get("obj.chid"));
			if (channel == null || !Store.str(channel, "type").equals(table) || r.get("obj.title").isEmpty()
					|| r.get("obj.content").isEmpty())
				return text("0");
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(mStore.next("item", 20001)));
			o.addProperty("title", r.get("obj.title"));
			o.addProperty("content", r.get("obj.content"));
			o.addProperty("uid", r.get("obj.uid"));
			o.addProperty("logo", upload(r.get("obj.logo"), false, table));
			o.addProperty("click", "0");
			o.addProperty("regtime", Store.now());
			if (table.equals("blog")) {
				o.addProperty("tel", r.get("obj.relation"));
				o.addProperty("address", "");
				o.addProperty("examine", "1");
				o.addProperty("softtype", "");
			} else {
				o.addProperty("type", r.get("obj.type"));
				o.addProperty("tel", r.get("obj.tel"));
				o.addProperty("address", r.get("obj.address"));
			}
			mStore.items.add(0, mStore.fillItem(o, Store.str(channel, "chid")));
			return text("1");
		}
		case "Sug_Add": {
			if (r.get("obj.content").isEmpty())
				return text("0");
			JsonObject f = new JsonObject();
			f.addProperty("id", String.valueOf(mStore.next("feedback", 1)));
			for (String k : new String[] { "cid", "relation", "title", "content" })
				f.addProperty(k, r.get("obj." + k));
			f.addProperty("regtime", Store.now());
			mStore.feedback.add(f);
			return text("1");
		}
		case "Share_Add": {
			String uid = r.get("obj.uid"), infoid = r.get("obj.infoid");
			JsonObject item = mStore.item(infoid);
			if (uid.isEmpty() || infoid.isEmpty())
				return text("0");
			for (JsonObject s : mStore.shares)
				if (Store.str(s, "uid").equals(uid) && Store.str(s, "infoid").equals(infoid) && Store.str(s, "type").equals(r.get("obj.type")))
					return text("-1");
			JsonObject s = new JsonObject();
			s.addProperty("id", String.valueOf(mStore.next("share", 1)));
			s.addProperty("uid", uid);
			s.addProperty("cid", r.get("obj.cid"));
			s.addProperty("infoid", infoid);
			s.addProperty("type", r.get("obj.type"));
			s.addProperty("title", r.get("obj.title").isEmpty() && item != null ? Store.str(item, "title") : r.get("obj.title"));
			s.addProperty("logo", item == null ? "0.gif" : Store.str(item, "logo"));
			s.addProperty("regtime", Store.now());
			mStore.shares.add(0, s);
			return text("1");
		}
		default: { // Share_List?id=<uid>
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject s : mStore.shares)
				if (!r.get("id").isEmpty() && Store.str(s, "uid").equals(r.get("id")))
					out.add(s);
			return paged(out, r);
		}
		}
	}

	// ------------------------------------------------------------------------------------------------------------
	// 帮助、版本、网页

	private Resp help(String n, Req r) {
		switch (n) {
		case "Help_List": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			if (mStore.cid.equals(r.get("cid")))
				for (JsonObject h : mStore.help) {
					JsonObject o = new JsonObject();
					o.addProperty("id", Store.str(h, "id"));
					o.addProperty("title", Store.str(h, "title"));
					out.add(o);
				}
			return list(out);
		}
		case "Help_Page":
			for (JsonObject h : mStore.help)
				if (Store.str(h, "id").equals(r.get("id")))
					return html(200, Store.str(h, "title"), Store.str(h, "content"));
			return notFound();
		default: // Ver_Android
			return mStore.cid.equals(r.get("cid")) && mStore.version.size() > 0 ? json(mStore.version) : EMPTY;
		}
	}

	/** <Stem>_Content / <Stem>_Page?id= (新闻、商家、商品、团购、博客、供求、演出)、Adv_Page?id= 和 Channel_Page?id= */
	private Resp contentPage(String n, Req r) {
		if (n.equals("Adv_Page")) {
			for (JsonObject a : mStore.ads)
				if (Store.str(a, "id").equals(r.get("id")))
					return html(200, Store.str(a, "title"), Store.str(a, "content"));
			return notFound();
		}
		if (n.equals("Channel_Page")) { // 图文频道: 频道的 content
			JsonObject c = mStore.channelById.get(r.get("id"));
			return c == null ? notFound() : html(200, Store.str(c, "title"), Store.str(c, "content"));
		}
		JsonObject o = mStore.item(r.get("id"));
		if (o == null || !mStore.tableOf(o).equals(table(n)))
			return notFound();
		String logo = Store.str(o, "logo");
		String body = "<p class=\"time\">" + esc(Store.str(o, "regtime")) + "</p>"
				+ (logo.isEmpty() || logo.equals("0.gif") ? ""
						: "<p><img src=\"http://appserver.example/MobiSoftManage/upload/" + esc(logo) + "\" onclick=\"window.js2java.imageIndex(0)\"/></p>")
				+ "<div class=\"content\">" + Store.str(o, "content") + "</div>";
		return html(200, Store.str(o, "title"), body);
	}

	private Resp page(Req r) {
		String name = r.name.endsWith(".html") ? r.name.substring(0, r.name.length() - 5) : r.name;
		JsonObject p = mStore.pages.get(name);
		return p == null ? notFound() : html(200, Store.str(p, "title"), Store.str(p, "content"));
	}

	/** 上传目录下的图片: 客户端上传的原样返回, 其余一律是 1x1 PNG */
	private Resp image(Req r) {
		byte[] b = mStore.uploads.get(r.name);
		return new Resp(200, "image/png", b == null ? PNG : b);
	}

	/** OpenFire/OfUser.html?Softid=&Ver=&Imei=: 登记设备, 账号 = Softid + Ver + Imei */
	private Resp openFire(Req r) {
		String softid = r.get("Softid"), ver = r.get("Ver"), imei = r.get("Imei");
		if (!r.name.equals("OfUser.html"))
			return notFound();
		if (softid.isEmpty() || imei.isEmpty())
			return json(GSON.toJsonTree(Collections.singletonMap("code", 0)));
		String account = softid + ver + imei;
		boolean known = false;
		for (JsonObject d : mStore.devices)
			known |= Store.str(d, "account").equals(account);
		if (!known) {
			JsonObject d = new JsonObject();
			d.addProperty("softid", softid);
			d.addProperty("ver", ver);
			d.addProperty("imei", imei);
			d.addProperty("account", account);
			d.addProperty("regtime", Store.now());
			mStore.devices.add(d);
			createXmppAccount(account, XMPP_PASSWORD);
		}
		return json(GSON.toJsonTree(Collections.singletonMap("code", 1)));
	}

	// ------------------------------------------------------------------------------------------------------------
	// 其他主机

	private JsonObject city(String name) {
		JsonObject w = mStore.weather.get(name.trim());
		if (w == null && name.trim().endsWith("市"))
			w = mStore.weather.get(name.trim().substring(0, name.trim().length() - 1));
		return w;
	}

	/** /Weather/?str=<城市> 和 /Weather/Weather?city=<城市>&days=0; 未知城市答空内容(客户端于是什么都不显示) */
	private Resp weatherFeed(Req r) {
		boolean newApi = r.path.matches("/Weather/Weather/?");
		if (!newApi && !r.path.matches("/Weather/?"))
			return notFound();
		JsonObject w = city(newApi ? r.get("city") : r.get("str"));
		if (w == null)
			return new Resp(200, "application/json;charset=UTF-8", new byte[0]);
		JsonObject o = new JsonObject();
		if (newApi) {
			JsonObject c = new JsonObject();
			c.addProperty("city", Store.str(w, "city"));
			JsonObject w0 = new JsonObject();
			w0.addProperty("temperature", Store.str(w, "temp1"));
			w0.addProperty("weather", Store.str(w, "weather1"));
			w0.addProperty("logo", Store.str(w, "logo"));
			o.add("city", c);
			o.add("weather0", w0);
		} else {
			JsonObject info = new JsonObject();
			for (String k : new String[] { "city", "weather1", "temp1", "temp2", "temp3", "img1", "img2", "wind1", "st1",
					"img_title1", "img_title2", "img_title3" })
				info.addProperty(k, Store.str(w, k));
			info.addProperty("week", java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).getDayOfWeek()
					.getDisplayName(java.time.format.TextStyle.FULL, Locale.CHINA)); // 今天(北京时间)星期几, 如 "星期二"
			o.add("weatherinfo", info);
		}
		return json(o);
	}

	/** APK 下载: downloads.example/Down!Android?Code= (只认数据里各版本 downloadUrl 的 Code) 和 bcs.baidu.com 上的百度地图 APK */
	private Resp download(Req r) {
		String file = null;
		if (r.host.equals("downloads.example") && r.name.equals("Down!Android"))
			for (JsonElement v : mStore.version)
				if (Store.str(v.getAsJsonObject(), "downloadUrl").equals("http://downloads.example/Down!Android?Code=" + r.get("Code")))
					file = "app_" + r.get("Code") + ".apk";
		if (r.host.equals("bcs.baidu.com") && r.path.equals("/lbsapp/map/BaiduMaps_Android_6-8-0_3052.apk"))
			file = r.name;
		if (file == null)
			return notFound();
		// Every matched download gets the same 22-byte empty zip archive instead of a real APK
		// file, which the genuine download hosts would serve.
		Resp resp = new Resp(200, "application/vnd.android.package-archive", APK);
		resp.headers.put("Content-Disposition", "attachment; filename=\"" + file + "\"");
		return resp;
	}
}
