// Stands in for the app server's database: the seed data (seed.json) plus everything the app writes, kept in memory.
package appserver;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Store {

	/** 种子文件: 系统属性 appserver.seed, 否则 <工作目录>/stubs/appserver/seed.json, 否则从类所在位置向上查找 */
	public static File seedFile() {
		String p = System.getProperty("appserver.seed");
		if (p != null && !p.isEmpty())
			return new File(p);
		File f = new File("stubs/appserver/seed.json");
		if (f.isFile())
			return f;
		try {
			File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; dir != null; dir = dir.getParentFile()) {
				f = new File(dir, "stubs/appserver/seed.json");
				if (f.isFile())
					return f;
			}
		} catch (URISyntaxException | SecurityException | NullPointerException e) {
		}
		return new File("stubs/appserver/seed.json");
	}

	public String cid;
	/** 频道树(顶层, 子频道在 son 里) */
	public final List<JsonObject> channels = new ArrayList<JsonObject>();
	public final Map<String, JsonObject> channelById = new LinkedHashMap<String, JsonObject>();
	/** 全部内容条目(新闻/商家/商品/团购/演出/博客/供求), 按显示顺序 */
	public final List<JsonObject> items = new ArrayList<JsonObject>();
	public final List<JsonObject> ads = new ArrayList<JsonObject>();
	public final List<JsonObject> help = new ArrayList<JsonObject>();
	public final List<JsonObject> hotkeys = new ArrayList<JsonObject>();
	public final Map<String, JsonArray> bookFields = new HashMap<String, JsonArray>();
	public final Map<String, List<JsonObject>> voteOptions = new HashMap<String, List<JsonObject>>();
	public JsonArray version = new JsonArray();
	public final Map<String, JsonObject> weather = new LinkedHashMap<String, JsonObject>();
	public final Map<String, JsonObject> pages = new HashMap<String, JsonObject>();

	// 客户端写入的数据
	public final List<JsonObject> users = new ArrayList<JsonObject>();
	public final List<JsonObject> comments = new ArrayList<JsonObject>();
	public final List<JsonObject> favs = new ArrayList<JsonObject>();
	/** 已投票: uid + "|" + 新闻id */
	public final Set<String> votes = new HashSet<String>();
	public final List<JsonObject> bookings = new ArrayList<JsonObject>();
	public final List<JsonObject> feedback = new ArrayList<JsonObject>();
	public final List<JsonObject> shares = new ArrayList<JsonObject>();
	public final List<JsonObject> cart = new ArrayList<JsonObject>();
	public final List<JsonObject> orders = new ArrayList<JsonObject>();
	/** 订单明细(购物车行的副本, 带 order=订单号) */
	public final List<JsonObject> orderLines = new ArrayList<JsonObject>();
	public final List<JsonObject> addresses = new ArrayList<JsonObject>();
	/** OpenFire/OfUser.html 登记的设备 {softid, ver, imei, account} */
	public final List<JsonObject> devices = new ArrayList<JsonObject>();
	/** 上传的图片(博客/供求/评论的配图), 文件名 -> PNG 字节 */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private final Map<String, Integer> mCounters = new HashMap<String, Integer>();

	public Store(File seed) throws IOException {
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		cid = root.get("cid").getAsString();
		JsonArray top = root.getAsJsonArray("channels");
		for (int i = 0; i < top.size(); i++) {
			channels.add(top.get(i).getAsJsonObject());
			addChannel(top.get(i).getAsJsonObject(), "0", 1, i);
		}
		for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("items").entrySet())
			for (JsonElement item : e.getValue().getAsJsonArray())
				items.add(fillItem(item.getAsJsonObject(), e.getKey()));
		addAll(ads, root.getAsJsonArray("ads"));
		addAll(help, root.getAsJsonArray("help"));
		addAll(hotkeys, root.getAsJsonArray("hotkeys"));
		for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("bookFields").entrySet())
			bookFields.put(e.getKey(), e.getValue().getAsJsonArray());
		for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("votes").entrySet()) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement o : e.getValue().getAsJsonArray()) {
				JsonObject opt = o.getAsJsonObject();
				opt.addProperty("iid", e.getKey());
				list.add(opt);
			}
			voteOptions.put(e.getKey(), list);
		}
		version = root.getAsJsonArray("version");
		for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("weather").entrySet())
			weather.put(e.getKey(), e.getValue().getAsJsonObject());
		for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("pages").entrySet())
			pages.put(e.getKey(), e.getValue().getAsJsonObject());
		for (JsonElement e : root.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			users.add(u);
			next("user", Integer.parseInt(u.get("id").getAsString()));
		}
	}

	private static void addAll(List<JsonObject> to, JsonArray from) {
		for (JsonElement e : from)
			to.add(e.getAsJsonObject());
	}

	private void addChannel(JsonObject c, String parent, int step, int index) {
		c.addProperty("cid", cid);
		c.addProperty("chid1", parent);
		c.addProperty("chstep", String.valueOf(step));
		def(c, "sort", String.valueOf(index + 1));
		def(c, "logo", "0.gif");
		def(c, "des", "");
		def(c, "content", "");
		def(c, "area", "");
		def(c, "is_del", "0");
		def(c, "visible", "1");
		def(c, "regtime", "2024-01-01 00:00:00");
		channelById.put(c.get("chid").getAsString(), c);
		if (c.has("son")) {
			JsonArray son = c.getAsJsonArray("son");
			for (int i = 0; i < son.size(); i++)
				addChannel(son.get(i).getAsJsonObject(), c.get("chid").getAsString(), step + 1, i);
		} else {
			c.add("son", new JsonArray()); // 没有子频道的频道答空的 son (客户端直接取 getSon().size())
		}
	}

	/** 补齐条目的派生字段(频道、各种 id 别名、类型等) */
	public JsonObject fillItem(JsonObject item, String chid) {
		JsonObject channel = channelById.get(chid);
		String type = channel.get("type").getAsString();
		String id = item.get("id").getAsString();
		item.addProperty("chid", chid);
		item.addProperty("cid", cid);
		item.addProperty("chid1", channel.get("chid1").getAsString());
		def(item, "iid", id);
		if ("product".equals(type))
			def(item, "proid", id);
		else if ("group".equals(type))
			def(item, "gid", id);
		else if ("blog".equals(type))
			def(item, "bid", id);
		def(item, "type", type);
		def(item, "uid", "0");
		def(item, "logo", "0.gif");
		def(item, "des", "");
		def(item, "content", "");
		def(item, "click", "0");
		def(item, "regtime", now());
		return item;
	}

	private static void def(JsonObject o, String key, String value) {
		if (!o.has(key) || o.get(key).isJsonNull())
			o.addProperty(key, value);
	}

	/** 条目所在频道的类型 (news, image, company, ...) */
	public String typeOf(JsonObject item) {
		JsonObject c = channelById.get(item.get("chid").getAsString());
		return c == null ? "" : c.get("type").getAsString();
	}

	/** 条目所在的表: image 频道的条目在 news 表 */
	public String tableOf(JsonObject item) {
		String type = typeOf(item);
		return "image".equals(type) ? "news" : type;
	}

	public JsonObject item(String id) {
		for (JsonObject o : items)
			if (o.get("id").getAsString().equals(id))
				return o;
		return null;
	}

	/** 频道及其全部子频道的 id */
	public Set<String> subtree(String chid) {
		Set<String> set = new HashSet<String>();
		JsonObject c = channelById.get(chid);
		if (c != null)
			collect(c, set);
		return set;
	}

	private void collect(JsonObject c, Set<String> set) {
		set.add(c.get("chid").getAsString());
		if (c.has("son"))
			for (JsonElement e : c.getAsJsonArray("son"))
				collect(e.getAsJsonObject(), set);
	}

	public JsonObject user(String id) {
		for (JsonObject u : users)
			if (u.get("id").getAsString().equals(id))
				return u;
		return null;
	}

	public JsonObject userByName(String username) {
		for (JsonObject u : users)
			if (u.get("username").getAsString().equals(username))
				return u;
		return null;
	}

	/** 按表分配新 id */
	public int next(String table, int atLeast) {
		Integer n = mCounters.get(table);
		int v = Math.max(n == null ? atLeast : n + 1, atLeast);
		mCounters.put(table, v);
		return v;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
