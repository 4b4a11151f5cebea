package tsou.lib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.f21.f21Switch;
import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainOrderActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainShopcartActivity;
import tsou.lib.activity.TsouAddressActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.AddressAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.adapter.NeedsAdapter;
import tsou.lib.adapter.OrderAdapter;
import tsou.lib.adapter.SearchListAdapter;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AddressBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.OrderBean;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.bean.ShowBean;
import tsou.lib.common.Async;
import tsou.lib.common.CallClient;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.PageConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.NetworkCheck;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.lib.util.UIResize;
import tsou.lib.util.Utils;
import tsou.widget.ADLayout;
import tsou.widget.XListView;

/**
 * This list screen serves many content types chosen by the intent's type, type id and channel. It
 * runs paging, search, needs and category tabs, the cart and address order flow, order detail
 * actions and comment replies, and per-app and per-channel configuration changes its layout.
 */
public class TsouListView extends BaseView implements XListView.IXListViewListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private XListView mXListView;
    private Button mSendView;
    private LinearLayout mCommentLayout;
    private EditText mCommentsEditText;
    private TsouAdapter mBaseAdapter;
    private ViewSwitcher mViewSwitcher;
    private ProgressBar mProgressBar;
    private ToastShow mToastShow;
    private TextView mHelpView;
    private View mNeedsView;
    private TextView mHelpView2;
    private View mFenLeiView;
    private WebView mWebView;
    // 查看时的地址Bean
    private AddressBean addressBean;
    // 是否正在加载数据
    private boolean isLoadData = false;
    // 是否是刷新引起的数据加载
    private boolean isRefresh = false;
    // 数据标识
    private String mExtra;
    private String mOrignalExtra;

    public static final int SORT_DEFAULT = 0;
    public static final int SORT_TIMELE = 1;
    public static final int SORT_PRICE = 2;
    public static final int SORT_CLICT = 3;

    // 购物车刷新监听器
    public ShoppingAdapter.ReflushListener reflushListener = new ShoppingAdapter.ReflushListener() {

        @Override
        public void reflush(int task, int position) {
            if (task == 1) { // 删除后，后面各行的勾选前移一位，同 MainShopcartActivity
                // When a cart row is deleted, every check flag after it moves one slot left to
                // stay aligned with the rows. For example, deleting position 2 in a 100-slot array
                // copies slots 3..99 onto 2..98. The last slot keeps its old value.
                System.arraycopy(MainShopcartActivity.array, position + 1, MainShopcartActivity.array, position,
                        MainShopcartActivity.array.length - position - 1);
            }
            reflush();
        }

        @Override
        public void reflush() {
            // isRefresh is set here and never cleared in this class. After the first cart or
            // address refresh, later comment loads skip building nameList.
            isRefresh = true;
            flushData();
        }
    };
    private boolean isInitAD = true;

    // 首页最新推荐数据是不让其滑动的 ，是用ScrollView
    private boolean isrecomment = false;
    // 是否是跑马灯， 默认 为true
    private boolean isMarquee = true;
    private Intent mIntent;
    // 判断是否是排序
    private boolean isSort = false;
    // 是否降序
    private boolean isDesc = false;
    /**
     * num holds the column count passed to calc2. It defaults to 3 and is raised to 4 in
     * setAdapter for some ids.
     */
    int num=3;
    private LinearLayout ll_adlayout;

    // 分类按钮的宽度
    private  int  mSingleCloumnWidth;
    public TsouListView(Context context) {
        super(context);
        mToastShow = ToastShow.getInstance(context);
    }

    public TsouListView(Context context, Intent intent) {
        super(context);
        setIntent(intent);
        mIntent = intent;
        mToastShow = ToastShow.getInstance(context);
        Utils.isBoth = false;
    }

    public TsouListView(Context context, Intent intent, int listsize,
                        boolean isInitAD) {
        super(context);
        setIntent(intent);
        mIntent = intent;
        mToastShow = ToastShow.getInstance(context);
        Utils.isBoth = false;
        // This constructor is used for a list embedded in a ScrollView. It sets the first page
        // size and turns on the touch handling that blocks the parent while dragging.
        PageConstant.SIZE = listsize;
        this.isInitAD = isInitAD;
        isrecomment = true;
    }

    public void flushData() {
        // Clearing first means the reload starts from an empty list. Passing false keeps the ads
        // from being reloaded.
        mBaseAdapter.clear();
        getData(false);
    }

    public ADLayout getADLayout() {
        return mADLayout;
    }

    public BaseAdapter getBaseAdapter() {
        return mBaseAdapter;
    }

    @Override
    @SuppressLint("NewApi")
    protected void initView() {
        // The progress dialog must exist before setAdapter and getData, which show and dismiss it.
        initProgress();
        if (TsouConfig.APP_CID.equals("1599")) {
            if (TypeConstant.TXT.equals(mType)
                    && TypeConstant.ID_1100.equals(mTypeID)) {
                mContainer = View.inflate(mContext, R.layout.weibo_xml, null);
                mWebView = (WebView) findViewById(R.id.weibo_wv);
                String mUrl = mIntent.getStringExtra("ExtraWebUrl");
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);// 设置js可用
                webSettings.setSavePassword(false);
                webSettings.setAllowFileAccess(true);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setDomStorageEnabled(true);
                webSettings.setGeolocationEnabled(true);

                mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.setWebViewClient(new CallClient(mContext));
                mWebView.loadUrl(mUrl);
                mWebView.requestFocus();
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onGeolocationPermissionsShowPrompt(
                            String origin, GeolocationPermissions.Callback callback) {
                        callback.invoke(origin, true, false);
                    }

                    @Override
                    public boolean onJsAlert(WebView view, String url,
                                             String message, final JsResult result) {
                        // Cancelling and returning true means the page's alert, confirm and prompt
                        // dialogs never appear, and the page receives a dismissed dialog.
                        result.cancel();
                        return true;
                    }

                    @Override
                    public boolean onJsConfirm(WebView view, String url,
                                               String message, final JsResult result) {
                        result.cancel();
                        return true;
                    }

                    @Override
                    public boolean onJsPrompt(WebView view, String url,
                                              String message, String defaultValue,
                                              final JsPromptResult result) {
                        result.cancel();
                        return true;
                    }
                });
                // This early return skips the list setup, so none of the list, help or comment
                // views are created for this type.
                return;
            }
        } else {
            if (TypeConstant.TXT.equals(mType)
                    && TypeConstant.ID_1100.equals(mTypeID)) {
                // Other apps embed a separate activity here, keyed by its title. ExtraTitleBarAble
                // is turned off on the shared intent before it is started.
                mContainer = getLocalActivityManager()
                        .startActivity(mIntent.getStringExtra("ExtraTitle"), mIntent.putExtra("ExtraTitleBarAble", false))
                        .getDecorView();
                return;
            }
        }
        mContainer = inflate(R.layout.list_activity, null);
        mCommentLayout = (LinearLayout) findViewById(R.id.content_comment_layout);
        mSendView = (Button) findViewById(R.id.btn_send);
        mSendView.setOnClickListener(this);
        mCommentsEditText = (EditText) findViewById(R.id.et_comments);
        if (isShowKb == 1) {
            mCommentLayout.setVisibility(View.VISIBLE);
        } else if (isShowKb == 0) {
            mCommentLayout.setVisibility(View.GONE);
        }
        // getIdentifier returns 0 when no resource exists for this type and type id. The
        // per-screen background is then optional.
        int resid = mContext.getResources().getIdentifier("bg_inbody_" + this.mType + "_" + this.mTypeID, "drawable",
                mContext.getPackageName());
        if (resid != 0) {
            mContainer.setBackgroundResource(resid);
        }

        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mHelpView = (TextView) findViewById(R.id.listHelpText);
        mHelpView2 = (TextView) findViewById(R.id.listHelpText2);
        mXListView = (XListView) findViewById(R.id.xListView);
        if (HelpClass.isEqual(mChid, "36123")) {
            mXListView.setSelector(android.R.color.transparent);
        }

        // 控制是否显示图片
        if (HelpClass.isEqual(mChid, "97881")) {
            // These are static fields, so the values from the most recently built list apply
            // app-wide.
            f21Switch.needs_picture = 1;
        } else {
            f21Switch.needs_picture = 0;
        }

        if (HelpClass.isEqual(mChid, "97894") || HelpClass.isEqual(mChid, "97895")) {
            f21Switch.blog_get = 1;
        } else {
            f21Switch.blog_get = 0;
        }
        ll_adlayout = (LinearLayout) findViewById(R.id.ll_adlayout);
        mXListView.setXListViewListener(this);

        // Cart, address, order and order detail lists never page. The checks below can only switch
        // pull-load off, never back on.
        if (HelpClass.isEqual(mType, TypeConstant.SHOPPING, TypeConstant.ADDRESS, TypeConstant.ORDER, TypeConstant.ORDERDETIAL)) {
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }

        if (HelpClass.isEqual(mChid,
                "58031")) {
            mXListView.setPullLoadEnable(false);
        }
        if (HelpClass.isEqual(mChid, "60163", "60530", "60531", "60532", "60533")) {
            mXListView.setPullLoadEnable(false);
            mXListView.setDivider(null);
        }
        if (HelpClass.isEqual(mChid, TsouConfig.LISTVIEW_NO_DIVIDER) && !mType.equals(TypeConstant.SEARCH)) {
            mXListView.setDivider(null);
        }
        if(HelpClass.isEqual(mType, TypeConstant.SHOPPING, TypeConstant.ADDRESS)) {
            rlFooter = (RelativeLayout) findViewById(R.id.shopping_footer);
            rlFooter.setVisibility(VISIBLE);
            tvTotal = (TextView) findViewById(R.id.tvTotal);
            btnOrder = (Button) findViewById(R.id.btnOrder);
            btnOrder.setOnClickListener(this);
        }

        // 判断是否应该显示头部背景
        if (HelpClass.isEqual(mType,
                TsouConfig.LISTVIEW_HAS_HEADER_TYPE_ARRAY)) {
            ImageView iv = new ImageView(mContext);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(lp);
            iv.setImageResource(TsouRescourse.drawable.LIST_VIEW_HEAD_BG);
            mXListView.addHeaderView(iv);
        }

        // 用于设置条目之间是否含有分割线
        if (TsouConfig.LIST_HAS_DIVIDER_TYPE_ARRAY == null
                || TsouConfig.LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY == null) {
            if (HelpClass.isEqual(mType,
                    TsouConfig.LIST_HAS_DIVIDER_TYPE_ARRAY)) {
                mXListView.setDivider(mContext.getResources().getDrawable(
                        R.drawable.line_a));
            }
        } else {
            int length = TsouConfig.LIST_HAS_DIVIDER_TYPE_ARRAY.length;
            for (int i = 0; i < length; i++) {
                if (HelpClass
                        .isEqual(mType, TsouConfig.LIST_HAS_DIVIDER_TYPE_ARRAY[i])) {
                    if (TsouConfig.LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY.length > i
                            && TsouConfig.LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY[i] != null) {
                        if (HelpClass.isEqual(mTypeID,
                                TsouConfig.LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY[i])) {
                            mXListView.setDivider(mContext.getResources()
                                    .getDrawable(R.drawable.line_a));
                        }
                    } else {
                        mXListView.setDivider(mContext.getResources()
                                .getDrawable(R.drawable.line_a));
                    }
                }
            }
        }

        boolean isNeedSearch = false;
        if (TypeConstant.SEARCH.equals(mType)) {
            // A search list shows its search bar unless the caller passes false in DATA.
            isNeedSearch = mIntent.getBooleanExtra("DATA", true);
        } else if (TypeConstant.NEWS.equals(mType)) {
            if (HelpClass.isEqual(mTypeID, "100", "8")) {
                isNeedSearch = true;
            }
        } else if (TypeConstant.NEEDS.equals(mType)) {
            if (HelpClass.isEqual(mTypeID, "8")) {
                isNeedSearch = true;
            }
        } else if (TypeConstant.COMPANY.equals(mType)) {
            if (HelpClass.isEqual(mTypeID, "8")) {
                isNeedSearch = true;
            }
        } else if (TypeConstant.COMMENT.equals(mType)) {
            if (HelpClass.isEqual(mTypeID, TypeConstant.ID_0, TypeConstant.ID_1)) {
                mXListView.setOnItemLongClickListener(longCliskListener);
            }
        }

        // 搜索列表
        String[] searchTypeArray = TsouConfig.SEARCH_TYPE_ARRAY;
        String[][] searchTypeIdArray = TsouConfig.SEARCH_TYPEID_ARRAY;
        if (searchTypeArray != null) {
            int length = searchTypeArray.length;
            // For any type listed in SEARCH_TYPE_ARRAY, this table overrides the decision above. A
            // type without a matching type id list turns the search bar off.
            for (int i = 0; i < length; i++) {
                if (HelpClass.isEqual(mType, searchTypeArray[i])) {
                    if (searchTypeIdArray != null
                            && searchTypeIdArray.length > i) {

                        if (HelpClass.isEqual(mTypeID, searchTypeIdArray[i])) {
                            isNeedSearch = true;
                        } else {
                            isNeedSearch = false;
                        }
                    } else {
                        isNeedSearch = false;
                    }
                }
            }
        }

        if (isrecomment) {
            mXListView.setPullLoadEnable(false);
            mXListView.setBackgroundColor(mContext.getResources().getColor(
                    R.color.white));
            // 在listview被嵌入在scrollview中时使其可以正常拖动
            mXListView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While a finger is down, the parent ScrollView is blocked from taking the
                    // gesture, and it is released on up or cancel. Returning false lets the list
                    // still handle the touch itself.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setParentScrollAble(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            setParentScrollAble(true);
                            break;
                        default:
                            break;
                    }
                    return false;
                }

            });

        }

        // App 958 never shows the search bar, and app 904 hides it for two channels.
        if (isNeedSearch) {
            if (TsouConfig.APP_CID.equals("904")) {
                if (!HelpClass.isEqual(mChid, "31712", "31713")) {
                    View search = initSearchView();
                    search.setVisibility(View.VISIBLE);
                }
            } else if (TsouConfig.APP_CID.equals("958")) {

            } else {
                View search = initSearchView();
                search.setVisibility(View.VISIBLE);
            }

        }

        if (TypeConstant.NEEDS.equals(mType) && !TsouConfig.NEEDS_SEPARATE) {
            initNeedsView();
        }
        if (TsouConfig.CHANNEL_HAS_NEEDS_FENLEI
                && TypeConstant.NEEDS.equals(mType)) {
            initFenLeiView(TsouConfig.CHANNEL_NEEDS_FENLEI, TypeConstant.NEEDS);
        }
        if (TsouConfig.CHANNEL_HAS_PRODUCT_FENLEI
                && TypeConstant.PRODUCT.equals(mType)) {
            // Product category lists request results sorted in descending order.
            isSort = true;
            isDesc = true;
            initFenLeiView(TsouConfig.CHANNEL_PRODUCT_FENLEI,
                    TypeConstant.PRODUCT);
        }

        // The order detail header reads orderBean, which setIntent fills only for ORDERDETIAL. It
        // is added before the ad layout, so it sits above it in the list.
        if (TypeConstant.ORDERDETIAL.equals(mType)) {
            View view = initOrderDetialHeader();
            mXListView.addHeaderView(view);
        }
        int resId = mContext.getResources().getIdentifier("ad_gallery_" + mType
                        + "_" + mTypeID, "layout", mContext.getPackageName());
        int resId_in = mContext.getResources().getIdentifier("banner_list_item_" + mType
                        + "_" + mTypeID, "layout", mContext.getPackageName());
        mADLayout = new ADLayout(mContext, resId, resId_in);
        mADLayout.setIsSetWidth(false);
        mADLayout.openAutoScroll();

        if (HelpClass.isEqual(mChid, "64985", "79115", "79120", "80554",
                "80559", "84196", "84163", "84168")) {
            mADLayout.hidePoint();
        }

        if (HelpClass.isEqual(mChid, "68464")
                && HelpClass.isEqual(TsouConfig.APP_CID, "1814", "68469")) {
            mADLayout.hidePoint();
        }
        if (TsouConfig.LIST_AD_NO_POINT_CHIDID != null
                && TsouConfig.LIST_AD_NO_POINT_CHIDID.length > 0) {
            for (int i = 0; i < TsouConfig.LIST_AD_NO_POINT_CHIDID.length; i++) {
                if (mChid.equals(TsouConfig.LIST_AD_NO_POINT_CHIDID[i])) {
                    mADLayout.hidePoint();
                    break;
                }
            }
        }

        AbsListView.LayoutParams p = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        // Custom ad indicator drawables are applied only when both the selected and unselected
        // variants exist. The listed channels use the variants ending in "1".
        int selected = mContext.getResources().getIdentifier(
                "bg_roll2_" + mType + "_" + mTypeID, "drawable",
                mContext.getPackageName());
        int unSelected = mContext.getResources().getIdentifier(
                "bg_roll_" + mType + "_" + mTypeID, "drawable",
                mContext.getPackageName());

        if (HelpClass.isEqual(mChid, "60670", "65069")) {
            selected = mContext.getResources().getIdentifier(
                    "bg_roll2_" + mType + "_" + mTypeID + "1", "drawable",
                    mContext.getPackageName());
            unSelected = mContext.getResources().getIdentifier(
                    "bg_roll_" + mType + "_" + mTypeID + "1", "drawable",
                    mContext.getPackageName());
        }
        if (HelpClass.isEqual(TsouConfig.APP_CID, "1712")
                && HelpClass.isEqual(mChid, "63645")) {
            selected = mContext.getResources().getIdentifier(
                    "bg_roll2_" + mType + "_" + mTypeID + "1", "drawable",
                    mContext.getPackageName());
            unSelected = mContext.getResources().getIdentifier(
                    "bg_roll_" + mType + "_" + mTypeID + "1", "drawable",
                    mContext.getPackageName());
        }
        if (HelpClass.isEqual(TsouConfig.APP_CID, "1736")
                && HelpClass.isEqual(mChid, "64910")) {
            selected = mContext.getResources().getIdentifier(
                    "bg_roll2_" + mType + "_" + mTypeID + "1", "drawable",
                    mContext.getPackageName());
            unSelected = mContext.getResources().getIdentifier(
                    "bg_roll_" + mType + "_" + mTypeID + "1", "drawable",
                    mContext.getPackageName());
        }

        if (selected != 0 && unSelected != 0)
            mADLayout.setSelectRescource(selected, unSelected);
        mADLayout.setLayoutParams(p);
        mADLayout.setVisibility(View.GONE);
        // Where the ad layout is placed changes the list's header count. It goes into a separate
        // container for app 904, is not added at all for app 85, and is a list header otherwise.
        if (HelpClass.isEqual(TsouConfig.APP_CID, "904")) {

            ll_adlayout.addView(mADLayout);

        } else if (TsouConfig.APP_CID.equals("85")) {

        } else {
            mXListView.addHeaderView(mADLayout);
        }
        mADLayout.openAutoScroll();
        // Any exception from creating the adapter is printed and initialisation goes on to load
        // data.
        try {
            setAdapter();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The isInitAD value from the constructor decides whether this first load also requests
        // ads.
        getData(isInitAD);
    }

    private void setParentScrollAble(boolean flag) {
        // The list must already be attached to a parent, or getParent returns null.
        mXListView.getParent().requestDisallowInterceptTouchEvent(!flag);
    }

    private Button btnOrder;
    private RelativeLayout rlFooter;
    private TextView tvTotal;

    // 初始化订单详细的头部
    private TextView mTvOrderNum, mTvOrderTime, mTvTotalCost, mTvNum,
            mTvPayStatus, mTvOrderStatus, mTvPayAccount, mTvPayTime;
    private TextView mTvName, mTvPhone, mTvPostcode, mTvAddress;
    private OrderBean orderBean;
    private OrderAdapter.OrderReflushListener orderReflushListener;

    private View initOrderDetialHeader() {
        View headerBlock = LayoutInflater.from(getContext()).inflate(
                R.layout.block_product_order_details_header, null);
        mTvOrderNum = (TextView) headerBlock.findViewById(R.id.orderNum);
        mTvOrderTime = (TextView) headerBlock.findViewById(R.id.orderTime);
        mTvTotalCost = (TextView) headerBlock.findViewById(R.id.totalCost);
        mTvNum = (TextView) headerBlock.findViewById(R.id.num);
        mTvPayStatus = (TextView) headerBlock.findViewById(R.id.payStatus);
        mTvPayAccount = (TextView) headerBlock.findViewById(R.id.payAccount);
        mTvOrderStatus = (TextView) headerBlock.findViewById(R.id.orderStatus);
        mTvPayTime = (TextView) headerBlock.findViewById(R.id.payTime);

        mTvName = (TextView) headerBlock.findViewById(R.id.name);
        mTvPhone = (TextView) headerBlock.findViewById(R.id.phone);
        mTvPostcode = (TextView) headerBlock.findViewById(R.id.postcode);
        mTvAddress = (TextView) headerBlock.findViewById(R.id.address);

        mTvOrderNum.setText(orderBean.getOrdernum());
        // The registration time must be at least 16 characters long, or substring throws
        // StringIndexOutOfBoundsException.
        mTvOrderTime.setText(orderBean.getRegtime().substring(0, 16));
        mTvTotalCost.setText(orderBean.getPrice());
        mTvNum.setText(orderBean.getNum());

        mTvPayStatus.setText(orderBean.getPayStatusString());
        mTvOrderStatus.setText(orderBean.getSendStatusString());
        mTvPayAccount.setText(orderBean.getPayInfo());
        mTvPayTime.setText(orderBean.getPayTime());

        // The delivery address is loaded separately using the order's address id. The name, phone,
        // postcode and address fields fill in only after a parsed result, and "[]", null or any
        // exception leaves them unchanged.
        new AsyncTask<String, Void, Integer>() {

            @SuppressLint("NewApi")
            @Override
            protected Integer doInBackground(String... params) {
                String httpUrl = "Address_Json?id=" + params[0];
                Type listType = new TypeToken<AddressBean>() {
                }.getType();
                Gson gson = new Gson();

                try {

                    String JSONString = Protocol.getInstance(mContext)
                            .getJsonData(httpUrl);
                    if (JSONString != null) {
                        if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
                            addressBean = gson.fromJson(JSONString, listType);
                            return 1;
                        } else if (JSONString.equals("[]")) {
                            return 0;
                        }
                    }
                } catch (Exception e) {
                    return 0;
                }
                return 0;
            }

            protected void onPostExecute(Integer result) {

                if (result == 1) {
                    mTvName.setText(addressBean.getRealname());
                    mTvPhone.setText(addressBean.getTel());
                    mTvPostcode.setText(addressBean.getPostcode());
                    mTvAddress.setText(addressBean.getAddress());

                }

            }

        }.execute(orderBean.getAddr());

        return headerBlock;
    }

    private void initNeedsView() {
        mNeedsView = findViewById(R.id.needs_view);
        mNeedsView.setVisibility(View.VISIBLE);
        RadioGroup rg = (RadioGroup) mNeedsView;
        for (int i = 0; i < rg.getChildCount(); i++) {
            View v = rg.getChildAt(i);
            if (v instanceof RadioButton) {
                RadioButton rb = (RadioButton) v;
                // Radio button ids become their child index. This lets doSearch clear the
                // selection with check(-1) without any id colliding with it.
                rb.setId(i);
                rb.setTextColor(mContext.getResources().getColorStateList(
                        R.color.needs_radio_button_color));
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            mType = TypeConstant.NEEDS;
                            // Each needs tab's tag becomes the filter sent with the next request.
                            // The search box is cleared so the tab filter is not mixed with an old
                            // keyword.
                            mExtra = buttonView.getTag().toString();

                            if (mBaseAdapter instanceof NeedsAdapter) {
                                ((NeedsAdapter) mBaseAdapter).setNeedsType(mExtra);
                            }

                            if (mBaseAdapter != null) {
                                mBaseAdapter.clear();
                                if (mSearchView != null) {
                                    mSearchView.setText("");
                                }
                                getData(false);
                            }

                        }
                    }
                });

                // initNeedsView runs before setAdapter, so mBaseAdapter is still null when this
                // first check fires. Only mExtra is set, and the first load comes from getData at
                // the end of initView.
                if (i == 0) {
                    rb.setChecked(true);
                }

            }
        }
    }

    private int isShowKb;

    // CHANNEL_NEEDS_FENLEI CHANNEL_PRODUCT_FENLEI
    private void initFenLeiView(String[][] titles, final String type) {
        if (titles != null) {
            mFenLeiView = findViewById(R.id.fenlei_view);
            mFenLeiView.setVisibility(View.VISIBLE);

            RadioGroup rg = (RadioGroup) mFenLeiView.findViewById(R.id.radioGroup);

            // 按分类个数平分屏幕宽度
            mSingleCloumnWidth = StaticConstant.sWidth / titles.length;

            for (int i = 0; i < titles.length; i++) {

                RadioButton button=new RadioButton(getContext());
                if(isMarquee) {
                    // Reporting focus at all times lets the marquee run even though the button
                    // never holds real focus. setMarqueeRepeatLimit(1) makes the text scroll only
                    // once.
                    button = new RadioButton(getContext()) {
                        @Override
                        public boolean isFocused() {
                            return true;
                        }

                    };
                    button.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
                    button.setMarqueeRepeatLimit(1);
                    button.setHorizontallyScrolling(true);
                    button.setFocusable(true);

                }
                else{
                    button.setEllipsize(android.text.TextUtils.TruncateAt.END);
                }


                button.setText(titles[i][0]);
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) button.getLayoutParams();
                if(lp==null){
                    android.widget.RadioGroup.LayoutParams lp1=
                            new android.widget.RadioGroup.LayoutParams(mSingleCloumnWidth, RadioGroup.LayoutParams.WRAP_CONTENT);
                    button.setLayoutParams(lp1);
                }else{
                    lp.width=mSingleCloumnWidth;
                }
                // The first button gets the left-edge background, the last gets the right edge,
                // and the rest get the middle one. With a single title only the left one is used.
                if(i == 0) {
                    button.setBackgroundResource(R.drawable.bt_week_fenlei_left);
                } else if(i == titles.length - 1) {
                    button.setBackgroundResource(R.drawable.bt_week_fenlei_right);
                } else {
                    button.setBackgroundResource(R.drawable.bt_week_fenlei_center);
                }

                // An empty BitmapDrawable replaces the default radio circle, so only the text and
                // background show.
                button.setButtonDrawable(new BitmapDrawable());
                button.setGravity(Gravity.CENTER);
                button.setTag(titles[i][1]);
                button.setSingleLine();

                button.setTextColor(mContext.getResources().getColorStateList(
                        R.color.menuview_menu_color));

                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (TypeConstant.NEEDS.equals(type)) {
                                mType = TypeConstant.NEEDS;
                                // The needs filter is the type id followed by the button tag. For
                                // example, typeID "8" with tag "2" gives "82".
                                mExtra = mTypeID + buttonView.getTag().toString();
                                if (mBaseAdapter instanceof NeedsAdapter) {
                                    ((NeedsAdapter) mBaseAdapter).setNeedsType(mExtra);
                                }
                            } else if (TypeConstant.PRODUCT.equals(type)) {
                                mType = TypeConstant.PRODUCT;
                                String tag = buttonView.getTag().toString();
                                // Product tags map to a sort key for taskSortgetList: "1" means no
                                // key, "2" sale, "3" price, "4" click. Any other tag keeps the
                                // previous mExtra.
                                if ("1".equals(tag)) {
                                    mExtra = "";
                                } else if ("2".equals(tag)) {
                                    mExtra = "sale";
                                } else if ("3".equals(tag)) {
                                    mExtra = "price";
                                } else if ("4".equals(tag)) {
                                    mExtra = "click";
                                }
                            }
                            if (mBaseAdapter != null) {
                                mBaseAdapter.clear();
                                if (mSearchView != null) {
                                    mSearchView.setText("");
                                }
                                getData(false);
                            }
                        }
                    }
                });

                rg.addView(button);
            }
            // Clicking the first button selects the initial category. It runs before setAdapter,
            // so the listener only sets mExtra and the null-adapter guard skips loading. For
            // products, tag "1" leaves mExtra empty.
            rg.getChildAt(0).performClick();
        }
    }

    // 搜索View
    private EditText mSearchView;

    private View initSearchView() {
        View searchView = findViewById(R.id.search_view);
        mSearchView = (EditText) searchView.findViewById(R.id.search_EditText);
        Button search_part = (Button) searchView.findViewById(R.id.search_part);

        if (TsouConfig.APP_CID.equals("1736")
                && HelpClass.isEqual(mType, TypeConstant.PRODUCT)) {
            mSearchView.setHint("\u8bf7\u8f93\u5165\u4ea7\u54c1\u540d\u79f0");
        }

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null
                        && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String keyword = "";
                    if (null != v) {
                        keyword = v.getText().toString().trim();
                    }
                    doSearch(keyword);
                }
                return true;
            }
        });

        search_part.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String keyword = "";
                if (null != v) {
                    keyword = mSearchView.getText().toString().trim();
                }
                doSearch(keyword);
            }

        });
        return searchView;
    }

    private void doSearch(String keyword) {

        if (mNeedsView != null) {
            ((RadioGroup) mNeedsView).check(-1);
        }

        // This "keyword||type" format is what setAdapter splits on. It carries the type the list
        // was opened with, so search results can still be shown with that type's adapter.
        mExtra = keyword + "||" + mOrignalType;

        mBaseAdapter.clear();
        mType = TypeConstant.SEARCH;
        // This static flag is also read by setAdapter, so a search started here never uses the
        // search-all adapter.
        TsouConfig.IS_MENU_SEARCH_ALL = false;

        if (TsouConfig.IS_MAP_SEARCH) {
            // The map search passes the fixed first argument, latitude, longitude and keyword in
            // the order that getMapSearchList expects.
            new MapSearchTask().execute("1000",
                    StaticConstant.latitude + "", StaticConstant.longitude
                            + "", keyword);
        } else {
            getData(false);
        }

    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result)
            throws Exception {
        if (result.type == AsyncResult.ResultType.SUCCESS) {
            if (result.list != null && result.list.size() > 0) {

                // Child 0 of the switcher holds the progress and help text, and the list is the
                // next child. It is switched only once, on the first non-empty result.
                if (mViewSwitcher.getDisplayedChild() == 0) {
                    mViewSwitcher.showNext();
                }
                if (TypeConstant.SHOPPING.equals(mType)) {
                    rlFooter.setVisibility(View.VISIBLE);
                } else if (TypeConstant.ADDRESS.equals(mType)) {
                    rlFooter.setVisibility(View.VISIBLE);
                    tvTotal.setText("\u9009\u62e9\u5b8c\u5730\u5740\u540e\u70b9\u51fb\u4e0b\u5b9a\u5355");
                }

                // With NEEDS_SEPARATE, one request covers all needs types. Only beans whose type
                // equals mTypeID are kept, and if none match, the result is handled as empty.
                if (HelpClass.isEqual(mOrignalType, TypeConstant.NEEDS)
                        && TsouConfig.NEEDS_SEPARATE) {
                    List data = new ArrayList();
                    for (TsouBean bean : result.list) {
                        if (HelpClass.isEqual(((NeedsBean) bean).getType(),
                                mTypeID)) {
                            data.add(bean);
                        }
                    }
                    if (data.size() == 0) {
                        mProgressBar.setVisibility(View.GONE);
                        mHelpView.setText(R.string.data_load_empty);
                        NetworkCheck networkCheck = new NetworkCheck(mContext);
                        mHelpView.setOnClickListener(null);
                        mXListView.stopLoadMoreEnd();
                        if (HelpClass.isEqual(mType, TypeConstant.SHOPPING,
                                TypeConstant.ADDRESS)) {
                            rlFooter.setVisibility(View.GONE);
                        }
                        return;
                    } else {
                        result.list = data;
                    }
                }
                mBaseAdapter.refresh(result.list);
                mXListView.stopLoadMore();
            }
        } else if (result.type == AsyncResult.ResultType.EMPTY
                || result.type == AsyncResult.ResultType.ERROR) {
            mProgressBar.setVisibility(View.GONE);
            mHelpView.setText(R.string.data_load_empty);
            NetworkCheck networkCheck = new NetworkCheck(mContext);
            mHelpView.setOnClickListener(null);
            mXListView.stopLoadMoreEnd();
            if (HelpClass.isEqual(mType, TypeConstant.SHOPPING,
                    TypeConstant.ADDRESS)) {
                rlFooter.setVisibility(View.GONE);
            }
            // Comment lists still switch to the list view when there is no data. This keeps the
            // list and the reply bar reachable, and the second help text shows only when
            // XListView.isShowToast is set.
            if (TypeConstant.COMMENT.equals(mType)) {
                if (mViewSwitcher.getDisplayedChild() == 0) {
                    mViewSwitcher.showNext();
                }
                if (XListView.isShowToast) {
                    mHelpView2.setVisibility(View.VISIBLE);
                    mHelpView2.setText(R.string.data_load_empty);
                }
            }
        } else if (result.type == AsyncResult.ResultType.FAILED) {
            mProgressBar.setVisibility(View.GONE);
            // A failed search shows the empty text with no tap-to-retry. Other failures arm the
            // help text as a retry button below.
            if (TypeConstant.SEARCH.equals(mType)) {
                mHelpView.setText(R.string.data_load_empty);
                mXListView.stopLoadMore();
                return;
            } else {
                mHelpView.setText(R.string.data_load_try);
                NetworkCheck networkCheck = new NetworkCheck(mContext);
                // Registering this view as the listener turns the help text into a retry button.
                // onClick clears it again once a retry starts.
                mHelpView.setOnClickListener(this);
                mXListView.stopLoadMore();
                if (HelpClass.isEqual(mType, TypeConstant.SHOPPING,
                        TypeConstant.ADDRESS)) {
                    rlFooter.setVisibility(View.GONE);
                }
            }
        }
        isLoadData = false;
    }

    private ADLayout mADLayout;

    private void getData(boolean isInitAD) {
        isLoadData = true;
        // Ads are requested only on the first load and never for search, comment, share, cart,
        // order, address or order detail lists.
        if (isInitAD
                && HelpClass.isNotEquals(mType, TypeConstant.SEARCH,
                TypeConstant.COMMENT, TypeConstant.SHARE,
                TypeConstant.SHOPPING, TypeConstant.ORDER,
                TypeConstant.ADDRESS, TypeConstant.ORDERDETIAL)) {
            mCommonAsyncTask.taskInitAD(false, mADLayout, mChid, null);
        }

        // Menu lists load the channel tree for mChid instead of a paged item list.
        if (mType.equals(TypeConstant.MENU)) { // 菜单操作getList

            mCommonAsyncTask.taskInitChannel(
                    ServersPort.getInstance().Channel_List(mChid),
                    new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

                        @Override
                        public void onResult(AsyncResult.ResultType status,
                                             AsyncResult<ChannelBean> t, Async.LoadedFrom loadedFrom) {
                            setDataSource(t);
                        }
                    });
        } else {
            mCommonAsyncTask.taskSortgetList(isSort, isDesc, mChid, mType,
                    mTypeID, mExtra, mBaseAdapter.getPageIndex(),
                    new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
                        @Override
                        public void onResult(AsyncResult.ResultType status,
                                             AsyncResult<TsouBean> result, Async.LoadedFrom loadedFrom) {
                            // Any response resets the page size to 12. A listsize passed to the
                            // three-argument constructor therefore only covers the request that is
                            // in flight when the first result comes back.
                            PageConstant.SIZE = 12;
                            setDataSource(result);
                            if (result.list != null
                                    && result.list.size() > 0) {
                                // Commenter names and images are collected only on loads not
                                // started by a refresh. The comment click handlers index nameList
                                // by row position, so it must stay aligned with the adapter rows.
                                if (mType.equals("comment") && !isRefresh) {
                                    if (mBaseAdapter instanceof CommentsAdapter) {
                                        nameList = ((CommentsAdapter) mBaseAdapter).getNameList(result.list);
                                        if (!TsouConfig.APP_CID.equals("205")) {
                                            ((CommentsAdapter) mBaseAdapter).getBmpList(result.list);
                                        }
                                    }
                                }
                            }
                        }
                    });
            // Dismissing here comes right after the request is started, not in onResult. It closes
            // the dialog that setAdapter shows for comment lists.
            progressDialog.dismiss();
        }

    }

    private void setAdapter() throws Exception {
        Class<? extends TsouAdapter> clazz = null;
        if (TypeConstant.NEWS.equals(mType)) {
            clazz = TsouConfig.ADAPTER_NEWS;
        } else if (TypeConstant.SEARCH.equals(mType)) {
            if (TsouConfig.IS_MENU_SEARCH_ALL) {
                if (TsouConfig.APP_CID.equals("1529")) {
                    clazz = TsouConfig.ADAPTER_SEARCH;
                } else {
                    clazz = SearchListAdapter.class;
                }
            } else {
                // The search extra has the form "keyword||type", built in doSearch. The regex
                // "[|][|]" matches the two literal bars, because a bare | would mean alternation.
                // For example, "shoes||product" splits into ["shoes", "product"]. Trailing empty
                // strings are dropped by split, so "shoes||" gives a single element and falls
                // through to ADAPTER_SEARCH.
                String[] extras = mExtra.split("[|][|]");
                if (extras.length > 1) {
                    // mType is set to the original type for a recursive call, so that the
                    // type-specific adapter is chosen. It is switched back to SEARCH afterwards so
                    // the rest of the code still treats this as a search. mOrignalType also takes
                    // the parsed type, so the later setType and onItemClick use it.
                    mType = extras[1];
                    mOrignalType = mType;
                    setAdapter();
                    mType = TypeConstant.SEARCH;
                } else {
                    clazz = TsouConfig.ADAPTER_SEARCH;
                }
            }
        } else if (TypeConstant.SHOW.equals(mType)) {
            clazz = TsouConfig.ADAPTER_SHOW;
        } else if (TypeConstant.BLOG.equals(mType)) {
            clazz = TsouConfig.ADAPTER_BLOG;
        } else if (TypeConstant.COMPANY.equals(mType)) {
            clazz = TsouConfig.ADAPTER_COMPANY;
        } else if (TypeConstant.IMAGE.equals(mType)) {
            clazz = TsouConfig.ADAPTER_IMAGE;
        } else if (TypeConstant.GROUP.equals(mType)) {
            clazz = TsouConfig.ADAPTER_GROUP;
        } else if (TypeConstant.PRODUCT.equals(mType)) {
            clazz = TsouConfig.ADAPTER_PRODUCT;
        } else if (TypeConstant.COMMENT.equals(mType)) {
            clazz = TsouConfig.ADAPTER_COMMENT;
        } else if (TypeConstant.SHARE.equals(mType)) {
            clazz = TsouConfig.ADAPTER_SHARE;
        } else if (TypeConstant.NEEDS.equals(mType)) {
            clazz = TsouConfig.ADAPTER_NEEDS;
        } else if (TypeConstant.SHOPPING.equals(mType)) {
            clazz = TsouConfig.ADAPTER_SHOPPING;
        } else if (TypeConstant.ORDER.equals(mType)) {
            clazz = TsouConfig.ADAPTER_ORDER;
        } else if (TypeConstant.ADDRESS.equals(mType)) {
            clazz = TsouConfig.ADAPTER_ADDRESS;
        } else if (TypeConstant.ORDERDETIAL.equals(mType)) {
            clazz = TsouConfig.ADAPTER_ORDERDETIAL;
        } else if (TypeConstant.TXT.equals(mType)) {
            if (TypeConstant.ID_TOP.equals(mTypeID)) {
                clazz = TsouConfig.ADAPTER_TXT_TOP;
            } else if (TypeConstant.ID_2.equals(mTypeID)) {
                clazz = TsouConfig.ADAPTER_TXT_NEW;
            } else if (TypeConstant.ID_HOT.equals(mTypeID)) {
                clazz = TsouConfig.ADAPTER_TXT_HOT;
            }
        } else if (TypeConstant.MENU.equals(mType)) {
            clazz = TsouConfig.ADAPTER_LISTCOLUMN;
            mXListView.setPullLoadEnable(false);
            mXListView.setFadingEdgeLength(0);
        } else if (HelpClass.isEmpty(mType)) {
            clazz = HomeListAdapter.class;
        }

        if (clazz != null) {
            // The adapter class is instantiated by reflection, so every configured adapter needs a
            // public constructor that takes a Context.
            mBaseAdapter = (TsouAdapter) clazz.getConstructor(Context.class).newInstance(mContext);
            mBaseAdapter.setmXListView(mXListView);

                // The column count passed to calc2 is 3 by default and 4 for the listed app and
                // channel ids.
                if(TsouConfig.APP_CID.equals("1032")){
                    num=4;
                }

            if(HelpClass.isEqual(mChid,"85061","85062"))
            {
                num = 4;
            }
            mBaseAdapter.setIsRecomment(isrecomment);
            mBaseAdapter.calc2(mXListView, num);
        }
        if (mBaseAdapter != null) {
            if (mType == TypeConstant.SEARCH && !HelpClass.isEmpty(mOrignalType)) {
                mBaseAdapter.setType(mOrignalType, mTypeID);
            } else if (HelpClass.isEqual(mChid, "65021", "65084")) {
                mBaseAdapter.setType(mType, "2");
            } else if (HelpClass.isEqual(mChid, "67177")) {
                mBaseAdapter.setType(mType, "1");
            } else {
                mBaseAdapter.setType(mType, mTypeID);
            }
            // Needs adapters start on needs type "1" until a tab or category button changes it.
            if (mBaseAdapter instanceof NeedsAdapter) {
                ((NeedsAdapter) mBaseAdapter).setNeedsType("1");
            } else if (mBaseAdapter instanceof ShoppingAdapter) {
                ((ShoppingAdapter) mBaseAdapter).setReflushListener(reflushListener);
                if (TypeConstant.SHOPPING.equals(mType)) { // 购物车的勾选状态，同 MainShopcartActivity
                    // These fixed 100-slot arrays are shared with MainShopcartActivity and track
                    // the check state of cart rows by index. They are recreated whenever a cart
                    // adapter is set up.
                    MainShopcartActivity.array = new int[100];
                    MainShopcartActivity.checks = new int[100];
                }
                // 订单明细时，不能编辑
                if (TypeConstant.ORDERDETIAL.equals(mType)) {
                    ((ShoppingAdapter) mBaseAdapter).enableEdit(false);
                }
            } else if (mBaseAdapter instanceof AddressAdapter) {
                ((AddressAdapter) mBaseAdapter).setReflushListener(reflushListener);
            } else if (mBaseAdapter instanceof CommentsAdapter) {
                ((CommentsAdapter) mBaseAdapter).setListview(mXListView);
            }

            mXListView.setAdapter(mBaseAdapter);

            // Comment lists get their own click listener below. A search opened from the menu's
            // search-all gets no item click. Adapters that report no item click get no divider and
            // a plain selector instead.
            if (mBaseAdapter.isNeedOnItemClick()) {
                if (!TypeConstant.COMMENT.equals(mType)) {
                    if (TypeConstant.SEARCH.equals(mType)) {
                        if (!TsouConfig.IS_MENU_SEARCH_ALL) {
                            mXListView.setOnItemClickListener(this);
                        }
                    } else {
                        if (HelpClass.isEqual(TsouConfig.APP_CID, "1737")
                                && HelpClass.isEqual(mType, TypeConstant.PRODUCT)
                                && mTypeID.equals(TypeConstant.ID_0)) {
                            Log.i("dong", "setOnItemClickListener  null");
                            mXListView.setOnItemClickListener(null);
                        } else {
                            mXListView.setOnItemClickListener(this);
                        }
                    }
                }
            } else {
                mXListView.setDivider(null);
                mXListView.setSelector(R.drawable.acquiescein);
            }

            // The dialog shown here for comment lists is dismissed in getData right after the list
            // task is started.
            if (TypeConstant.COMMENT.equals(mType)) {
                progressDialog.show();
                mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!isUserLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoadOrRegister.class);
                            intent.putExtra("Extra",
                                    LoadOrRegister.TASK_FINISH);
                            startActivity(intent);
                        } else {
                            XListView listView = (XListView) parent;
                            int headerCount = listView.getHeaderViewsCount();
                            // Row positions include header views: the pull header, the ad layout,
                            // and the order or background headers. Subtracting the header count
                            // gives the adapter index.
                            int pos = position - headerCount;
                            if (position < 0 || position >= listView.getCount()) {
                                Log.v(TAG, "Invalid position:" + position + " headerCount:" + headerCount);
                            }

                            CommentsAdapter adapter = (CommentsAdapter) mBaseAdapter;
                            MyCommentsBean bean = adapter.getItem(pos);
                            // A user cannot reply to their own comment. The stored user id is
                            // compared with the commenter uid as a string.
                            if (AppShareData.userId.equals("" + bean.getUid())) {
                                mToastShow.show("\u5bf9\u4e0d\u8d77\uff0c\u4e0d\u80fd\u56de\u590d\u81ea\u5df1\uff01");
                                mCommentsEditText.setText("");
                            } else {
                                mCommentLayout.setVisibility(View.VISIBLE);
                                // Commenters whose name contains the marker string are addressed
                                // by uid instead of by name.
                                if (nameList.get(pos).contains("\u6e38\u5ba2")) {
                                    mCommentsEditText.setText(("@" + bean.getUid()));
                                } else {
                                    mCommentsEditText.setText(("@" + nameList.get(pos)));
                                }
                            }
                        }
                    }
                });
            }

        }
        // During a global search, the type chosen on the main search screen replaces mOrignalType
        // after the adapter has been set up.
        if (TsouConfig.SEARCH_ALL && AppShareData.isMainSearch
                && AppShareData.currentType != null) {
            mOrignalType = AppShareData.currentType;
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // A missing isShowKb extra gives 0, which hides the comment bar. Values other than 0 and 1
        // leave the layout default.
        isShowKb = intent.getIntExtra("isShowKb", 0);
        mID = intent.getStringExtra("mId");
        myType = intent.getStringExtra("mOrginalType");
        mType = intent.getStringExtra("ExtraType");
        mTypeID = intent.getStringExtra("ExtraTypeID");
        mChid = intent.getStringExtra("ExtraChid");
        mExtra = intent.getStringExtra("Extra");
        mHasRight = intent.getBooleanExtra("ExtraHasRight", false);
        mTitle = intent.getStringExtra("ExtraTitle");
        beanTitle = intent.getStringExtra("beanTitle");
        setting_data = intent.getStringExtra("setting");
        // Missing extras are normalised to "" so the equals checks and string concatenation
        // throughout the class never see null. The mOrignal* copies keep the opening values after
        // search or tab changes overwrite mType and mExtra.
        mType = mType == null ? "" : mType;
        // mOrignalType keeps the type the list was opened with. onItemClick uses it to choose the
        // detail screen after mType has been switched to SEARCH.
        mOrignalType = mType;
        mTypeID = mTypeID == null ? "" : mTypeID;
        mOrignalTypeID = mTypeID;
        mChid = mChid == null ? "" : mChid;
        mOrignalChid = mChid;
        mExtra = mExtra == null ? "" : mExtra;
        mOrignalExtra = mExtra;

        setting_data = setting_data == null ? "" : setting_data;
        if (TypeConstant.ORDERDETIAL.equals(mType)) {
            // The order bean is needed here because initOrderDetialHeader, setMainRightView and
            // onClick all read its status fields.
            orderBean = (OrderBean) intent.getSerializableExtra("ExtraContentBean");
        }
        if (TypeConstant.ADDRESS.equals(mType)) {
            // The address screen gets the unchecked cart items through the intent and stores them
            // in the static field that do_cartDelAsync and cart_add read.
            uncheckedList = (List<ShoppingBean>) intent
                    .getSerializableExtra("uncheckedList");
        }
    }

    private boolean mHasRight;
    private String mTitle;
    private String beanTitle;
    private String setting_data;

    @Override
    public void setMainRightView(Button btn) {
        super.setMainRightView(btn);
        // 判断是否需要在TsouListView添加右上角的搜索图标
        if (HelpClass.isEqual(mChid, TsouConfig.TSOULISTVIEW_RIGHT_SEARCH_ICON)) {

            mMainRightView.setVisibility(View.VISIBLE);
            mMainRightView
                    .setBackgroundResource(R.drawable.button_title_search);
            UIResize.setRelativeResizeUINew3(mMainRightView, 50, 50);
            mMainRightView.setOnClickListener(this);
        }

        if (mHasRight) {
            mMainRightView.setOnClickListener(this);
            if (TypeConstant.BLOG.equals(mType)) {
                mMainRightView.setVisibility(View.GONE);
            }

            if (TsouConfig.BLOG_HAS_SEND) {
                mMainRightView.setVisibility(VISIBLE);

                mMainRightView.setText(R.string.release);
            }

            if (TypeConstant.NEEDS.equals(mType)) {
                mMainRightView.setVisibility(VISIBLE);
                if (HelpClass.isEqual(TsouConfig.APP_CID, "1690")) {
                    mMainRightView.setBackgroundResource(R.drawable.write);
                } else {
                    mMainRightView.setText(R.string.release);
                }
            } else if (TypeConstant.SHOPPING.equals(mType)) {
                mMainRightView.setText("\u8ba2\u5355");
            } else if (TypeConstant.ADDRESS.equals(mType)) {
                mMainRightView.setText(R.string.new_add);
            } else if (TypeConstant.ORDERDETIAL.equals(mType)) {
                String payStatus = orderBean.getPayStatus();
                String sendStatus = orderBean.getSendStatus();
                // Pay status "0" shows the pay action. Otherwise send status "1" shows a confirm
                // action, "11" shows a return action, and anything else hides the button.
                if (payStatus.equals("0")) {
                    mMainRightView.setText(R.string.pay);
                } else {
                    if (sendStatus.equals("1")) {
                        if (TsouConfig.APP_CID.equals("1690")) {
                            mMainRightView.setText("\u4f7f\u7528");
                        } else {
                            mMainRightView.setText("\u786e\u8ba4\u6536\u8d27");

                        }

                    } else if (sendStatus.equals("11")) {
                        mMainRightView.setText("\u9000\u56de");
                    } else {
                        mMainRightView.setVisibility(GONE);
                    }

                }
            }
            // 企业目录列表商品搜索
            if (TsouConfig.PRODUCT_HAS_RIGHT_SEARCH
                    && HelpClass.isEqual(mType, TypeConstant.PRODUCT)) {
                mMainRightView
                        .setBackgroundResource(R.drawable.button_title_search);
                UIResize.setRelativeResizeUINew3(mMainRightView, 50, 50);
                mMainRightView.setOnClickListener(this);
            }

        }
    }

    private void comment() {

        if (!isUserLogin()) {
            Intent intent = new Intent();

            intent.setClass(mContext, LoadOrRegister.class);
            intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
            intent.putExtra("ExtraHasBack", true);
            startActivity(intent);
        } else {

            // The reply text is trimmed first, so input made only of whitespace counts as empty.
            content = mCommentsEditText.getText().toString().trim();


            if (TextUtils.isEmpty(content) || content.equals("")) {
                mToastShow.show("\u8bf7\u8f93\u5165\u56de\u590d\u5185\u5bb9");
            } else {
                mCommonAsyncTask.taskSendReport(mID, myType, beanTitle, content,
                        null, new Async.TaskStatusListener<AsyncResult<Integer>>() {
                            @Override
                            public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> t,
                                                 Async.LoadedFrom loadedFrom) {
                                // After a reply is sent, both help texts are hidden and the list
                                // is reloaded from the start so the new reply appears.
                                if (status == AsyncResult.ResultType.SUCCESS) {
                                    mCommentsEditText.setText("");
                                    mHelpView2.setVisibility(View.GONE);
                                    mHelpView.setVisibility(View.GONE);
                                    mCommentsEditText.clearFocus();
                                    mBaseAdapter.clear();
                                    onLoadMore();
                                }
                            }
                        });
            }


        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            comment();
        } else if (v.getId() == R.id.main_right_btn) {
            if (TypeConstant.BLOG.equals(mType)) {
                Intent intent = new Intent(mContext, EditBBSReport.class);
                intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
                intent.putExtra("ExtraChid", mChid);
                intent.putExtra("ExtraTypeID", mTypeID);
                startActivityForResult(intent, 100);
            } else if (TypeConstant.NEEDS.equals(mType)) {
                Intent intent = new Intent(mContext,
                        EditNeedsFbActivity.class);
                String result = null;
                if (TsouConfig.NEEDS_SEPARATE) {
                    // With NEEDS_SEPARATE, a type id ending in "1" gets one publish title and any
                    // other id gets the other. For example, "81" and "82" differ.
                    if (mTypeID.endsWith("1")) {
                        result = "\u53d1\u5e03\u4f9b\u5e94\u4fe1\u606f";

                    } else {
                        result = "\u53d1\u5e03\u6c42\u8d2d\u4fe1\u606f";
                    }
                } else {
                    result = "\u53d1\u5e03\u4fe1\u606f";
                }
                intent.putExtra("ExtraTitle", result);
                intent.putExtra("ExtraType", mType);
                intent.putExtra("ExtraTypeID", mTypeID);
                intent.putExtra("ExtraChid", mChid);

                startActivityForResult(intent, 1);
            } else if (TypeConstant.SHOPPING.equals(mType)) {// 购物车中查看订单
                Intent intent = new Intent(mContext,
                        MainOrderActivity.class);
                intent.putExtra("ExtraHasBack", true);
                startActivity(intent);
            } else if (TypeConstant.ADDRESS.equals(mType)) {
                Intent intent = new Intent(mContext, TsouAddressActivity.class);
                intent.putExtra("ExtraTitle",
                        mContext.getString(R.string.new_address));
                intent.putExtra("ExtraHasRight", true);
                startActivityForResult(intent, 1);
            } else if (TypeConstant.SEARCH.equals(mType)) {
                Intent intent = new Intent(mContext,
                        EditNeedsFbActivity.class);
                String result = null;
                if (TsouConfig.NEEDS_SEPARATE) {
                    if (mTypeID.endsWith("1")) {
                        result = "\u53d1\u5e03\u4f9b\u5e94\u4fe1\u606f";

                    } else {
                        result = "\u53d1\u5e03\u6c42\u8d2d\u4fe1\u606f";
                    }
                } else {
                    result = "\u53d1\u5e03\u4fe1\u606f";
                }
                intent.putExtra("ExtraTitle", result);
                intent.putExtra("ExtraType", TypeConstant.NEEDS);
                intent.putExtra("ExtraTypeID", mTypeID);
                intent.putExtra("ExtraChid", mChid);

                startActivityForResult(intent, 1);
            } else if (TypeConstant.ORDERDETIAL.equals(mType)) {// 商品订单
                String payStatus = orderBean.getPayStatus();
                String sendStatus = orderBean.getSendStatus();
                if (payStatus.equals("0")) {
                    /* 购买商品，启动支付宝 */
                    final String url = NetworkConstant.sPortServe()
                            + "Alipay_Send?str=" + orderBean.getOrdernum();
                    AppShareData.contentSign = TypeConstant.TXT;
                    Intent intent = new Intent(mContext, WebViewShow.class);

                    intent.putExtra("ExtraWebUrl", url);
                    intent.putExtra("ExtraTitle", "\u652f\u4ed8\u5b9d");
                    ((Activity) mContext).startActivityForResult(intent, 0);
                } else {
                    // Confirmation is offered only for send status "0" or "1". Other unshipped
                    // states do nothing on click.
                    if (sendStatus.equals("0") || sendStatus.equals("1")) {
                        AlertDialog.Builder b;
                        if (TsouConfig.APP_CID.equals("1690")) {
                            b = new AlertDialog.Builder(mContext).setTitle(
                                    "\u63d0\u793a").setMessage("\u8981\u786e\u8ba4\u4f7f\u7528\u5417\uff1f");
                        } else {
                            b = new AlertDialog.Builder(mContext).setTitle(
                                    "\u63d0\u793a").setMessage("\u8981\u786e\u8ba4\u6536\u8d27\u5417\uff1f");
                        }
                        b.setPositiveButton("\u786e\u5b9a",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int whichButton) {

                                        new AsyncTask<String, Void, Integer>() {
                                            @SuppressLint("NewApi")
                                            @Override
                                            protected Integer doInBackground(
                                                    String... params) {
                                                String httpUrl = ServersPort
                                                        .getInstance()
                                                        .Order_Status(params[0]);
                                                try {

                                                    String JSONString = Protocol
                                                            .getInstance(
                                                                    mContext)
                                                            .getJsonData(
                                                                    httpUrl);
                                                    // Only a body of exactly "1" counts as success.
                                                    // Null, empty, "[]" or any other text, and any
                                                    // AppException, give -1.
                                                    if (JSONString != null) {
                                                        if (!JSONString
                                                                .isEmpty()
                                                                && !JSONString
                                                                .equals("[]")
                                                                && JSONString.equals("1")) {

                                                            return 1;
                                                        }
                                                    }
                                                } catch (AppException e) {
                                                    e.printStackTrace();
                                                    return -1;
                                                }
                                                return -1;

                                            }

                                            protected void onPostExecute(
                                                    Integer result) {

                                                if (TsouConfig.APP_CID
                                                        .equals("1690")) {
                                                    if (result == 1) {
                                                        mToastShow.show("\u4f7f\u7528\u6210\u529f");

                                                        // The refresh listener is optional and is set from
                                                        // outside through setReflushListener.
                                                        if (orderReflushListener != null) {
                                                            orderReflushListener
                                                                    .reflush();
                                                        }

                                                    } else {
                                                        mToastShow.show("\u4f7f\u7528\u5931\u8d25");
                                                    }
                                                } else {
                                                    if (result == 1) {
                                                        mToastShow
                                                                .show("\u786e\u8ba4\u6536\u8d27\u6210\u529f");

                                                        if (orderReflushListener != null) {
                                                            orderReflushListener
                                                                    .reflush();
                                                        }

                                                    } else {
                                                        mToastShow
                                                                .show("\u786e\u8ba4\u6536\u8d27\u5931\u8d25");
                                                    }
                                                }

                                            }

                                        }
                                                .execute(orderBean.getId());

                                    }
                                })
                                .setNeutralButton(
                                        "\u53d6\u6d88",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                // 关闭Dialog
                                                dialog.cancel();
                                            }
                                        }).show();

                    }
                }
            }
            else if (TypeConstant.PRODUCT.equals(mType)) {
                Intent intent = new Intent(mContext, MainSearchActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("ExtraChid", mChid);
                intent.putExtra("ExtraType", mType);
                startActivity(intent);
            } else if (HelpClass.isEqual(mChid,
                    TsouConfig.TSOULISTVIEW_RIGHT_SEARCH_ICON)) {
                Intent intent = new Intent(mContext, MainSearchActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("ExtraChid", mChid);
                intent.putExtra("ExtraType", mType);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.layout_right) {
            if (TypeConstant.BLOG.equals(mType)) {
                Intent intent = new Intent(mContext, EditBBSReport.class);
                intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
                intent.putExtra("ExtraChid", mChid);
                startActivityForResult(intent, 100);
            } else if (TypeConstant.NEEDS.equals(mType)) {
                Intent intent = new Intent(mContext,
                        EditNeedsFbActivity.class);
                String result = null;
                if (TsouConfig.NEEDS_SEPARATE) {
                    result = "\u53d1\u5e03" + mTitle;
                } else {
                    result = "\u53d1\u5e03\u4fe1\u606f";
                }
                intent.putExtra("ExtraTitle", result);
                intent.putExtra("ExtraType", mType);
                intent.putExtra("ExtraTypeID", mTypeID);
                intent.putExtra("ExtraChid", mChid);
                startActivityForResult(intent, 1);
            } else if (TypeConstant.SHOPPING.equals(mType)) {
                Skip skip = new Skip(getContext());
                Intent intent = skip.getListIntent(TypeConstant.ORDER,
                        TypeConstant.ID_0, "",
                        getContext().getString(R.string.order));
                startActivity(intent);
            } else if (TypeConstant.ADDRESS.equals(mType)) {
                Intent intent = new Intent(mContext, TsouAddressActivity.class);
                intent.putExtra("ExtraTitle",
                        mContext.getString(R.string.new_address));
                intent.putExtra("ExtraHasRight", true);
                startActivityForResult(intent, 1);
            }
            else if (TypeConstant.ORDERDETIAL.equals(mType)) {
                String payStatus = orderBean.getPayStatus();
                String sendStatus = orderBean.getSendStatus();
                if (payStatus.equals("0")) {
                    /* 购买商品，启动支付宝 */
                    final String url = NetworkConstant.sPortServe()
                            + "Alipay_Send?str=" + orderBean.getOrdernum();
                    AppShareData.contentSign = TypeConstant.TXT;
                    Intent intent = new Intent(mContext, WebViewShow.class);

                    intent.putExtra("ExtraWebUrl", url);
                    intent.putExtra("ExtraTitle", "\u652f\u4ed8\u5b9d");
                    ((Activity) mContext).startActivityForResult(intent, 0);
                } else {
                    if (sendStatus.equals("0") || sendStatus.equals("1")) {
                        AlertDialog.Builder b;
                        if (TsouConfig.APP_CID.equals("1690")) {
                            b = new AlertDialog.Builder(mContext).setTitle(
                                    "\u63d0\u793a").setMessage("\u8981\u786e\u8ba4\u4f7f\u7528\u5417\uff1f");
                        } else {
                            b = new AlertDialog.Builder(mContext).setTitle(
                                    "\u63d0\u793a").setMessage("\u8981\u786e\u8ba4\u6536\u8d27\u5417\uff1f");
                        }
                        b.setPositiveButton("\u786e\u5b9a",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int whichButton) {

                                        new AsyncTask<String, Void, Integer>() {
                                            @SuppressLint("NewApi")
                                            @Override
                                            protected Integer doInBackground(
                                                    String... params) {
                                                String httpUrl = ServersPort
                                                        .getInstance()
                                                        .Order_Status(params[0]);
                                                try {

                                                    String JSONString = Protocol
                                                            .getInstance(
                                                                    mContext)
                                                            .getJsonData(
                                                                    httpUrl);
                                                    if (JSONString != null) {
                                                        if (!JSONString
                                                                .isEmpty()
                                                                && !JSONString
                                                                .equals("[]")
                                                                && JSONString.equals("1")) {

                                                            return 1;
                                                        }
                                                    }
                                                } catch (AppException e) {
                                                    e.printStackTrace();
                                                    return -1;
                                                }
                                                return -1;

                                            }

                                            protected void onPostExecute(
                                                    Integer result) {
                                                if (TsouConfig.APP_CID
                                                        .equals("1690")) {
                                                    if (result == 1) {
                                                        mToastShow.show("\u4f7f\u7528\u6210\u529f");

                                                        if (orderReflushListener != null) {
                                                            orderReflushListener
                                                                    .reflush();
                                                        }

                                                    } else {
                                                        mToastShow.show("\u4f7f\u7528\u5931\u8d25");
                                                    }
                                                } else {
                                                    if (result == 1) {
                                                        mToastShow
                                                                .show("\u786e\u8ba4\u6536\u8d27\u6210\u529f");

                                                        if (orderReflushListener != null) {
                                                            orderReflushListener
                                                                    .reflush();
                                                        }

                                                    } else {
                                                        mToastShow
                                                                .show("\u786e\u8ba4\u6536\u8d27\u5931\u8d25");
                                                    }
                                                }

                                            }

                                        }
                                                .execute(orderBean.getId());

                                    }
                                })
                                .setNeutralButton(
                                        "\u53d6\u6d88",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                // 关闭Dialog
                                                dialog.cancel();
                                            }
                                        }).show();

                    }
                }
            }
        } else if (v.getId() == R.id.listHelpText) {
            // The retry listener is removed as the retry starts, so repeated taps cannot queue
            // several loads. A later failure arms it again.
            mHelpView.setText(R.string.data_loading);
            mProgressBar.setVisibility(VISIBLE);
            getData(false);
            mHelpView.setOnClickListener(null);
        } else if (v.getId() == R.id.btnOrder) {
            if (TypeConstant.SHOPPING.equals(mType)) {

                if (mBaseAdapter.getCount() <= 0) {
                    mToastShow.show("\u8d2d\u7269\u8f66\u4e3a\u7a7a");
                } else {
                    CheckedCount();
                    if (check == 0) {
                        mToastShow.show("\u60a8\u8fd8\u6ca1\u6709\u9009\u62e9\u4efb\u4f55\u5546\u54c1");
                    } else {
                        Skip skip = new Skip(mContext);
                        Intent intent = skip.getListIntent(TypeConstant.ADDRESS,
                                TypeConstant.ID_0, "", mContext.getString(R.string.address)).putExtra("ExtraHasRight", true);
                        // The unchecked items go to the address screen, which deletes them before
                        // creating the order and re-adds them afterwards.
                        intent.putExtra("uncheckedList", (Serializable) uncheckedList);
                        startActivity(intent);
                    }
                }
            } else if (TypeConstant.ADDRESS.equals(mType)) {
                // The progress dialog stays up until do_cartDelAsync fails or createOrder
                // finishes.
                progressDialog.show();
                String addressId = ((AddressAdapter) mBaseAdapter)
                        .getCheckedAddressId();
                new do_cartDelAsync().execute(addressId);
            }
        }
    }

    // 生成订单
    private void createOrder(String address) {
        new AsyncTask<String, Void, Integer>() {
            @SuppressLint("NewApi")
            @Override
            protected Integer doInBackground(String... params) {

                String httpUrl = ServersPort.getInstance().Order_Add(params[0]);
                try {

                    String JSONString = Protocol.getInstance(mContext)
                            .getJsonData(httpUrl);
                    if (JSONString != null) {
                        if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
                            return 1;
                        }
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    return -1;
                }
                return -1;
            }

            protected void onPostExecute(Integer result) {
                progressDialog.dismiss();
                Activity activity = (Activity) mContext;
                // The hosting Activity is finished whether or not the order was created. On
                // success the order list opens first.
                if (result != 1) {
                    mToastShow.show("\u8ba2\u5355\u751f\u6210\u5931\u8d25");
                    activity.finish();
                } else {
                    cart_add();
                    mToastShow.show("\u5df2\u6210\u529f\u751f\u6210\u4e00\u6761\u8ba2\u5355");
                    Intent intent = new Intent(mContext, MainOrderActivity.class);
                    intent.putExtra("ExtraHasBack", true);
                    startActivity(intent);
                    activity.finish();
                }
            }
        }.execute(address);
    }

    @Override
    public void onLoadMore() {
        // isLoadData is set in getData and cleared at the end of onDataAttached. This guard keeps
        // overlapping page loads from the list footer out.
        if (!isLoadData) {
            getData(false);
        }
    }

    private void skip(String chid, String type, TsouBean bean, String uid) {
        Skip skip = new Skip(mContext);
        if (TypeConstant.NEWS.equals(type)) {
            skip.skipToNewsContentActivity(chid, type, mTypeID, "", bean);
        } else if (TypeConstant.NEEDS.equals(type)) {
            skip.skipToNeedsContentActivity(chid, type, mTypeID, "", bean, null, uid);
        } else if (TypeConstant.COMPANY.equals(type)) {
            skip.skipToCompanyContentActivity(chid, type, mTypeID, "", bean, null);
        } else if (TypeConstant.PRODUCT.equals(type)) {
            skip.skipToProductContentActivity(chid, type, mTypeID, "", bean, null);
        } else if (TypeConstant.GROUP.equals(type)) {
            skip.skipToGroupContentActivity(chid, type, mTypeID, "", bean, null);
        } else if (TypeConstant.SHOW.equals(type)) {
            skip.skipToShowContentActivity(chid, type, mTypeID, "", bean, null);
        } else if (TypeConstant.IMAGE.equals(type)) {
            skip.skipToImageContentActivity(chid, type, mTypeID, "", bean, null);
        } else if (TypeConstant.BLOG.equals(type)) {
            skip.skipToBlogContentActivity(chid, type, mTypeID, "", bean, null, "");
        }
    }

    private String mChid, mID, myType;
    private String mType, mTypeID;
    private String mOrignalType, mOrignalTypeID, mOrignalChid;
    private String TAG;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XListView listView = (XListView)parent;
        int headerCount = listView.getHeaderViewsCount();
        int i =  position - headerCount;

        // Header taps give a negative index and are ignored. The second check below also rejects
        // indexes past the loaded data.
        if (i < 0 || i >= listView.getCount()) {
            Log.v(TAG, "Invalid position:" + i + " headerCount:" + headerCount);
            return;
        }

        Adapter adapter = parent.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
        }

        // The adapter list can be shorter than the visible row count, for example with the
        // load-more footer, so the index is checked against the data itself.
        if (mBaseAdapter == null || mBaseAdapter.getList().size() <= i) return;
        Skip skip = new Skip(mContext);
        // In the user's own comment list, a tap opens the commented item through the comment's
        // link id.
        if (TypeConstant.COMMENT.equals(mType) && TypeConstant.ID_0.equals(mTypeID)) {
            MyCommentsBean bean = (MyCommentsBean) mBaseAdapter.getList().get(i);
            String iid = bean.getLinkid();
            String uid = bean.getUid();
            skip(iid, mType, bean, uid);
        } else if (TypeConstant.SEARCH.equals(mOrignalType)) {
            if (HelpClass.isEqual(TsouConfig.APP_CID, "205")) {
                skip.skipToContentActivity(TypeConstant.NEWS, mTypeID, mBaseAdapter.getItem(i));
            } else {
                String mChid = mBaseAdapter.getItem(i).getIid();
                skip.skipToNewsContentActivity(mChid,
                        mBaseAdapter.getItem(i).getType(), mTypeID, mExtra,
                        mBaseAdapter.getItem(i));
            }

        } else if (TypeConstant.SHARE.equals(mOrignalType)) {
            skip.skipToContentActivity(mBaseAdapter.getItem(i).getType(),
                    mTypeID, mBaseAdapter.getItem(i));
        }

        // 进入商品订单具体内容
        else if (TypeConstant.SHOPPING.equals(mOrignalType)
                || TypeConstant.ORDERDETIAL.equals(mOrignalType)) {

            ShoppingBean data = (ShoppingBean) mBaseAdapter.getItem(i);

            if (data.getIsGroup() != null && data.getIsGroup().equals("1")) {
                skip.skipToGroupContentActivity(
                        mBaseAdapter.getItem(i).getChid(), TypeConstant.GROUP,
                        mBaseAdapter.getItem(i).getTypeid(), "",
                        mBaseAdapter.getItem(i), null);
            } else {
                skip.skipToProductContentActivity(
                        mBaseAdapter.getItem(i).getChid(), TypeConstant.PRODUCT,
                        mBaseAdapter.getItem(i).getTypeid(), "",
                        mBaseAdapter.getItem(i), null);
            }

        } else if (TypeConstant.ORDER.equals(mType)) {
            // mType当前所显示的界面的类型
            OrderBean bean = (OrderBean) mBaseAdapter.getItem(i);

            // An order row opens the order detail list, passing the order bean and enabling the
            // right button that the pay and confirm actions use.
            Skip listIntent = new Skip(mContext);
            Intent intent = listIntent.getListIntent(TypeConstant.ORDERDETIAL,
                    TypeConstant.ID_0, bean.getOrdernum(),
                    mContext.getString(R.string.order_detial))
                    .putExtra("ExtraContentBean", bean)
                    .putExtra("ExtraHasRight", true);
            startActivity(intent);


        } else if (TypeConstant.ADDRESS.equals(mType)) {
            // Address rows carry their own position as the view tag. The checked row is taken from
            // the tag rather than from the click position.
            int pos = (Integer) view.getTag();
            ((AddressAdapter) mBaseAdapter).setCheckedPosiiton(pos);
            mBaseAdapter.notifyDataSetInvalidated();
        } else if (TypeConstant.MENU.equals(mType)) {
            skip.skipToListActivity((ChannelBean) mBaseAdapter.getItem(i));
        } else if (TypeConstant.NEWS.equals(mType)
                || TypeConstant.NEWS.equals(mOrignalType)) {

            String mChid = mBaseAdapter.getItem(i).getIid();
            skip.skipToNewsContentActivity(mChid, TypeConstant.NEWS, mTypeID,
                    mExtra, mBaseAdapter.getItem(i));
        } else if (TypeConstant.NEEDS.equals(mType)
                || TypeConstant.NEEDS.equals(mOrignalType)) {

            String mChid = mBaseAdapter.getItem(i).getIid();
            skip.skipToNeedsContentActivity(mChid, TypeConstant.NEEDS, mTypeID,
                    mExtra, mBaseAdapter.getItem(i), (NeedsBean) mBaseAdapter.getItem(i), "");
        } else if (TypeConstant.COMPANY.equals(mType)
                || TypeConstant.COMPANY.equals(mOrignalType)) {

            String mChid = mBaseAdapter.getItem(i).getChid();
            skip.skipToCompanyContentActivity(mChid, TypeConstant.COMPANY,
                    mTypeID, mExtra, mBaseAdapter.getItem(i),
                    (ImageListBean) mBaseAdapter.getItem(i));
        } else if (TypeConstant.PRODUCT.equals(mType)
                || TypeConstant.PRODUCT.equals(mOrignalType)) {

                String mChid = mBaseAdapter.getItem(i).getIid();
                skip.skipToProductContentActivity(mChid, TypeConstant.PRODUCT,
                        mTypeID, mExtra, mBaseAdapter.getItem(i),
                        (ImageListBean) mBaseAdapter.getItem(i));

        } else if (TypeConstant.GROUP.equals(mType)
                || TypeConstant.GROUP.equals(mOrignalType)) {

            String mChid = mBaseAdapter.getItem(i).getIid();
            skip.skipToGroupContentActivity(mChid, TypeConstant.GROUP,
                    mTypeID, mExtra, mBaseAdapter.getItem(i),
                    (ImageListBean) mBaseAdapter.getItem(i));
        } else if (TypeConstant.SHOW.equals(mType)
                || TypeConstant.SHOW.equals(mOrignalType)) {

            String mChid = mBaseAdapter.getItem(i).getIid();
            skip.skipToShowContentActivity(mChid, TypeConstant.SHOW, mTypeID,
                    mExtra, mBaseAdapter.getItem(i), (ShowBean) mBaseAdapter.getItem(i));
        } else if (TypeConstant.IMAGE.equals(mType)
                || TypeConstant.IMAGE.equals(mOrignalType)) {

            String mChid = mBaseAdapter.getItem(i).getIid();
            skip.skipToImageContentActivity(mChid, TypeConstant.IMAGE, mTypeID,
                    mExtra, mBaseAdapter.getItem(i),
                    (ImageListBean) mBaseAdapter.getItem(i));
        } else if (TypeConstant.BLOG.equals(mType)
                || TypeConstant.BLOG.equals(mOrignalType)) {

            String mChid = ((BlogBean) mBaseAdapter.getItem(i)).getBid();
            skip.skipToBlogContentActivity(mChid, TypeConstant.BLOG, mTypeID,
                    mExtra, mBaseAdapter.getItem(i),
                    (BlogBean) mBaseAdapter.getItem(i), "");
        } else if (TypeConstant.BLOG.equals(mOrignalType)) {

            String mChid = ((BlogBean) mBaseAdapter.getItem(i)).getBid();
            skip.skipToBlogContentActivity(mChid, mOrignalType, mOrignalTypeID,
                    mExtra, mBaseAdapter.getItem(i),
                    (BlogBean) mBaseAdapter.getItem(i), "");
        } else {
            skip.skipToContentActivity(mOrignalType, mTypeID,
                    mBaseAdapter.getItem(i));
        }
    }

    // 购物车中选中商品的个数,并且取得未选中的商品集合
    private static int check;
    /**
     * These are static, so the checked count and unchecked items carry over from the cart screen
     * to the address screen that follows it.
     */
    private static List<ShoppingBean> uncheckedList;

    /**
     * This counts checked cart rows and rebuilds the unchecked list from scratch on every call.
     * Both results go into static fields, so they are shared by every instance.
     */
    public int CheckedCount() {
        check = 0;
        uncheckedList = new ArrayList<ShoppingBean>();
        for (int i = 0; i < mBaseAdapter.getCount(); i++) {
            ShoppingBean data = (ShoppingBean) mBaseAdapter.getItem(i);
            if (data.isIschecked()) {
                check++;
            } else {
                uncheckedList.add(data);
            }
        }
        return check;
    }

    // 删除购物车中未选中的商品
    class do_cartDelAsync extends AsyncTask<String, Void, Integer> {
        String addressId;

        protected void onPostExecute(Integer result) {
            ToastShow toastShow = ToastShow.getInstance(mContext);
            if (result == 1) {
                // The shared check-state arrays are reset once the unchecked items are gone,
                // because the cart rows no longer match the old indexes.
                MainShopcartActivity.array = new int[100];
                MainShopcartActivity.checks = new int[100];
                createOrder(addressId);
            } else {
                progressDialog.dismiss();
                toastShow.show("\u8ba2\u5355\u751f\u6210\u5931\u8d25");
            }

        }

        @SuppressLint("NewApi")
        @Override
        protected Integer doInBackground(String... params) {

            addressId = params[0];

            try {
                // Every unchecked item is removed from the cart before Order_Add runs. cart_add
                // puts them back after the order succeeds. Any reply other than exactly "1" stops
                // the loop with -1, and items already deleted stay deleted.
                for (int i = 0; i < uncheckedList.size(); i++) {
                    ShoppingBean data = uncheckedList.get(i);
                    httpUrl = ServersPort.getInstance().Cart_Del(data.getId());
                    String JSONString = Protocol.getInstance(mContext)
                            .getJsonData(httpUrl);
                    if (JSONString == null || JSONString.isEmpty() || JSONString.equals("[]")
                            || !JSONString.equals("1")) {
                        return -1;
                    }
                }

            } catch (AppException e) {
                e.printStackTrace();
                return -1;
            }

            return 1;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from any child screen clears the list and reloads it. A result code of 100
        // also repeats the right-button action.
        mBaseAdapter.clear();
        getData(false);
        if (resultCode == 100) {
            mMainRightView.performClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addToCart(String isGroup, String proid) {
        mCommonAsyncTask.taskAddToShoppingCart("" + isGroup, proid, null);
    }

    protected boolean isUserLogin() {
        // A user counts as logged in whenever the stored user id is non-empty.
        return !HelpClass.isEmpty(AppShareData.userId);
    }

    private AdapterView.OnItemLongClickListener longCliskListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id) {
            if (!isUserLogin()) {
                Intent intent = new Intent(mContext, LoadOrRegister.class)
                        .putExtra("ExtraHasBack", true);
                startActivityForResult(intent, 0);
            } else {
                XListView listView = (XListView) parent;
                int headerCount = listView.getHeaderViewsCount();
                final int pos = position - headerCount;
                if (position < 0 || position >= listView.getCount()) {
                    return false;
                }
                // Long-press delete applies only to comment lists with type id 0 or 1, the same
                // ones that register this listener in initView.
                if (TypeConstant.COMMENT.equals(mType)
                        && (TypeConstant.ID_0.equals(mTypeID) || TypeConstant.ID_1
                        .equals(mTypeID))) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.delete)
                            .setMessage(R.string.tip_delete)
                            .setPositiveButton(R.string.determine,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // pos was captured when the dialog opened. The bean is
                                            // read when the delete is confirmed, so the list must
                                            // not be reloaded in between.
                                            MyCommentsBean bean = (MyCommentsBean) mBaseAdapter
                                                    .getItem(pos);
                                            mCommonAsyncTask.taskDeleteMyComment(
                                                    bean.getLogo(),
                                                    bean.getId(),
                                                    new Async.TaskStatusListener<AsyncResult<Integer>>() {
                                                        @Override
                                                        public void onResult(
                                                                AsyncResult.ResultType status,
                                                                AsyncResult<Integer> t,
                                                                Async.LoadedFrom loadedFrom) {
                                                            // After a successful delete, the list is cleared and
                                                            // reloaded from the start. onLoadMore does nothing
                                                            // if a load is already running.
                                                            if (status == AsyncResult.ResultType.SUCCESS) {
                                                                mBaseAdapter.clear();
                                                                onLoadMore();
                                                            }
                                                        }
                                                    });
                                        }
                                    })
                            .setNegativeButton(R.string.cancel, null).show();
                }
            }
            return true;
        }

    };
    private String content;
    private String httpUrl;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        XListView listView = (XListView) parent;
        int headerCount = listView.getHeaderViewsCount();
        final int pos = position - headerCount;

        if (position < 0 || position >= listView.getCount()) {
            Log.v(TAG, "Invalid position:" + position + " headerCount:" + headerCount);
            return false;
        }

        CommentsAdapter adapter = (CommentsAdapter) mBaseAdapter;
        final MyCommentsBean bean = adapter.getItem(pos);
        mCommentLayout.setVisibility(View.VISIBLE);
        if (nameList.get(pos).contains("\u6e38\u5ba2")) {
            mCommentsEditText.setText(("@" + bean.getUid() + "\u6e38\u5ba2" + " "));
        } else {
            mCommentsEditText.setText(("@" + nameList.get(pos)));
        }
        mSendView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isUserLogin()) {
                    Intent intent = new Intent();

                    intent.setClass(mContext, LoadOrRegister.class);
                    intent.putExtra("Extra",
                            LoadOrRegister.TASK_FINISH);
                    startActivity(intent);
                } else {
                    content = mCommentsEditText.getText().toString()
                            .trim();

                    if (TextUtils.isEmpty(content)) {
                        mToastShow.show("\u8bf7\u8f93\u5165\u56de\u590d\u5185\u5bb9");
                    } else {
                        mCommonAsyncTask.taskSendReport(mID, myType,
                                bean.getTitle(), content, null,
                                new Async.TaskStatusListener<AsyncResult<Integer>>() {
                                    @Override
                                    public void onResult(AsyncResult.ResultType status,
                                                         AsyncResult<Integer> t, Async.LoadedFrom loadedFrom) {
                                        if (status == AsyncResult.ResultType.SUCCESS) {
                                            mCommentsEditText.setText("");
                                            mCommentsEditText.clearFocus();
                                            mBaseAdapter.clear();
                                            onLoadMore();
                                            mCommentLayout
                                                    .setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }

                }
            }
        });
        return true;
    }

    // 购物车总价格
    private float sum = 0;
    private ProgressDialog progressDialog = null;
    private List<String> nameList;

    // 作为添加商品到购物车时的回调方法
    private void setTotalMoney(float temp) {
        // A negative price change is ignored while the total is zero, so the total cannot start
        // below zero. For example, a total of 12.5 with a change of -2.5 shows 10.00.
        if (sum == 0 && temp < 0)
            return;
        sum = sum + temp;
        if (sum != 0) {
            // The "#.00" pattern always prints two decimals but no leading zero: 10 shows as
            // "10.00" and 0.5 as ".50". Zero is handled in the branch below.
            DecimalFormat df = new DecimalFormat("#.00");
            tvTotal.setText(mContext.getString(R.string.total) + df.format(sum)
                    + mContext.getString(R.string.yuan));
        } else {
            tvTotal.setText(mContext.getString(R.string.total) + 0.0
                    + mContext.getString(R.string.yuan));

        }
    }

    // 当购物车中含有数据时，计算购物车总的价钱
    private void setTotalMoneyText(List<? extends TsouBean> data) {
        float sum = 0;

        for (TsouBean bean : data) {
            if (bean instanceof ShoppingBean) {
                sum = sum + Float.parseFloat(((ShoppingBean) bean).getPrice())
                        * Float.parseFloat(((ShoppingBean) bean).getNum());
            }
        }
        if (sum != 0) {
            DecimalFormat df = new DecimalFormat("#.00");
            tvTotal.setText(mContext.getString(R.string.total) + df.format(sum)
                    + mContext.getString(R.string.yuan));
        } else {
            tvTotal.setText(mContext.getString(R.string.total) + 0.0
                    + mContext.getString(R.string.yuan));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The global search state is cleared so the next list does not pick up this screen's
        // search type.
        AppShareData.isMainSearch = false;
        AppShareData.currentType = null;
        System.gc();
    }

    private MyBroadcastreceiver receiver;

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and must be unregistered in onPause. The
        // two calls have to stay paired, or the receiver leaks or the unregister throws.
        IntentFilter filter = new IntentFilter("Broadcast_price");
        receiver = new MyBroadcastreceiver();
        mContext.registerReceiver(receiver, filter);

    }

    @Override
    public void onPause() {
        super.onPause();
        mContext.unregisterReceiver(receiver);
    }

    @Override
    protected boolean isNeedRefreshed() {
        return true;
    }

    public class MyBroadcastreceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no price extra adds 0, which only re-renders the current total.
            float temp = intent.getFloatExtra("price", 0);
            setTotalMoney(temp);
        }

    }

    private void initProgress() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("\u8bf7\u7a0d\u7b49");
        // Comment lists use this dialog while loading, and other lists use it while an order is
        // being created.
        if (TypeConstant.COMMENT.equals(mType)) {
            progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
        } else {
            progressDialog.setMessage("\u6b63\u5728\u751f\u6210\u8ba2\u5355...");
        }
    }

    public void setReflushListener(OrderAdapter.OrderReflushListener orderReflushListener) {
        this.orderReflushListener = orderReflushListener;
    }

    /**
     * This re-adds the items that were left unchecked and removed by do_cartDelAsync. An empty or
     * null list adds nothing. StaticConstant.cartAdd is cleared before the adds start.
     */
    private void cart_add() {

        if (uncheckedList == null || uncheckedList.size() <= 0) {

        } else {
            StaticConstant.cartAdd = false;
            for (int i = 0; i < uncheckedList.size(); i++) {
                ShoppingBean bean = uncheckedList.get(i);
                addToCart(bean.getIsGroup(), bean.getProid());
            }
        }
    }

    public class MapSearchTask extends
            AsyncTask<String, Void, AsyncResult> {

        @SuppressLint("NewApi")
        @Override
        protected AsyncResult doInBackground(String... params) {
            try {

                String http_url = NetworkConstant.sPortServe()
                        + ServersPort.getInstance().getMapSearchList(
                        params[0] + "", params[1] + "",
                        params[2] + "", params[3] + "");

                String JSONString = Protocol.getInstance(mContext)
                        .getHttpGep(http_url);

                AsyncResult mResult = new AsyncResult();

                Type listType = new TypeToken<ArrayList<ImageListBean>>() {
                }.getType();
                Gson gson = new Gson();

                // Null, empty or "[]" bodies give a result with no list. Any exception returns
                // null to setDataSource.
                if (JSONString != null && !JSONString.isEmpty()
                        && !JSONString.equals("[]")) {
                    mResult.list = (List<TsouBean>) gson.fromJson(JSONString,
                            listType);
                }
                return mResult;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(AsyncResult result) {

            setDataSource(result);
        }

    }
}
