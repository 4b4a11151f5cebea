/*
 * Column type names and id strings, plus getListType. getListType maps a type name to the Gson
 * Type of an ArrayList of the matching bean, so a JSON array can be parsed straight into that
 * list. Search results may name another type inside extra, in which case the call recurses once
 * with that type. Any unmatched type falls through to a ChannelBean list, which covers the menu
 * and sub-columns.
 */
package tsou.lib.config;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AddressBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.OrderBean;
import tsou.lib.bean.ShareBean;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.bean.ShowBean;

/**
 * 栏目类型及类型ID
 */
public class TypeConstant {
	public static final String NEWS = "news";
	public static final String IMAGE = "image";
	public static final String COMPANY = "company";
	public static final String PRODUCT = "product";
	public static final String GROUP = "group";
	public static final String SHOW = "show";
	public static final String BLOG = "blog";
	public static final String NEEDS = "needs";
	public static final String TXT = "txt";
	public static final String MENU = "menu";
	public static final String SEARCH = "search";
	public static final String COMMENT = "comment";
	public static final String SHARE = "share";
	public static final String SHOPPING = "shopping";
	public static final String ORDER = "order";
	public static final String ORDERDETIAL = "orderdetial";
	public static final String ADDRESS = "address";

	/**
	 * ID constants are strings, so compare them with equals rather than ==.
	 */
	public static final String ID_0 = "0";
	public static final String ID_1 = "1";
	public static final String ID_2 = "2";
	public static final String ID_3 = "3";
	public static final String ID_5 = "5";
	public static final String ID_10 = "10";
	public static final String ID_11 = "11";
	public static final String ID_400 = "400";
	public static final String ID_1000 = "1000";
	public static final String ID_1100 = "1100";
	/** 推荐列表：置顶、热门 */
	public static final String ID_TOP = "1";
	/**
	 * ID_TOP and ID_1 share "1", and ID_HOT and ID_3 share "3", so either name matches the same
	 * value.
	 */
	public static final String ID_HOT = "3";

	/**
	 * 列表类型对应的 Gson 解析类型
	 */
	public static Type getListType(String type, String extra) {
		if (NEWS.equals(type)) {
			// An anonymous TypeToken subclass is needed to keep the generic element type available
			// at runtime.
			return new TypeToken<ArrayList<NewsListBean>>() {}.getType();
		} else if (IMAGE.equals(type) || COMPANY.equals(type) || GROUP.equals(type) || PRODUCT.equals(type) || TXT.equals(type)) {
			return new TypeToken<ArrayList<ImageListBean>>() {}.getType();
		} else if (SHOW.equals(type)) {
			return new TypeToken<ArrayList<ShowBean>>() {}.getType();
		} else if (BLOG.equals(type)) {
			return new TypeToken<ArrayList<BlogBean>>() {}.getType();
		} else if (NEEDS.equals(type)) {
			return new TypeToken<ArrayList<NeedsBean>>() {}.getType();
		} else if (COMMENT.equals(type)) {
			return new TypeToken<ArrayList<MyCommentsBean>>() {}.getType();
		} else if (SHARE.equals(type)) {
			return new TypeToken<ArrayList<ShareBean>>() {}.getType();
		} else if (SHOPPING.equals(type) || ORDERDETIAL.equals(type)) {
			return new TypeToken<ArrayList<ShoppingBean>>() {}.getType();
		} else if (ORDER.equals(type)) {
			return new TypeToken<ArrayList<OrderBean>>() {}.getType();
		} else if (ADDRESS.equals(type)) {
			return new TypeToken<ArrayList<AddressBean>>() {}.getType();
		} else if (SEARCH.equals(type)) {
			// 频道内搜索 extra 为 "关键字||频道类型"：结果按该类型的列表显示
			String[] extras = extra == null ? new String[0] : extra.split("[|][|]");
			// The regex "[|][|]" matches two literal pipes, because a bare | would mean
			// alternation. Example: extra "shoes||product" splits into ["shoes", "product"], so
			// the result is a product list, that is, an ImageListBean list. A second part equal to
			// "search" is refused, which stops the recursion from looping.
			if (extras.length > 1 && !SEARCH.equals(extras[1])) {
				// The nested type gets an empty extra, and since it is not "search", the nested
				// call returns from one of the other branches.
				return getListType(extras[1], "");
			}
			// A null extra, an extra without "||", or a nested "search" type falls back to a list
			// of plain TsouBean.
			return new TypeToken<ArrayList<TsouBean>>() {}.getType();
		}
		// 菜单及子栏目
		return new TypeToken<ArrayList<ChannelBean>>() {}.getType();
	}
}
