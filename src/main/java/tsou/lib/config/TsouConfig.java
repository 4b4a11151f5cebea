package tsou.lib.config;

import android.app.ActivityGroup;
import android.view.Gravity;
import android.view.ViewGroup;

import tsou.lib.activity.TypeOtherActivity;
import tsou.lib.adapter.AddressAdapter;
import tsou.lib.adapter.BlogAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.CompanyAdapter;
import tsou.lib.adapter.GroupAdapter;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.adapter.ImageAdapter;
import tsou.lib.adapter.ListColumnAdapter;
import tsou.lib.adapter.MyShareListAdapter;
import tsou.lib.adapter.NeedsAdapter;
import tsou.lib.adapter.NewsListAdapter;
import tsou.lib.adapter.OrderAdapter;
import tsou.lib.adapter.ProductAdapter;
import tsou.lib.adapter.SearchListAdapter;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.adapter.ShowAdapter;
import tsou.lib.adapter.TxtHotAdapter;
import tsou.lib.adapter.TxtTopAdapter;
import tsou.lib.base.TsouAdapter;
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
import tsou.lib.view.BaseView;
import tsou.lib.view.LineView;
import tsou.lib.view.LineView1;
import tsou.lib.view.MainHomeTitleView;
import tsou.lib.view.MetroView;
import tsou.lib.view.MultiRecommendView;
import tsou.lib.view.OtherView;
import tsou.lib.view.RectView;
import tsou.lib.view.ResideMenu;
import tsou.lib.view.SingleRecommendView;
import tsou.lib.view.SingleView;
import tsou.widget.ADLayout;

/**
 * Every setting here is a public, non-final static. Any class can overwrite one at runtime, and
 * every reader in the process then sees the new value. The initializers below are only the
 * starting values.
 */
public class TsouConfig {
	/**
	 * Both are 0.0 until some code assigns them, so any size multiplied by them before that comes
	 * out as zero.
	 */
	public static double scaleRate;
	public static double scaleRate_W;

	public static Category APP_CATEGORY = Category.NORMAL;

	public static String APP_CID = "121";
	public static String APP_NAME = "";

	public static String APP_WX_ID = "";
	public static String APP_WX_KEY = "";

	public static String APP_QQ_ID = "";
	public static String APP_QQ_KEY = "";

	public static boolean HAS_QQ_QZone = false;
	public static boolean HAS_WX_CIRCLE = false;
	public static boolean HAS_EMAIL = false;
	public static boolean HAS_QQ = false;
	public static boolean HAS_SMS = true;

	/**
	 * DOWNLOAD_ACCESS_TAG copies this value at class initialisation, so changing the literal here
	 * changes both defaults.
	 */
	public static String APP_SHARE_URL_INDENT = "0Z6831";

	public static int[] APP_OTHER_POS = null;

	/**
	 * These arrays start as null, not empty, so taking their length or iterating them before
	 * assignment throws a NullPointerException. The fields initialised with new String[] {} start
	 * empty instead.
	 */
	public static String[] SINGLE_VIEW_CHID_ID = null;
	public static String[] LIST_AD_NO_POINT_CHIDID = null;

	public static boolean HAS_NOTIFICATION = true;

	public static boolean BOOT_NEED_GUIDE = false;
	public static boolean BOOT_GUIDE_IS_HORIZONTAL = true;
	public static boolean BOOT_NEED_SPLASH = false;
	public static boolean BOOT_HAS_MULTI_SPLASH = false;
	public static int BOOT_SPLASH_TIME = 2000;
	public static int BOOT_SPLASH_MULTI_NUM = 3;

	public static boolean PRODUCT_HAS_RIGHT_SEARCH = false;
	public static boolean IS_MY_NEEDS_DETAIL = false;

	public static HomePart[] HOME_DEFINED_TYPE = { HomePart.AD, HomePart.GRID,
			HomePart.LINE };
	public static BottomType[] TAB_BOTTOM_TYPE = { BottomType.HOME,
			BottomType.PERSEONAL, BottomType.COLLECTION, BottomType.SET };
	public static HomePart[] USER_TYPE_NEED_TO_SCROLL = { HomePart.LIST,
			HomePart.MENU, HomePart.PAGER };

	public static boolean IS_LEFT_ZOOM_MENU = false;
	public static int LEFT_MENU_WIDTH = 0;
	public static int LEFT_MENU_HEIGHT = 0;

	public static boolean PERSON_CENTER_HAS_BACK = false;

	public static boolean HOME_HAS_TITLE_BAR = true;
	public static boolean HOME_IS_WEATHER_FIXED = false;
	public static boolean HOME_INCLUDE_SEARCH = false;
	public static boolean HOME_HAS_BOTTOM_TAB = true;
	public static boolean BOTTOM_TAB_IS_HOME_HEIGHT = false;
	public static int TABHOST_BOTTOM_MARGIN = 0;

	public static boolean HOME_HAS_EXTRA_TOP = false;

	public static boolean HOME_HAS_WEATHER = true;
	public static boolean HOME_WEATHER_CLICKEABLE = false;

	public static BottomType TAB_DEFAULT_CHECKED = BottomType.HOME;
	public static boolean TAB_HAS_SHOW_EXTRA_ITEM = false;
	public static boolean TAB_HAS_TOP = false;
	public static int TAB_WIDTH = 160;
	public static int TAB_HEIGHT = 98;
	/**
	 * Only ActivityGroup subclasses fit this slot; TypeOtherActivity is the default.
	 */
	public static Class<? extends ActivityGroup> TAB_OTHER_CLASS = TypeOtherActivity.class;
	public static String TAB_OTHER_TITLE = "推荐";

	@Deprecated
	public static boolean AD_HAS_TITLE = true;
	@Deprecated
	public static boolean AD_HAS_POINTS = true;
	@Deprecated
	public static boolean AD_AUTO_SCROLL = false;
	@Deprecated
	public static boolean AD_NAV_ABLE = false;
	@Deprecated
	public static int AD_SIZE = 3;
	@Deprecated
	public static int AD_POINTS_POSITION = Gravity.RIGHT | Gravity.BOTTOM;

	public static boolean AD_COMPATIBLE = true;
	/**
	 * 640 by 320 gives a 2:1 width-to-height ratio.
	 */
	public static int AD_LAYOUT_WIDTH = 640;
	public static int AD_LAYOUT_HEIGHT = 320;

	public static boolean DETAIL_SHOW_RIGHT = true;
	public static boolean DETAIL_SHOW_COUNT = true;
	public static boolean DETAIL_RIGHT_TXT = false;
	public static int DETAIL_SHARE_TYPE = 1;

	/**
	 * These fields hold classes, not instances, so one slot can point at a different adapter
	 * without touching the others. The generic bound admits only TsouAdapter subclasses for the
	 * matching bean type. ADAPTER_NEWS and ADAPTER_NEWS1, and ADAPTER_SHOPPING and
	 * ADAPTER_ORDERDETIAL, start with the same class but are still separate slots.
	 */
	public static Class<? extends TsouAdapter<NewsListBean>> ADAPTER_NEWS = NewsListAdapter.class;
	public static Class<? extends TsouAdapter<NewsListBean>> ADAPTER_NEWS1 = NewsListAdapter.class;
	public static Class<? extends TsouAdapter<? extends TsouBean>> ADAPTER_SEARCH = SearchListAdapter.class;
	public static Class<? extends TsouAdapter<ShowBean>> ADAPTER_SHOW = ShowAdapter.class;
	public static Class<? extends TsouAdapter<BlogBean>> ADAPTER_BLOG = BlogAdapter.class;
	public static Class<? extends TsouAdapter<ImageListBean>> ADAPTER_COMPANY = CompanyAdapter.class;
	public static Class<? extends TsouAdapter<ImageListBean>> ADAPTER_IMAGE = ImageAdapter.class;
	public static Class<? extends TsouAdapter<ImageListBean>> ADAPTER_GROUP = GroupAdapter.class;
	public static Class<? extends TsouAdapter<ImageListBean>> ADAPTER_PRODUCT = ProductAdapter.class;
	public static Class<? extends TsouAdapter<MyCommentsBean>> ADAPTER_COMMENT = CommentsAdapter.class;
	public static Class<? extends TsouAdapter<ShareBean>> ADAPTER_SHARE = MyShareListAdapter.class;
	public static Class<? extends TsouAdapter<NeedsBean>> ADAPTER_NEEDS = NeedsAdapter.class;
	public static Class<? extends TsouAdapter<ShoppingBean>> ADAPTER_SHOPPING = ShoppingAdapter.class;
	public static Class<? extends TsouAdapter<ShoppingBean>> ADAPTER_ORDERDETIAL = ShoppingAdapter.class;
	public static Class<? extends TsouAdapter<OrderBean>> ADAPTER_ORDER = OrderAdapter.class;
	public static Class<? extends TsouAdapter<AddressBean>> ADAPTER_ADDRESS = AddressAdapter.class;
	public static Class<? extends TsouAdapter<ChannelBean>> ADAPTER_VERTICAL = HomeListAdapter.class;

	public static Class<? extends TsouAdapter<ChannelBean>> ADAPTER_LISTCOLUMN = ListColumnAdapter.class;
	public static Class<? extends TsouAdapter<ImageListBean>> ADAPTER_TXT_HOT = TxtHotAdapter.class;
	public static Class<? extends TsouAdapter<ImageListBean>> ADAPTER_TXT_TOP = TxtTopAdapter.class;
	public static Class<? extends TsouAdapter<ImageListBean>> ADAPTER_TXT_NEW = TxtHotAdapter.class;

	// setting
	public static Class<? extends TsouAdapter<? extends TsouBean>> ADAPTER_SETTING_SEARCH = SearchListAdapter.class;

	// 滚动占一屏的Viewpager
	public static boolean PAGER_IS_SHOW_POINT = false;
	public static int PAGER_COUNT = 6;
	public static HomePart PAGER_SHOW_TYPE = HomePart.GRID;

	public static int HORIZONTAL_NUM = 4;
	public static int HORIZONTAL_MARGIN = 5;

	public static int VERTICAL_SHOW_TYPE = 2;

	public static boolean METRO_HAS_TEXT_SHOW = false;
	public static int METRO_DATA_START = 0;
	public static int METRO_DATA_END = -1;

	// Grid
	public static boolean GRID_HAS_TITLE = false;
	public static int GRID_COLUMN = 3;
	public static int GRID_WIDTH = 213;
	public static int GRID_HEIGHT = 212;
	public static int GRID_DATA_START = 0;
	public static int GRID_DATA_END = -1;
	public static boolean GRID_HAS_LINE_BG = false;

	public static float GRID_TOTAL_SCALE = -1;
	public static boolean GRID_HAS_HEADER_TITLE = false;
	public static String GRID_HEADER_TITLE = null;

	public static int GRID_PADING_LEFT = 0;
	public static int GRID_PADING_RIGHT = 0;
	public static int GRID_PADING_TOP = 0;
	public static int GRID_PADING_BOTTOM = 0;

	public static boolean MULTI_GRID = false;
	public static boolean MULTI_GRID_HASPADING = false;

	/**
	 * Both start at Integer.MIN_VALUE rather than 0, so their starting value differs from an
	 * explicit zero spacing.
	 */
	public static int GRID_HORIZONTAL_SPACING_TEMP = Integer.MIN_VALUE;
	public static int GRID_VERTICAL_SPACING_TEMP = Integer.MIN_VALUE;

	// Multi Grid
	public static int[] MULTI_GRID_COLUMN;

	/**
	 * This and the other MULTI_GRID_* arrays have no initializer, so they stay null until
	 * assigned. Nothing in this class ties their lengths to each other or to the MULTI_GRID flag.
	 */
	public static int[] MULTI_GRID_WIDTH;
	public static int[] MULTI_GRID_HEIGHT;

	public static float[] MULTI_GRID_TOTAL_SCALE;
	public static boolean[] MULTI_GRID_HAS_HEADER_TITLE;
	public static String[] MULTI_GRID_HEADER_TITLE;

	public static int[] MULTI_GRID_PADING_LEFT;
	public static int[] MULTI_GRID_PADING_RIGHT;
	public static int[] MULTI_GRID_PADING_TOP;
	public static int[] MULTI_GRID_PADING_BOTTOM;

	public static int[] MULTI_GRID_VERTICAL_SPACING_ARRAY;
	public static int[] MULTI_GRID_HORIZONTAL_SPACING_ARRAY;

	public static int[] MULTI_GRID_START;
	public static int[] MULTI_GRID_END;

	public static boolean[] MULTI_GRID_HAS_TITLE_ARRAY;

	/**
	 * A one-element array whose single entry starts at 0. MULTI_RECOMMEND_POS_ARRAY and
	 * LIST_RECOMMENT_POS start as null instead.
	 */
	public static int[] SINGLE_RECOMMEND_POS = new int[1];
	@Deprecated
	public static int MULTI_RECOMMEND_POS = -1;
	public static int[] MULTI_RECOMMEND_POS_ARRAY = null;
	public static int MULTI_RECOMMEND_NUM = 3;
	@Deprecated
	public static int MULTI_RECOMMEND_LAYER = 1;
	public static int MULTI_RECOMMEND_GRID_NUM = 4;

	/**
	 * As with the adapters, each slot holds a view class. VIEW_RECT and VIEW_RECT1 both start as
	 * RectView but can be set apart. Those two are bounded by ViewGroup rather than BaseView, so a
	 * replacement only needs to be a ViewGroup.
	 */
	public static Class<? extends BaseView> VIEW_SINGLE_RECOMMEND = SingleRecommendView.class;
	public static Class<? extends BaseView> VIEW_MULTI_RECOMMEND = MultiRecommendView.class;
	public static Class<? extends BaseView> VIEW_MAIN_TITLE = MainHomeTitleView.class;
	public static Class<? extends BaseView> VIEW_LINE = LineView.class;
	public static Class<? extends BaseView> VIEW_LINE1 = LineView1.class;
	public static Class<? extends BaseView> VIEW_METRO = MetroView.class;
	public static Class<? extends BaseView> VIEW_OTHER = OtherView.class;
	public static Class<? extends ViewGroup> VIEW_RECT = RectView.class;
	public static Class<? extends ViewGroup> VIEW_RECT1 = RectView.class;
	public static Class<? extends ADLayout> VIEW_AD_LAYOUT = ADLayout.class;
	public static Class<? extends ResideMenu> VIEW_RESIDEMENU = ResideMenu.class;
	public static Class<? extends BaseView> VIEW_SINGLEVIEW = SingleView.class;

	public static int[] LIST_RECOMMENT_POS = null;

	public static boolean LIST_HAS_COLUMN_TITLE = true;
	public static String[] LIST_HAS_DIVIDER_TYPE_ARRAY = new String[] {};
	public static String[][] LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY = null;

	// 3D Gallery
	public static int GALLERY_3D_HEIGHT = 1;
	public static int GALLERY_3D_WIDTH = 1;

	// 数据截取
	public static int LINE_DATA_START = 0;
	public static int LINE_DATA_END = -1;

	public static int LINE1_DATA_START = 0;
	public static int LINE1_DATA_END = -1;

	public static int RECT_DATA_START = 0;
	public static int RECT_DATA_END = -1;

	// 特殊展示位ID
	public static int[] SPECIAL_POS_ARRAY = new int[] { 0, 1, 2 };
	public static boolean SPECIAL_INSIDE = true;

	public static String[] SEARCH_TYPE_ARRAY = null;
	public static String[][] SEARCH_TYPEID_ARRAY = null;
	public static boolean SEARCH_IN_BODY_BG = false;
	public static int SEARCH_SHOW_TYPE = 0;// 0为列表，1为9元格
	public static int SEARCH_GRID_SHOW_COLUMN = 3;
	public static boolean SEARCH_HAS_ITEM_DIFFERENT_BG = false;

	// ------------ listView
	public static String[] LISTVIEW_HAS_HEADER_TYPE_ARRAY = null;
	public static boolean LISTVIEW_HAS_DIVIDER = true;

	public static boolean LISTVIEW_HAS_BG_INCLUDE_ICON = false;

	public static boolean LISTVIEW_HAS_DIFFERENT_BG = false;
	public static String[] LISTVIEW_HAS_DIFFERENT_BG_TYPE_ARRAY = null;

	public static String[] LISTVIEW_HAS_ICON_TYPE_ARRAY = null;

	// 地区选择用
	public static int AREA_POS_IN_CHANNEL_LIST = 0;// 该栏目在所选上级栏目中的位置
	public static int AREA_POS_DEFAULT_SELECTED = 0;// 默认地区

	public static String[] PRO_LISTSON_TJ_CHID_ARRAY = new String[] {};// 属于商城 在推荐中单独展示的

	// ----------------- Setting Part
	public static boolean SETTING_IS_BIAN_MIN_IN_SETTING = false;
	public static boolean SETTING_IS_PERSONAL_IN_SETTING = false; // 完善个人信息
	public static boolean SETTING_IS_ABOUT_ME_IN_SETTING = true;
	public static boolean SETTING_IS_SEARCH_IN_SETTING = true;
	public static boolean SETTING_IS_SAOYISAO_IN_SETTING = true;
	public static boolean SETTING_IS_PUSHOPEN_IN_SETTING = false; // 是否在设置中开启对特定栏目的推送
	public static boolean SETTING_IS_PUSH_DEFAULT = false;
	public static boolean SETTING_SHARE_IN_SYSTEM = false;

	public static boolean USERINFO_IS_VIP_IN_USERINFO = false;

	public static float BIAN_MIN_SCALE = 1f;
	public static int BIAN_MIN_POS = 0;

	public static int TJ_LEVEL = 1;

	public static boolean NEEDS_SEPARATE = false;
	public static String[] NEEDS_NO_SEPARATE_QY = new String[] {};
	public static String[] NEEDS_NO_SEPARATE_QG = new String[] {};

	public static boolean SEARCH_ALL = false;
	/**
	 * Copies the reference APP_SHARE_URL_INDENT holds during class initialisation, so "0Z6831" by
	 * default. After that the two fields are independent: assigning APP_SHARE_URL_INDENT later
	 * leaves this one unchanged. This line has to stay below that declaration, because a
	 * simple-name forward reference in a static initializer does not compile.
	 */
	public static String DOWNLOAD_ACCESS_TAG = APP_SHARE_URL_INDENT;
	public static boolean IS_PRODUCT_BY_SELECT = false;
	public static boolean IS_MENU_SEARCH_ALL = true;
	public static boolean IS_MAP_SEARCH = false;
	public static String SMALL_AD_CHID1 = "";
	public static String SMALL_AD_CHID2 = "";
	public static boolean IS_UPDATE = false;
	static {
		// Runs once, when the class is initialised. It runs after every field declared above it
		// has its starting value and before the fields below it get theirs. Since APP_CID starts
		// as "121", HOME_HAS_TITLE_BAR stays true. Assigning APP_CID later does not re-run this
		// check. A null APP_CID at this point would throw, and the class would fail to initialise.
		if (APP_CID.equals(""))
			HOME_HAS_TITLE_BAR = false;
	}
	public static boolean HAS_BOOK = false;
	public static boolean CHANNEL_HAS_NEEDS_FENLEI = false;
	public static String[][] CHANNEL_NEEDS_FENLEI = null;
	public static boolean CHANNEL_HAS_PRODUCT_FENLEI = false;
	/**
	 * Every row holds two strings, a label followed by a code, e.g. "价格" with "3".
	 */
	public static String[][] CHANNEL_PRODUCT_FENLEI = { { "默认", "1" },
			{ "销量", "2" }, { "价格", "3" }, { "人气", "4" } };
	public static boolean HOME_BG_ISOTHER = false;

	public static boolean BOTTOM_SCORRLE = false;

	public static boolean IS_MY_COMPANY_STYLE = false;

	public static boolean COMPANY_DETAIL_ROUTE_PLAN = false;
	public static boolean BLOG_HAS_SEND = false;

	public static int MY_AD_HEIGHT = 0;
	public static String[] LISTVIEW_NO_DIVIDER = new String[]{};

	public static String[] TSOULISTVIEW_RIGHT_SEARCH_ICON = new String[]{};

	public static boolean LOGIN_ANDROID_AND_WEB = false; //Android、Web分离
	public static boolean NEEDS_DETAILS_COMMENT = false; //需求是否可以评论
	public static int BUTTON_MAP_TYPE = 0; 
	/**
	 * One ChannelBean shared by the whole process. It is null until assigned, so a reader that
	 * dereferences it first will throw.
	 */
	public static ChannelBean bean = null;
	public static boolean PRO_PRICE = false;

    public static boolean SETTING_ABOUT_DATA_OTHER = false;

	/**
	 * 应用分类: 新闻/购物/特色/同城/
	 * 
	 * */
	public enum Category {
		NORMAL, SPECIAL, SHOPPING, AREA;
	}

	/**
	 * 首页各部分,展示顺寻类型
	 */
	public enum HomePart {
		GRID, PAGER, LIST, AD, MULTI_RECOMMEND, SINGLE_RECOMMEND, METRO, HORIZONTAL, LINE, LINE1, MENU, GALLERY3D, CIRCLE, OTHER, RECT, RECT1,AD1,AD2;
	}

	/**
	 * bottom类型，用于TabHostActivity
	 */
	public enum BottomType {
		HOME, PERSEONAL, COLLECTION, MAP, SET, MORE, SEARCH, COMMENT, SHARE, SHOPPING, OTHER, SAOYISAO,
		SPECIAL0, SPECIAL1, SPECIAL2, ABOUT, APPSHARE;
	}
}
