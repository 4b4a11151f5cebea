package tsou.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.BookChannelBean;
import tsou.lib.config.PageConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;

/**
 * Builds the relative request paths (action name plus query string) the app sends to its server.
 * Most list URLs end with "&page=" so the caller can append the page number, which means that
 * parameter has to stay last. Only values passed through encodeParam are escaped; ids, types and
 * coordinates are inserted exactly as given.
 */
public class ServersPort {
	private static ServersPort mServersPort = null;
	/**
	 * Also set at construction, but getInstance overwrites it on every call.
	 */
	private String uid = AppShareData.userId;

	/**
	 * Creates the shared instance lazily and copies AppShareData.userId into uid on every call. A
	 * user change therefore reaches only URLs built after the next getInstance(); a reference kept
	 * across a login keeps sending the old uid.
	 */
	public static ServersPort getInstance() {
		if (mServersPort == null) {
			mServersPort = new ServersPort();
		}
		mServersPort.uid = AppShareData.userId;
		return mServersPort;
	}

	/**
	 * Form-encodes with UTF-8, so "a b&c" becomes "a+b%26c". Null comes back as null and is then
	 * concatenated into the URL as the text "null". If UTF-8 were reported unsupported, the raw
	 * value is sent unchanged.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	// 获取当前版本
	public String Ver_Android() {
		String httpUrl = "Ver_Android?cid=" + TsouConfig.APP_CID;
		return httpUrl;
	}

	// 获取启动页广告
	public String Adv_List() {
		String httpUrl = "Adv_List?cid=" + TsouConfig.APP_CID + "&size=" + TsouConfig.AD_SIZE;
		return httpUrl;
	}

	// 添加收藏
	public String Fav_Add(String infotype, String infoid) {
		String httpUrl = "Fav_Add?obj.uid=" + uid + "&obj.infotype=" + infotype + "&obj.infoid=" + infoid;
		return httpUrl;
	}

	/**
	 * 地图搜索接口
	 * 
	 * @param distance
	 * @param lat
	 * @param lng
	 * @param key
	 * @return
	 */
	public String getMapSearchList(String distance, String lat, String lng, String key) {
		String httpUrl = Company_Map(distance, lat, lng, key);
		return httpUrl;
	}

	public String Company_Map(String distance, String lat, String lng, String key) {
		// The action is Company_MapCid, not Company_Map. The URL ends with "&page=" for the caller
		// to complete.
		String httpUrl = "Company_MapCid?id=" + TsouConfig.APP_CID + "&km=" + distance + "&lng=" + lng + "&lat=" + lat + "&str=" + encodeParam(key) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	// 快速搜索
	public String News_SchAll(String str) {
		String httpUrl = "News_SchAll?id=" + TsouConfig.APP_CID + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String News_SchSon(String chid, String str) {
		String httpUrl = "News_SchSon?id=" + chid + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String News_Sch(String chid, String str) {
		String httpUrl = "News_Sch?id=" + chid + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	// 新闻
	public String News_List(String id) {
		String httpUrl = "News_List?id=" + id + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String News_List(String id, int size) {
		String httpUrl = "News_List?id=" + id + "&size=" + size + "&page=";
		return httpUrl;
	}

	public String News_List(String id, int size, String area) {
		String httpUrl = "News_List?id=" + id + "&size=" + size + "&area=" + AppShareData.area + "&page=";
		return httpUrl;
	}

	public String News_Page(String id) {
		String httpUrl = "News_Page?id=" + id;
		return httpUrl;
	}

	public String News_Json(String id) {
		String httpUrl = "News_Json?id=" + id;
		return httpUrl;
	}

	// 视频
	public String Show_List(String id) {
		String httpUrl = "Show_List?id=" + id + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String SchKey_Cid() {
		String httpUrl = "SchKey_Cid?id=" + TsouConfig.APP_CID + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	// Blog
	public String Blog_List(String id) {
		String httpUrl = "Blog_List?id=" + id + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Blog_Json(String id) {
		String httpUrl = "Blog_Json?id=" + id;
		return httpUrl;
	}

	public String BlogRe_Add(String str, String bid, String title) {
		String httpUrl = "BlogRe_Add?obj.uid=" + uid + "&obj.content=" + encodeParam(str) + "&obj.cid=" + TsouConfig.APP_CID + "&obj.bid=" + bid + "&obj.btitle=" + encodeParam(title);
		return httpUrl;
	}

	// Book
	public String Book_Add(String name, String tel, List<BookChannelBean> list, String infoid, String chid) {
		// Each form field becomes "&ele<id>=<value>". A field with id 5 and value "a b" adds
		// "&ele5=a+b". The id itself is not encoded.
		StringBuffer buffer = new StringBuffer("BookOrder_Insert?book.realname=" + encodeParam(name) + "&book.tel=" + encodeParam(tel) + "&book.infoid=" + infoid + "&cid=" + TsouConfig.APP_CID + "&uid=" + uid + "&book.chid=" + chid);
		// A null or empty list adds no ele parameters.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				buffer.append("&ele" + list.get(i).getId() + "=" + encodeParam(list.get(i).getValue()));
			}
		}
		return buffer.toString();
	}

	public String Book_Channel(String chid) {
		String httpUrl = "BookChannel_List?cid=" + TsouConfig.APP_CID + "&id=" + chid;
		return httpUrl;
	}

	// List
	public String Channel_List(String id) {
		String httpUrl = "Channel_List?id=" + id + "&os=android";
		// An empty id falls back to the channel list for the whole app cid.
		if (HelpClass.isEmpty(id)) {
			httpUrl = ZChannel_List();
		}
		return httpUrl;
	}

	public String ZChannel_List() {
		String httpUrl = "Channel_List?cid=" + TsouConfig.APP_CID + "&os=android";
		return httpUrl;
	}

	public String Company_List(String id) {
		String httpUrl = "Company_List?id=" + id + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Company_List(String id, int size) {
		String httpUrl = "Company_List?id=" + id + "&size=" + size + "&page=";
		return httpUrl;
	}

	public String Company_List_latorlog(String id) {
		String httpUrl = "Company_List?id=" + id + "&size=" + PageConstant.SIZE + "&lat=" + StaticConstant.latitude + "&lng=" + StaticConstant.longitude + "&page=";
		return httpUrl;
	}

	public String Company_ListClick(String id) {
		String httpUrl = "Company_ListClick?id=" + id + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Company_Sch(String id, String str) {
		String httpUrl = "Company_Sch?id=" + id + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Company_SchAll(String str) {
		String httpUrl = "Company_SchAll?id=" + TsouConfig.APP_CID + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Search_SchAll(String str) {
		String httpUrl = "SearchAll_Search?cid=" + TsouConfig.APP_CID + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	/**
	 * 对应的子类搜索
	 * 
	 * @param id
	 * @param str
	 * @return
	 */
	public String Company_Child_Sch(String id, String str) {
		// Unlike Company_Sch, this sends no size or page, so the result is not paged.
		String httpUrl = "Company_Sch?str=" + encodeParam(str) + "&id=" + id;
		return httpUrl;
	}

	/**
	 * 对应的子类搜索
	 * 
	 * @param id
	 * @param str
	 * @return
	 */
	public String News_Child_Sch(String id, String str) {
		// Also unpaged; str comes before id here.
		String httpUrl = "News_Sch?str=" + encodeParam(str) + "&id=" + id;
		return httpUrl;
	}

	public String Blog_Sch(String id, String str) {
		String httpUrl = "Blog_Sch?id=" + id + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	// 搜索blog
	public String Blog_SchAll(String str) {
		String httpUrl = "Blog_SchAll?id=" + TsouConfig.APP_CID + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Pro_Sch(String id, String str) {
		String httpUrl = "Pro_Sch?id=" + id + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Pro_SchAll(String str) {
		String httpUrl = "Pro_SchAll?id=" + TsouConfig.APP_CID + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Pro_List(String id) {
		String httpUrl = "Pro_List?id=" + id + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Pro_SortList(String id, boolean isDesc, String type) {
		String httpUrl = "Pro_Sortlist?id=" + id + "&size=" + PageConstant.SIZE + "&type=" + type + "&page=";
		// The flag picks sort=desc or sort=asc, which always replaces the string built on the line
		// above.
		if (isDesc) {
			httpUrl = "Pro_Sortlist?sort=desc&id=" + id + "&size=" + PageConstant.SIZE + "&type=" + type + "&page=";
		} else {
			httpUrl = "Pro_Sortlist?sort=asc&id=" + id + "&size=" + PageConstant.SIZE + "&type=" + type + "&page=";
		}

		return httpUrl;
	}

	// Group
	public String Group_List(String id) {
		String httpUrl = "Group_List?id=" + id + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Group_List(String id, int size) {
		String httpUrl = "Group_List?id=" + id + "&size=" + size + "&page=";
		return httpUrl;
	}

	public String Group_Sch(String id, String str) {
		String httpUrl = "Group_Search?id=" + id + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	// Needs
	public String Needs_List(String id, String type) {
		String httpUrl = "Needs_List?id=" + id + "&type=" + type + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Needs_Json(String id) {
		String httpUrl = "Needs_Json?id=" + id;
		return httpUrl;
	}

	public String Needs_Sch(String id, String str) {
		String httpUrl = "Needs_Sch?id=" + id + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Needs_SchAll(String str) {
		String httpUrl = "Needs_SchAll?id=" + TsouConfig.APP_CID + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	// BlogRe_List
	public String BlogRe_List(String id) {

		String httpUrl = "BlogRe_List?id=" + id + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Fav_List() {
		String httpUrl = "Fav_List?id=" + uid + "&cid=" + TsouConfig.APP_CID + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Book_List() {
		String httpUrl = "BookOrder_List?cid=" + TsouConfig.APP_CID + "&uid=" + uid + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Book_Del(String id, String sn) {
		String httpUrl = "BookOrder_Delete?uid=" + uid + "&cid=" + TsouConfig.APP_CID + "&book.bookid=" + id + "&book.booksn=" + sn;
		return httpUrl;
	}

	public String Fav_Del(String id) {
		String httpUrl = "Fav_Del?uid=" + uid + "&id=" + id;
		return httpUrl;
	}

	public String NewsDis_Add(String iid, String content) {
		String httpUrl = "NewsDis_Add?obj.uid=" + uid + "&obj.iid=" + iid + "&obj.content=" + encodeParam(content);
		return httpUrl;
	}

	public String ProDis_Add(String proid, String content, String ptitle) {
		String httpUrl = "ProDis_Add?obj.uid=" + uid + "&obj.proid=" + proid + "&obj.content=" + encodeParam(content) + "&obj.cid=" + TsouConfig.APP_CID + "&obj.ptitle=" + encodeParam(ptitle);
		return httpUrl;
	}

	public String CompanyDis_Add(String iid, String content) {
		String httpUrl = "CompanyDis_Add?obj.uid=" + uid + "&obj.iid=" + iid + "&obj.content=" + encodeParam(content);
		return httpUrl;
	}

	/**
	 * The page is part of the URL, so nothing may be appended to it.
	 */
	public String ProDis_List(String id, int dataPage) {
		String httpUrl = "ProDis_List?id=" + id + "&size=" + PageConstant.SIZE + "&page=" + dataPage;
		return httpUrl;
	}

	public String NewsDis_List(String id, int dataPage) {
		String httpUrl = "NewsDis_List?id=" + id + "&page=" + dataPage + "&size=" + PageConstant.SIZE;
		return httpUrl;
	}

	public String Help_List() {
		String httpUrl = "Help_List?cid=" + TsouConfig.APP_CID;
		return httpUrl;
	}

	public String Show_Page(String id) {
		String httpUrl = "Show_Page?id=" + id;
		return httpUrl;
	}

	public String NewsDis_Local() {
		String httpUrl = "NewsDis_Local?uid=" + uid + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String ProDis_Local() {
		String httpUrl = "ProDis_Local?uid=" + uid + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String BlogRe_Local() {
		String httpUrl = "BlogRe_Local?uid=" + uid + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	// share
	public String Share_List() {
		String httpUrl = "Share_List?id=" + uid + "&cid=" + TsouConfig.APP_CID + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Share_Add() {
		String httpUrl = "Share_Add";
		return httpUrl;
	}

	public String User_Json() {
		String httpUrl = "User_Json?id=" + uid;
		return httpUrl;
	}

	public String User_Json(String uid) {
		String httpUrl = "User_Json?id=" + uid;
		return httpUrl;
	}
	
	public String DisAll_Del(String id,String logo){
		String httpUrl = "DisAll_Del?obj.id="+id+"&obj.cid="+TsouConfig.APP_CID+"&obj.uid="+uid;
		return httpUrl;
	}
	
	public String DisAll_Local(){
		// The page size is fixed at 50 here instead of PageConstant.SIZE.
		String httpUrl = "DisAll_Local?uid="+uid+"&cid="+TsouConfig.APP_CID+"&size=50&page=";
		return httpUrl;
	}

	public String DisAll_Add() {
		String httpUrl = "DisAll_Add";
		return httpUrl;
	}

	public String DisAll_List(String type, String id) {
		String httpUrl = "DisAll_List?type=" + type + "&id=" + id + "&size=50&page=";
		return httpUrl;
	}

	public String DisAll_Count(String type, String id) {
		String httpUrl = "DisAll_Count?type=" + type + "&id=" + id;
		return httpUrl;
	}

	// down
	public String Down() {
		String key = TsouConfig.DOWNLOAD_ACCESS_TAG;
		if (key.startsWith("http")) {
			key = key.substring(key.length() - 6, key.length());
		}
		// This is the only absolute URL built here; every other method returns a path relative to
		// the server base.
		String httpUrl = "http://downloads.example/Down!Android?Code=" + key;
		return httpUrl;
	}

	public String Adv_chidList(String mChid) {
		String url = "Adv_chidList?id=" + mChid;
		return url;
	}

	public String Show_Json(String id) {
		String url = "Show_Json?id=" + id;
		return url;
	}

	public String Company_Json(String id) {
		String url = "Company_Json?id=" + id;
		return url;
	}

	public String Channel_Json(String id) {
		String url = "Channel_Json?id=" + id;
		return url;
	}

	public String Pro_Json(String id) {
		String url = "Pro_Json?id=" + id;
		return url;
	}

	public String Group_Json(String id) {
		String url = "Group_Json?id=" + id;
		return url;
	}

	// 用户
	public String User_Update(String other) {
		// other is appended verbatim, so the caller must supply the leading "&", the parameter
		// names and any escaping.
		String httpUrl = "User_Update?info.uid=" + uid + other;
		return httpUrl;
	}

	// 购物车
	public String Cart_List() {
		String httpUrl = "Cart_List?cid=" + TsouConfig.APP_CID + "&uid=" + uid + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}
	//定单列表
	public String Order_List(){
		String httpUrl ="Order_List?cid="+TsouConfig.APP_CID+"&uid="+uid+"&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}
	//取消定单
	public String Order_Cancel(String id){
		String httpUrl ="Order_Cancel?uid="+uid+"&id="+id;
		return httpUrl;
	}
	//收货地址
	public String Address_List(){
		String httpUrl =  "Address_List?uid="+uid+"&page=";
		return httpUrl;
	}

	public String Cart_Add(String id, String isGroup) {
		String httpUrl = "Cart_Add?obj.proid=" + id + "&obj.isGroup=" + isGroup + "&obj.uid=" + uid + "&obj.cid=" + TsouConfig.APP_CID;
		return httpUrl;
	}
	
	public String Cart_Del(String id) {
		String httpUrl = "Cart_Del?id=" + id;
		return httpUrl;
	}

	//删除定单地址
	public String Address_Del(String id) {
		String httpUrl = "Address_Del?id=" + id+"&uid="+uid;
		return httpUrl;
	}

	public String Order_Add(String address) {
		String httpUrl = "Order_Add?obj.uid=" + uid + "&obj.addr=" + encodeParam(address) + "&obj.cid=" + TsouConfig.APP_CID;
		return httpUrl;
	}
	public String Order_Status(String id) {
		String httpUrl = "Order_status?uid="+uid+"&id="+id;
		return httpUrl;
	}

	public String OrderDetail_List(String orderNum) {
		String httpUrl = "OrderDetail_List?order=" + orderNum + "&page=";
		return httpUrl;
	}

	public String Pro_ListSonTj(String id, String str) {
		String httpUrl = "Pro_ListSonTj?id=" + id + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	public String Pro_SoftTj(String str) {
		String httpUrl = "Pro_SoftTj?id=" + TsouConfig.APP_CID + "&str=" + encodeParam(str) + "&size=" + PageConstant.SIZE + "&page=";
		return httpUrl;
	}

	/**
	 * Maps a list type to its URL and returns "" when no branch matches, for example an unknown
	 * type or an unlisted typeid. Branch order matters: the sorted PRODUCT case must stay ahead of
	 * the plain PRODUCT case.
	 */
	public String List(String type, String id, String typeid, String extra, boolean issort, boolean isdesc) {
		String httpUrl = "";
		if (TypeConstant.SEARCH.equals(type)) {
			if (TsouConfig.IS_MENU_SEARCH_ALL) {
				// This cid reads the search target from AppShareData.search_type instead of the
				// type argument.
				if (HelpClass.isEqual(TsouConfig.APP_CID, "1073")) {
					httpUrl = Search(AppShareData.search_type,extra,id);
				} else {
					httpUrl = Search_SchAll(extra);
				}
			} else {
				if (!HelpClass.isEmpty(extra)) {
					// Splits on a literal "||". "abc||news" gives ["abc","news"]. "abc||" gives
					// only ["abc"], because split drops trailing empty strings, so that case goes
					// to the length-1 branch with the whole extra string as the search text.
					String[] stringss = extra.split("[|][|]");
					if (stringss.length > 1) {
						if (HelpClass.isEmpty(stringss[0])) {
							// With "||news" the keyword is empty, so the list for type "news" is
							// built instead. typeid is passed in as that call's extra.
							httpUrl = List(stringss[1], id, typeid, typeid, issort, isdesc);
						} else {
							httpUrl = Search(stringss[1], stringss[0], id);
						}
					} else {
						httpUrl = Search(type, extra, id);
					}
					// When Search matched no type, the text before "||" is searched across news
					// for the whole app.
					if (HelpClass.isEmpty(httpUrl)) {
						httpUrl = News_SchAll(stringss[0]);
					}
				} else {
					httpUrl = News_List(id);
				}
			}
		} else if (TypeConstant.NEWS.equals(type)) {
			httpUrl = News_List(id);
		} else if (TypeConstant.SHOW.equals(type)) {
			httpUrl = Show_List(id);
		} else if (TypeConstant.BLOG.equals(type)) {
			httpUrl = Blog_List(id);
		} else if (TypeConstant.COMPANY.equals(type)) {

			// For the other typeids, extra must not be null, since contains would throw.
			// "distance" selects the location-sorted list and "click" the click-sorted one.
			if (TypeConstant.ID_400.equals(typeid) || TypeConstant.ID_1000.equals(typeid) || TypeConstant.ID_10.equals(typeid)) {
				httpUrl = Company_List_latorlog(id);
			} else {
				if (extra.contains("distance")) {
					httpUrl = Company_List_latorlog(id);
				} else if (extra.contains("click")) {
					httpUrl = Company_ListClick(id);
				} else {
					httpUrl = Company_List(id);
				}
			}
		} else if (TypeConstant.IMAGE.equals(type)) {
			httpUrl = News_List(id);
		} else if (TypeConstant.GROUP.equals(type)) {
			httpUrl = Group_List(id);
		} else if (TypeConstant.PRODUCT.equals(type) && issort) {
			httpUrl = Pro_SortList(id, isdesc, extra);
		} else if (TypeConstant.PRODUCT.equals(type)) {
			httpUrl = Pro_List(id);
		} else if (TypeConstant.COMMENT.equals(type)) {
			// A typeid other than ID_0 or ID_1 leaves the URL empty.
			if (TypeConstant.ID_0.equals(typeid)) {
				httpUrl = DisAll_Local();
			} else if (TypeConstant.ID_1.equals(typeid)) {
				httpUrl = DisAll_List(extra, id);
			}
		} else if (TypeConstant.SHARE.equals(type)) {
			httpUrl = Share_List();
		} else if (TypeConstant.NEEDS.equals(type)) {
			// The two configured ids force the type parameter to "1" or "2" whatever extra holds.
			if (HelpClass.isEqual(id, TsouConfig.NEEDS_NO_SEPARATE_QY)) {
				extra = "1";
			} else if (HelpClass.isEqual(id, TsouConfig.NEEDS_NO_SEPARATE_QG)) {
				extra = "2";
			}
			httpUrl = Needs_List(id, extra);
		} else if (TypeConstant.SHOPPING.equals(type)) {
			httpUrl = Cart_List();
		} else if (TypeConstant.ORDER.equals(type)) {
			httpUrl = Order_List();
		} else if (TypeConstant.ADDRESS.equals(type)) {
			httpUrl = Address_List();
		} else if (TypeConstant.ORDERDETIAL.equals(type)) {
			httpUrl = OrderDetail_List(id);
		} else if (TypeConstant.TXT.equals(type)) {
			// A TJ_LEVEL other than 1 or 2 leaves the URL empty.
			if (TsouConfig.TJ_LEVEL == 1) {
				httpUrl = Pro_ListSonTj(id, extra);
			} else if (TsouConfig.TJ_LEVEL == 2) {
				httpUrl = Pro_SoftTj(extra);
			}
		} else if (HelpClass.isEmpty(type) && HelpClass.isEmpty(id)) {
			httpUrl = ZChannel_List();
		}

		return httpUrl;

	}

	/**
	 * Builds a search URL for a content type. An empty id searches every channel of the app;
	 * otherwise the search is limited to that channel. Returns "" when the type matches no branch.
	 */
	public String Search(String type, String str, String id) {
		String httpUrl = "";
		if (TsouConfig.IS_MENU_SEARCH_ALL) {
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1073")) {
				// search_type must be set before this runs or equals throws. A value other than
				// "company" or "news" leaves the URL empty.
				if (AppShareData.search_type.equals("company")) {
					httpUrl = Company_Child_Sch(AppShareData.search_child, str);
				} else if (AppShareData.search_type.equals("news")) {
					httpUrl = News_Child_Sch(AppShareData.search_child, str);
				}
			} else {
				httpUrl = Search_SchAll(str);
			}
		} else {
			// A search started from the main screen uses the currently shown type and ignores the
			// argument.
			if (AppShareData.isMainSearch) {
				type = AppShareData.currentType;
			}
			if (TypeConstant.NEWS.equals(type) || TypeConstant.IMAGE.equals(type)) {
				if (HelpClass.isEmpty(id)) {
					httpUrl = News_SchAll(str);
				} else {
					httpUrl = News_Sch(id, str);
				}
			} else if (TypeConstant.COMPANY.equals(type)) {
				if (HelpClass.isEmpty(id)) {
					httpUrl = Company_SchAll(str);
				} else {
					httpUrl = Company_Sch(id, str);
				}
			} else if (TypeConstant.PRODUCT.equals(type)) {
				if (HelpClass.isEmpty(id)) {
					// TJ_LEVEL 2 sends app-wide product searches to Pro_SoftTj instead of
					// Pro_SchAll.
					if (TsouConfig.TJ_LEVEL == 2) {
						httpUrl = Pro_SoftTj(str);
					} else {
						httpUrl = Pro_SchAll(str);
					}
				} else {
					httpUrl = Pro_Sch(id, str);
				}
			} else if (TypeConstant.BLOG.equals(type)) {
				if (HelpClass.isEmpty(id)) {
					httpUrl = Blog_SchAll(str);
				} else {
					httpUrl = Blog_Sch(id, str);
				}
			} else if (TypeConstant.NEEDS.equals(type)) {
				if (HelpClass.isEmpty(id)) {
					httpUrl = Needs_SchAll(str);
				} else {
					httpUrl = Needs_Sch(id, str);
				}
			} else if (TypeConstant.BLOG.equals(type)) {
				httpUrl = Blog_Sch(id, str);
			} else if (TypeConstant.SEARCH.equals(type)) {
				httpUrl = Search_SchAll(str);
			} else if (TypeConstant.GROUP.equals(type)) {
				httpUrl = Group_Sch(id, str);
			}
		}

		return httpUrl;
	}

	/**
	 * Maps a content type to its detail URL. Images use the news detail action. Any other type
	 * returns "".
	 */
	public String Detail(String type, String id) {

		String httpUrl = "";

		if (TypeConstant.NEWS.equals(type)) {
			httpUrl = News_Json(id);
		} else if (TypeConstant.SHOW.equals(type)) {
			httpUrl = Show_Json(id);
		} else if (TypeConstant.COMPANY.equals(type)) {
			httpUrl = Company_Json(id);
		} else if (TypeConstant.IMAGE.equals(type) || TypeConstant.GROUP.equals(type) || TypeConstant.PRODUCT.equals(type)) {
			if (TypeConstant.IMAGE.equals(type)) {
				httpUrl = News_Json(id);
			} else if (TypeConstant.GROUP.equals(type)) {
				httpUrl = Group_Json(id);
			} else if (TypeConstant.PRODUCT.equals(type)) {
				httpUrl = Pro_Json(id);
			}

		} else if (TypeConstant.BLOG.equals(type)) {
			httpUrl = Blog_Json(id);
		} else if (TypeConstant.NEEDS.equals(type)) {
			httpUrl = Needs_Json(id);
		}

		return httpUrl;

	}

}
