/*
 * Holds app-wide state in static fields that many screens read and write: the logged-in user and
 * login cookies, the channel tree, the content and search context, the area and map search
 * settings, and the last weather data.
 */
package tsou.lib.base;

import java.util.List;

import org.apache.http.cookie.Cookie;

import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.WeatherBean;
import tsou.lib.bean.WeatherJsonBean;

/**
 * 应用运行期间共享的数据
 */
public class AppShareData {
	/** 登录用户，未登录时为空串 */
	public static String userId = "";
	public static String userName = "";
	public static String userNic = "";
	public static String passWord = "";
	/**
	 * WebViewShow copies these into the WebView's cookie store when its cookie extra is 1.
	 */
	public static List<Cookie> cookies;

	/** 应用的栏目 */
	public static List<ChannelBean> channelList;
	/** 内容的来源标记(如 txt、advertisement)，未设置时为空串 */
	public static String contentSign = "";
	public static String currentType;
	public static int currentGridPos;
	public static int mHomePosition;

	/** 地区、地图搜索条件 */
	public static String area = "";
	/**
	 * Kept as text and set to 5 until changed.
	 */
	public static String km = "5";
	public static String str = "";

	/** 搜索 */
	public static boolean isMainSearch;
	public static String search_type;
	public static String search_child;

	public static WeatherBean weatherBean;
	public static WeatherJsonBean weatherJsonBean;
}
