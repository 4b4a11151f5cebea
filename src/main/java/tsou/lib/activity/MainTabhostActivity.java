package tsou.lib.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;
import tsou.lib.util.ToastShow;
import tsou.lib.util.Utils;
import tsou.lib.util.WeatherUtil;

/**
 * @description 主窗口，用以市内额各模块加载，使用本窗口可以方便各activity间传值
 */
public class MainTabhostActivity extends ActivityGroup implements CompoundButton.OnCheckedChangeListener {
	public static final String action = "Map";
	private static int position;  
	private ViewGroup mContent;
	private RadioGroup  mRadioGroup;
	public static  String cityName;
 	 private boolean isShow = true;
	 private MyBroadcastreceiver receiver; 
	 private Context mContext; 
	 private boolean isPersonalInit = false;
	 private int mHomePosition;
	 private boolean isInit = true;
	 private ViewGroup layout_maintab;
	  //特殊 高定制类的对象创建---------------------
	 private LinearLayout layout_bar;
	 private ImageView bottom_bar1;
	 private ImageView bottom_bar2;
	 private AnimationSet inAnimation;
	 private AnimationSet outAnimation;
	 private Drawable mWeatherDrawable;
	 private  String mWeatherTemp1;
	private LinearLayout homeTitleLayout;
	private RelativeLayout mHomeWeatherLayout;
	private TextView mWeatherTextView;
	private ImageView mWeatherImageView;
	private ImageView mLogoView;
	private ImageView mLineView;
	private String httpUrl;
	@Override
	public void onCreate(Bundle savedInstanceState){
		 Log.i("BaseActivity", this.getClass().getSimpleName());
		// Window features must be requested before setContentView adds content, otherwise the
		// platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.main_tabhost);
		// The weather views and mWeatherImageView/mWeatherTextView are only looked up in this
		// branch, so loadWeatherInfo must only run when the category is SPECIAL.
		if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL) { 
			homeTitleLayout = (LinearLayout) findViewById(R.id.in_home_title_layout);
			homeTitleLayout.setVisibility(View.VISIBLE);
			initSpecial1View();
		}
		
		initView();
		if (TsouConfig.SETTING_ABOUT_DATA_OTHER) {
			setDataList();
		}
	
	}
	private void initSpecial1View(){
		mLogoView = (ImageView) findViewById(R.id.home_logo);
		mLogoView.setImageResource(R.drawable.logo);
		
		mHomeWeatherLayout = (RelativeLayout) findViewById(R.id.homeWeatherLayout);
		mWeatherImageView = (ImageView) findViewById(R.id.main_weather_img);
		mWeatherTextView = (TextView) findViewById(R.id.main_weather_text);
		if(TsouConfig.HOME_HAS_WEATHER){
			mHomeWeatherLayout.setVisibility(View.VISIBLE);
			loadWeatherInfo();
			if(TsouConfig.HOME_IS_WEATHER_FIXED){
				((TsouApplication)getApplication()).setNotifyLocation(new TsouApplication.NotifyLocation() {
					
					@Override
					public void knowLocation() {
						loadWeatherInfo();
					}
				});
			}
		}else{
			mHomeWeatherLayout.setVisibility(View.GONE);	
		}
		
		
		
		
	}
	/**
	 * The Handler is built on the calling thread's Looper, so this must be called from a Looper
	 * thread (the UI thread here) for handleMessage to update the views. A fetch happens only when
	 * there is no cached weather with a non-empty temp1; otherwise the cached bean is just shown
	 * again. Any exception in the worker is swallowed and the views are left unchanged.
	 */
	private void loadWeatherInfo(){
		final Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				mWeatherImageView.setBackgroundDrawable(mWeatherDrawable);
				mWeatherTextView.setText(new StringBuilder(String.valueOf(mWeatherTemp1)).append("\n").append(AppShareData.weatherBean.getCityName()).toString());
				super.handleMessage(msg);
			}
			
		};
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (AppShareData.weatherBean == null
						|| AppShareData.weatherBean
						.getTemp1() == null
						|| ("").equals(AppShareData.weatherBean
								.getTemp1())) {
					String city;
					if(TsouConfig.HOME_IS_WEATHER_FIXED){
						city = StaticConstant.city;
					}else{
						city = getString(R.string.tsou_city_tianqi);
					}
					 
					// A blank configured city falls back to the tsou_city_tianqi string resource.
					AppShareData.weatherBean = WeatherUtil.getWeatherJosn(HelpClass.isEmpty(city)?getString(R.string.tsou_city_tianqi):city,
							mContext);
				}
				try {
					if (AppShareData.weatherBean != null
							&& !("").equals(AppShareData.weatherBean
									.getTemp1())
							&& AppShareData.weatherBean
									.getTemp1() != null) {
						mWeatherDrawable = WeatherUtil
								.getWeatherImgId(
										AppShareData.weatherBean
												.getWeather(),
										mContext);
						mWeatherTemp1 = AppShareData.weatherBean.getTemp1();
						// The message is sent only after both fields are set, so handleMessage
						// never reads a half-filled pair.
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
				}
			
			}
		}).start();
		
		
		
		
	}
	private void initAnim() {
		outAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
		outAnimation.setFillAfter(true);
		outAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				bottom_bar1.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				bottom_bar2.setVisibility(View.GONE);
			}
		});

		inAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
		inAnimation.setFillAfter(true);
		inAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				bottom_bar1.setVisibility(View.GONE);
				bottom_bar2.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}
	private void initView() {
		layout_maintab = (RelativeLayout) findViewById(R.id.layout_maintab);
		mContent = (FrameLayout) findViewById(R.id.layout_content);

		layout_bar = (LinearLayout)findViewById(R.id.layout_bar);
		// params1 is shared by the click listeners below. addRule on the same verb replaces the
		// earlier anchor, so the toggles swap the ABOVE anchor between layout_bar and bottom_bar1
		// while the BELOW rule stays.
		final RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		bottom_bar1 = (ImageView) findViewById(R.id.bottom_bar1);
		bottom_bar2 = (ImageView) findViewById(R.id.bottom_bar2);

		if(TsouConfig.BOTTOM_SCORRLE){
			bottom_bar1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bottom_bar1.setVisibility(View.GONE);
					bottom_bar2.setVisibility(View.VISIBLE);
					layout_bar.setVisibility(View.VISIBLE);
					params1.addRule(RelativeLayout.ABOVE, layout_bar.getId());
					mContent.setLayoutParams(params1);
				}
			});
	
			bottom_bar2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					params1.addRule(RelativeLayout.ABOVE, bottom_bar1.getId());
					mContent.setLayoutParams(params1);
					bottom_bar1.setVisibility(View.VISIBLE);
					bottom_bar2.setVisibility(View.GONE);
					layout_bar.setVisibility(View.GONE);
				}
			});
		}
		
		mLineView = (ImageView) findViewById(R.id.user_defined_line);
		if(TsouConfig.TAB_HAS_TOP){//上面加一条线
			// Scales a 10 px line from a 640 px wide design; e.g. sWidth 1080 gives 1080/640*10 =
			// 16.875, stored as 16.
			mLineView.getLayoutParams().height = (int) (StaticConstant.sWidth/640f*10);
			mLineView.setVisibility(View.VISIBLE);
		}
		
		if(TsouConfig.BOTTOM_TAB_IS_HOME_HEIGHT){
			params1.addRule(RelativeLayout.BELOW, layout_maintab.getId());

			// Bottom padding is the height of one tab, taken from its width and the
			// TAB_WIDTH:TAB_HEIGHT ratio, minus the scaled bottom margin.
			mContent.setPadding(0, 0, 0, (int) (AppStart.screenWidth/TsouConfig.TAB_BOTTOM_TYPE.length/TsouConfig.TAB_WIDTH*TsouConfig.TAB_HEIGHT-AppStart.scaleRate_W*TsouConfig.TABHOST_BOTTOM_MARGIN));
			mContent.setLayoutParams(params1);
		}else{
			params1.addRule(RelativeLayout.BELOW, layout_maintab.getId());
			if(TsouConfig.BOTTOM_SCORRLE){
				params1.addRule(RelativeLayout.ABOVE, bottom_bar1.getId());
			}else{
				layout_bar.setVisibility(View.VISIBLE);
				bottom_bar1.setVisibility(View.GONE);
				params1.addRule(RelativeLayout.ABOVE, layout_bar.getId());
			}
			mContent.setLayoutParams(params1);
		}
		
		final DisplayMetrics metric = new DisplayMetrics();	
		getWindowManager().getDefaultDisplay().getMetrics(metric);    
 		int sWidth = metric.widthPixels;//得到屏幕的宽
 		
 		layout_maintab.setBackgroundResource(R.drawable.bg_body);
		ViewGroup.LayoutParams p = mContent.getLayoutParams();
		// mContent now holds params1, a RelativeLayout.LayoutParams, which extends
		// MarginLayoutParams, so this check passes here.
		if (p instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams)p).setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.tsou_bottomMargin));
		}
		TabManager tm = TabManager.instance();
		tm.setTabHost(this);
		tm.setContent(mContent);
		// Tab specs are indexed by TAB_BOTTOM_TYPE position. The extra button is not counted, so
		// RadioGroup child indices are one higher than tab positions when it is shown.
		tm.initTabSpac(TsouConfig.TAB_BOTTOM_TYPE.length);
		mRadioGroup = (RadioGroup)findViewById(R.id.buttom_radioGroup);
		int size ;
		// The extra button takes a share of the width, so it is included in the divisor.
		if (TsouConfig.TAB_HAS_SHOW_EXTRA_ITEM) {
			 size = TsouConfig.TAB_BOTTOM_TYPE.length+1;
		}else {
			 size = TsouConfig.TAB_BOTTOM_TYPE.length;
		}
		if (TsouConfig.TAB_HAS_SHOW_EXTRA_ITEM) {
			final Button btn = new Button(mContext);
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT, 
					 LinearLayout.LayoutParams.WRAP_CONTENT);
			 params.weight = 1;
			 btn.setBackgroundResource(R.drawable.bt_show);
			 btn.setOnClickListener(new View.OnClickListener() {
				 @Override
				public void onClick(View v) {
					int count = mRadioGroup.getChildCount();
					if (isShow) {
						btn.setBackgroundResource(R.drawable.bt_show2);
						isShow = false;
						// Index 0 is the extra button itself, added before any tab, so both loops
						// skip it. INVISIBLE keeps the tabs' space in the row.
						for (int i = count-1;i>0;i--) {
							mRadioGroup.getChildAt(i).setVisibility(View.INVISIBLE);
						}
					}else{
						btn.setBackgroundResource(R.drawable.bt_show);
						isShow = true;
						for (int i = 1;i<count;i++) {
							mRadioGroup.getChildAt(i).setVisibility(View.VISIBLE);
						}
					}
				}
			 });
			 ViewGroup.LayoutParams	params3 = new ViewGroup.LayoutParams(sWidth/size,0);
			 // This is integer math. With sWidth 720 and size 5 the width is 144, and the height
			 // is 144*TAB_HEIGHT/TAB_WIDTH.
			 params3.height = params3.width*TsouConfig.TAB_HEIGHT/TsouConfig.TAB_WIDTH;
			mRadioGroup.addView(btn,params3);
		}
		String[] tabNames = getResources().getStringArray(R.array.bottom_type_names);
		for (int i = 0; i < TsouConfig.TAB_BOTTOM_TYPE.length; i++) {
			final RadioButton rb = (RadioButton) View.inflate(this, R.layout.main_tabhost_radio, null);
			rb.setBackgroundResource(getBottomImgId(TsouConfig.TAB_BOTTOM_TYPE[i]));
			// Names are looked up by enum ordinal, so bottom_type_names must list entries in
			// BottomType declaration order.
			rb.setText(tabNames[TsouConfig.TAB_BOTTOM_TYPE[i].ordinal()]);
			rb.setOnCheckedChangeListener(this);
			// The untagged slot holds the type and the keyed slot holds the index;
			// onCheckedChanged reads both.
			rb.setTag(TsouConfig.TAB_BOTTOM_TYPE[i]);
			rb.setTag(R.id.buttom_radioGroup, i);
			ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(sWidth/size,0);
			// The multiply comes before the divide so integer division does not truncate early;
			// e.g. TAB_HEIGHT 96 and sWidth 720 give 96*720/640 = 108.
			params.height = TsouConfig.TAB_HEIGHT*sWidth/640;
			mRadioGroup.addView(rb,params);
 			// For SPECIAL0 to SPECIAL2, getClassByType gives a fallback class, and the intent is
 			// replaced below.
 			Intent intent = new Intent(this, getClassByType(TsouConfig.TAB_BOTTOM_TYPE[i]));
			if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.HOME) {
				intent.putExtra("ExtraTitleBarAble", false);
			}else if (TsouConfig.TAB_BOTTOM_TYPE[i]  == BottomType.COMMENT) {
				
			}else if (TsouConfig.TAB_BOTTOM_TYPE[i]  == BottomType.SHARE) {
				intent = new Skip(this).getListIntent(TypeConstant.SHARE,TypeConstant.ID_0,"",getString(R.string.my_share));
			}else if (TsouConfig.TAB_BOTTOM_TYPE[i]  == BottomType.SHOPPING) {
			}else if (TsouConfig.TAB_BOTTOM_TYPE[i]  == BottomType.SPECIAL0) {
				if (HelpClass.isEqual(TsouConfig.APP_CID, "85")) {// 特殊的定制
					  intent = new Skip(mContext).getListIntent(TypeConstant.NEWS,TypeConstant.ID_0,"","折扣");
				}else {
					 intent = getSpcialIntent(TsouConfig.SPECIAL_POS_ARRAY[0]);
				}
			}else if (TsouConfig.TAB_BOTTOM_TYPE[i]  == BottomType.SPECIAL1) {
				if (HelpClass.isEqual(TsouConfig.APP_CID, "85")) {// 特殊的定制
					intent = new Skip(mContext).getListIntent(TypeConstant.MENU,TypeConstant.ID_1,"","便民");
				}else {
					intent = getSpcialIntent(TsouConfig.SPECIAL_POS_ARRAY[1]);
				}
			}else if (TsouConfig.TAB_BOTTOM_TYPE[i]  == BottomType.SPECIAL2) {
				intent = getSpcialIntent(TsouConfig.SPECIAL_POS_ARRAY[2]);
			}
			
			intent.putExtra("ExtraHasBack", false);
 			// The spec must be registered before the button is checked, because setChecked fires
 			// onCheckedChanged for this index.
 			tm.setTabSpac(i, tm.new TabSpac("item", intent));
 			// When the extra is 1, the bottom bar opens and the OTHER tab is checked and becomes
 			// the back-key home. Without an OTHER tab, mHomePosition stays 0.
 			if (1 == getIntent().getIntExtra("webview_left_icon", 0)) {
 				bottom_bar1.setVisibility(View.GONE);
				bottom_bar2.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.VISIBLE);
				if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.OTHER) {
					mHomePosition = i;
					AppShareData.mHomePosition = i;
					rb.setChecked(true);
				}
			}else {
				if(TsouConfig.TAB_BOTTOM_TYPE[i] == TsouConfig.TAB_DEFAULT_CHECKED){
	 				rb.setChecked(true);
	 			}
				if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.HOME) {
					mHomePosition = i;
					AppShareData.mHomePosition = i;
				}
			}
		}
		
	}
	/**
	 * The argument is ignored when IS_PRODUCT_BY_SELECT is set. Otherwise channelList must contain
	 * index i, or be non-empty when i is -1.
	 */
	private Intent getSpcialIntent(int i){
		Intent intent;
		if (TsouConfig.IS_PRODUCT_BY_SELECT) {
			intent = new Skip(mContext).getListIntent(TypeConstant.MENU,"1","","分类");
		}else {
			if (i == -1) {//若输入为-1，获取最后一项
				i = AppShareData.channelList.size()-1;
			}
			ChannelBean bean = AppShareData.channelList.get(i);
			intent = new Skip(mContext).getListIntent(bean.getType(),bean.getTypeid(),bean.getChid(),bean.getTitle());
			if (TsouConfig.SPECIAL_INSIDE) {
				intent.putExtra("ExtraTitleBarAble", false);
			}else {
				intent.putExtra("ExtraTitleBarAble", true);
			}
		}
		return intent;
	 }
	
	private int getBottomImgId(BottomType type) {
		switch (type) {
		case HOME:
			return R.drawable.bottom_home;
		case PERSEONAL:
			return R.drawable.bottom_personal;
		case COLLECTION:
			return R.drawable.bottom_collection;
		case MAP:
			return R.drawable.bottom_map;
		case SET:
			return R.drawable.bottom_set;
		case MORE:
			return R.drawable.bottom_more;
		case SEARCH:
			return R.drawable.bottom_search;
		case COMMENT:
			return R.drawable.bottom_comment;
		case SHARE:
			return R.drawable.bottom_share;
		case SHOPPING:
			return R.drawable.bottom_shopping;
		case OTHER:
			return R.drawable.bottom_other;
		case SPECIAL0:
			return R.drawable.bottom_special0;
		case SPECIAL1:
			return R.drawable.bottom_special1;
		}
		// Types not listed, such as SPECIAL2, get 0, which clears the tab background.
		return 0;
	}
	private Class<?> getClassByType(BottomType type) {
		switch (type) {
		case HOME:
			return MainHomeActivity.class;
		case PERSEONAL:
			return PersonalCenterActivity.class;
		case COLLECTION:
			return MainCollectionActivity.class;
		case MAP:
			return MainHomeActivity.class;
		case SET:
			return MainSettingActivity.class;
		case MORE:
			if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL ) {
				return SpecialMoreActivity.class;
			}
			return MainSettingActivity.class;
		case SEARCH:
			return MainSearchActivity.class;
		case COMMENT:
			return MainCommentActivity.class;
		case SHARE:
			return TypeOtherActivity.class;
		case SHOPPING:
			return MainShopcartActivity.class;
		case OTHER:
			return TsouConfig.TAB_OTHER_CLASS;
		}
		// Types not listed fall back to PersonalCenterActivity; initView replaces the intent for
		// the SPECIAL types.
		return PersonalCenterActivity.class;
	}
	/**
	 * An empty userId means logged out. userId must not be null.
	 */
	public boolean isLoggedIn() {
		return !AppShareData.userId.equals("");
	}
 	@Override
 	protected void onResume(){
 	 super.onResume();
 		// A new receiver is registered on every resume and unregistered in onPause, so "Map"
 		// broadcasts are handled only while this activity is in the foreground.
 		IntentFilter filter=new IntentFilter(action);
	     receiver = new MyBroadcastreceiver();
	     mContext.registerReceiver(receiver, filter);
	     if (StaticConstant.SETTING_ABOUT_DATA == null) {
	    	 setDataList();
		 }
 	}
 	@Override
 	protected void onPause(){
 	 super.onPause();
 	 mContext.unregisterReceiver(receiver);
 	}
 	/**
 	 * Rebuilds the spec at the current position from the "tag" extra, then restarts that tab.
 	 * Codes match those sent in onCheckedChanged: 0 personal, 1 collection, 2 comment, 3 shopping,
 	 * 4 share, 5 other, 6 map, 8 home. Codes with no case restart the existing spec unchanged.
 	 */
 	public class MyBroadcastreceiver extends BroadcastReceiver{
	
 		@Override
 		public void onReceive(Context context, Intent intent) {
 			TabManager tm = TabManager.instance();
 			// A missing extra defaults to 8, the home case.
 			int type = intent.getIntExtra("tag", 8);
 			switch (type) {
			case 0:
				if (isLoggedIn()) {
	 				tm.setTabSpac(position, tm.new TabSpac("item", new Intent(MainTabhostActivity.this,PersonalCenterActivity.class)));
	 				isPersonalInit = true;
	 			} else {
	 				// When logged out, the login screen gets the target class in "DATA" so it can
	 				// switch the tab after login.
	 				Intent intentPERSEONAL = new Intent(MainTabhostActivity.this,LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS).putExtra("DATA", PersonalCenterActivity.class);
					tm.setTabSpac(position, tm.new TabSpac("item", intentPERSEONAL));
					isPersonalInit = false;
			 	}
 				break;
			case 1:
				if (isLoggedIn()) {
 					Intent intentCOLLECTION = new Intent(MainTabhostActivity.this,MainCollectionActivity.class);
 					intentCOLLECTION.putExtra("ExtraTitle", getString(R.string.collection_title));
	 				tm.setTabSpac(position, tm.new TabSpac("item", intentCOLLECTION));
	 			}else {
					Intent intentCOLLECTION = new Intent(MainTabhostActivity.this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS).putExtra("DATA", MainCollectionActivity.class);
					tm.setTabSpac(position, tm.new TabSpac("item", intentCOLLECTION));
				}
				break;
			case 2:
				if (isLoggedIn()) {
					Intent intentCOMMENT = new Intent(MainTabhostActivity.this,MainCommentActivity.class);
					intentCOMMENT.putExtra("ExtraTitle", "我的评论");
					tm.setTabSpac(position, tm.new TabSpac("item", intentCOMMENT));
				}else {
					Intent intentCOMMENT = new Intent(MainTabhostActivity.this,LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS);
					intentCOMMENT.putExtra("DATA", MainCommentActivity.class);
					tm.setTabSpac(position, tm.new TabSpac("item", intentCOMMENT));
				}
				break;
			case 3:
				if (isLoggedIn()) {
					Intent intentSHOPPING = new Intent(MainTabhostActivity.this,MainShopcartActivity.class);
					intentSHOPPING.putExtra("ExtraTitle", "购物车");
					tm.setTabSpac(position, tm.new TabSpac("item", intentSHOPPING));
				}else {
					Intent intentSHOPPING = new Intent(MainTabhostActivity.this,LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS);
					intentSHOPPING.putExtra("DATA", MainShopcartActivity.class);
					tm.setTabSpac(position, tm.new TabSpac("item", intentSHOPPING));
				}
				break;
			case 4:
				if (isLoggedIn()) {
					Intent intentSHARE = new Skip(MainTabhostActivity.this).getListIntent(TypeConstant.SHARE,TypeConstant.ID_0,"",getString(R.string.my_share));
					tm.setTabSpac(position, tm.new TabSpac("item", intentSHARE));
				}else {
					TsouConfig.IS_MENU_SEARCH_ALL = true;
					Intent intentSHARE = new Intent(MainTabhostActivity.this,LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE).putExtra("ExtraType", TypeConstant.SHARE);
					tm.setTabSpac(position, tm.new TabSpac("item", intentSHARE));
				}
				break;
			case 5:
				Intent intentother ;
				if("1690".equals(TsouConfig.APP_CID)){
					final String url = "http://modules.appserver.example/Score/Home.do?Action=login";
					if (AppShareData.cookies != null && AppShareData.cookies.size() > 0) {
						AppShareData.contentSign = TypeConstant.TXT;
						intentother = new Intent(mContext,WebViewShow.class);
						intentother.putExtra("ExtraWebUrl", url);
						intentother.putExtra("cookie", 1);
						intentother.putExtra("ExtraTitle", "签到");
					} else {
						
						intentother = new Intent(mContext, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TAST_TO_USER_DEFINED).putExtra("ExtraHasBack", false);
						intentother.putExtra("ExtraWebUrl",url);
						intentother.putExtra("cookie", 2);
						intentother.putExtra("ExtraTitle", "签到");
					}
				}else {
					if ("1690".equals(TsouConfig.APP_CID)) {
						intentother = new Skip(mContext).getListIntent(TsouConfig.bean);
					}else {
						intentother = new Intent(MainTabhostActivity.this,TsouConfig.TAB_OTHER_CLASS);
					}
				}
				tm.setTabSpac(position, tm.new TabSpac("item",intentother));
				break;
			case 6:
				switch (TsouConfig.BUTTON_MAP_TYPE) {
				case 0:
					intent = new Intent(MainTabhostActivity.this,MainHomeActivity.class);
	 				intent.putExtra("Extra", "map");
					break;
				case 1:
					intent = new Intent(mContext, WebViewShow.class);
					intent.putExtra("ExtraHasBack", false).putExtra("ExtraWebUrl", "http://map.baidu.com").putExtra("ExtraTitle", "地图");
					break;
				}
	 			tm.setTabSpac(position, tm.new TabSpac("item", intent));
				break;
			case 8://首页
				if (HelpClass.isEqual(TsouConfig.APP_CID, "1738")) {
					mRadioGroup.setVisibility(View.VISIBLE);
					mRadioGroup.check(3);
				}
				Intent intenthome = new Intent(MainTabhostActivity.this,MainHomeActivity.class);
				intenthome.putExtra("Extra", "home");
				tm.setTabSpac(position, tm.new TabSpac("item",intenthome));
				break;
				default:
					break;
 			}
 			// bg_body is used only for home when HOME_BG_ISOTHER is set; every other tab gets
 			// bg_inbody.
 			if(TsouConfig.HOME_BG_ISOTHER && type == 8){
 				mContent.setBackgroundResource(R.drawable.bg_body);
 			}else{
 				mContent.setBackgroundResource(R.drawable.bg_inbody);
 			}
			tm.startTabActivity(position);
 		}
 	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		TabManager tm = TabManager.instance();
		// Only the newly checked button is handled; the unchecked one is ignored.
		if (isChecked) {
			BottomType type = (BottomType) buttonView.getTag();
			// position is static and is also read by the receiver, so it must be set before any
			// message is sent.
			position = Integer.parseInt(buttonView.getTag(R.id.buttom_radioGroup).toString());
			switch (type) {
			case HOME:
				// The first home check builds and starts the tab directly; later checks go through
				// message 8. For APP_CID "1779", isInit stays true, so home is always started
				// directly.
				if (isInit) {
					Intent intenthome = new Intent(MainTabhostActivity.this,MainHomeActivity.class);
					intenthome.putExtra("Extra", "home");
					tm.setTabSpac(position, tm.new TabSpac("item",intenthome));
					tm.startTabActivity(position);
					if (HelpClass.isEqual(TsouConfig.APP_CID, "1779")) {
						isInit = true;
					}else {
						isInit = false;
					}
				}else{
					MainHomeActivity.handler.sendEmptyMessage(8);
				}
				
				break;
			case PERSEONAL:
				MainHomeActivity.handler.sendEmptyMessage(0);
				break;
			case COLLECTION:
				MainHomeActivity.handler.sendEmptyMessage(1);
				break;
			case MAP:
				MainHomeActivity.handler.sendEmptyMessage(6);
				break;
			case SET:
				MainHomeActivity.handler.sendEmptyMessage(7);
				break;
			case MORE:
				MainHomeActivity.handler.sendEmptyMessage(9);
				break;
			case SEARCH:
				MainHomeActivity.handler.sendEmptyMessage(10);
				break;
			case COMMENT:
				MainHomeActivity.handler.sendEmptyMessage(2);
				break;
			case SHARE:
				MainHomeActivity.handler.sendEmptyMessage(4);
				break;
			case SHOPPING:
				MainHomeActivity.handler.sendEmptyMessage(3);
				break;
			case OTHER:
				MainHomeActivity.handler.sendEmptyMessage(5);
				break;
			default:
				break;
				}
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	     // Back on ACTION_DOWN is always consumed. Away from home it returns to mHomePosition; on
	     // home it asks before finishing.
	     if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
	             && event.getAction() == KeyEvent.ACTION_DOWN) {
	    	 TabManager tm = TabManager.instance();
	    	 if (tm.getCurPosition() != mHomePosition) {
	    		 tm.startTabActivity(mHomePosition);
				// The child index is shifted by one when the extra button occupies child 0.
				// Checking the button also fires onCheckedChanged.
				if (TsouConfig.TAB_HAS_SHOW_EXTRA_ITEM) {
					((RadioButton) mRadioGroup.getChildAt(mHomePosition+1)).setChecked(true);
				}else {
					((RadioButton) mRadioGroup.getChildAt(mHomePosition)).setChecked(true);
				}
				
				
			} else {
				 AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(getString(R.string.quit)).setMessage(getString(R.string.isQuit));
	    	     b.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
	    	         public void onClick(DialogInterface dialog, int whichButton) {
	    	             finish();
	    	         }
	    	     }).setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener() {
	    	         public void onClick(DialogInterface dialog, int whichButton) {
	    	             dialog.cancel();
	    	         }
	    	     }).show();
	     }return true;
			}else
			return super.dispatchKeyEvent(event);
	}
	
	private void setDataList() {
		if (Utils.isConnect(mContext)) {
			// httpUrl must be set before the task is submitted, because the task reads the field.
			httpUrl = ServersPort.getInstance().Help_List();
			TaskManager.getInstance().submit(new HelpListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			ToastShow.getInstance(mContext).show();
		}
	}

	class HelpListTask extends Task {
		public HelpListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			String newsListString = null;
			try {
				newsListString = Protocol.getInstance(MainTabhostActivity.this).getJsonData(httpUrl);
				// An empty response or "[]" leaves the current list untouched. The list is cleared
				// only once non-empty data has arrived, and an exception from the fetch leaves it
				// unchanged.
				if (!HelpClass.isEmpty(newsListString) && !newsListString.equals("[]")) {
					Type listType = new TypeToken<ArrayList<TsouBean>>() {}.getType();
					Gson gson = new Gson();
					StaticConstant.SETTING_ABOUT_DATA.clear();
					StaticConstant.SETTING_ABOUT_DATA.addAll(gson.<ArrayList<TsouBean>> fromJson(newsListString, listType));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
