package tsou.lib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;
import luki.base.AppManager;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.CompanyInfo;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.lib.view.ResideMenu;
import tsou.lib.view.ResideMenuItem;
import tsou.widget.ADLayout;
import tsou.widget.XLoadingView;

public class MainHomeActivity extends TsouProtocolActivity implements LocationSource,
		AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
		AMap.OnMarkerDragListener, AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter {

	/**
	 * Translates msg.what 0 to 10 into a broadcast on MainTabhostActivity.action whose "tag" extra
	 * carries the same number, for example what 6 sends tag 6. Any other value sends nothing.
	 */
	public static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The map panel is hidden for every message, including values with no matching branch.
			relative_map.setVisibility(View.GONE);
			if (msg.what == 0) {
				Intent itPERSEONAL = new Intent(MainTabhostActivity.action);
				itPERSEONAL.putExtra("tag", 0);
				mContextHome.sendBroadcast(itPERSEONAL);
			} else if (msg.what == 1) {
				Intent intentCOLLECTION = new Intent(MainTabhostActivity.action);
				intentCOLLECTION.putExtra("tag", 1);
				mContextHome.sendBroadcast(intentCOLLECTION);
			} else if (msg.what == 2) {
				Intent intentCOMMENT = new Intent(MainTabhostActivity.action);
				intentCOMMENT.putExtra("tag", 2);
				mContextHome.sendBroadcast(intentCOMMENT);
			} else if (msg.what == 3) {
				Intent intentSHOPPING = new Intent(MainTabhostActivity.action);
				intentSHOPPING.putExtra("tag", 3);
				mContextHome.sendBroadcast(intentSHOPPING);
			} else if (msg.what == 4) {
				Intent intentSHARE = new Intent(MainTabhostActivity.action);
				intentSHARE.putExtra("tag", 4);
				mContextHome.sendBroadcast(intentSHARE);
			} else if (msg.what == 5) {
				Intent intentOTHER = new Intent(MainTabhostActivity.action);
				intentOTHER.putExtra("tag", 5);
				mContextHome.sendBroadcast(intentOTHER);
			} else if (msg.what == 6) {
				Intent intentMAP = new Intent(MainTabhostActivity.action);
				intentMAP.putExtra("tag", 6);
				mContextHome.sendBroadcast(intentMAP);
			} else if (msg.what == 7) {
				Intent itSET = new Intent(MainTabhostActivity.action);
				itSET.putExtra("tag", 7);
				mContextHome.sendBroadcast(itSET);
			} else if (msg.what == 8) {
				Intent intenthome = new Intent(MainTabhostActivity.action);
				intenthome.putExtra("tag", 8);
				mContextHome.sendBroadcast(intenthome);
			} else if (msg.what == 9) {
				Intent itMORE = new Intent(MainTabhostActivity.action);
				itMORE.putExtra("tag", 9);
				mContextHome.sendBroadcast(itMORE);
			} else if (msg.what == 10) {
				Intent itSEARCH = new Intent(MainTabhostActivity.action);
				itSEARCH.putExtra("tag", 10);
				mContextHome.sendBroadcast(itSEARCH);
			}
		}
	};
	private ImageView mLogoView;
	
	private View mADLayout;
	private LinearLayout mHomeListContainer, mUserDefinedLayout;
	private XLoadingView mXLoadingView;
	private RelativeLayout mHomeWeatherLayout, relative_home;
	private TextView mWeatherText;
	private ImageView mWeatherImage;
	
	private  static RelativeLayout relative_map;
	private Button btnSlidingMenu;

	private String tag;

	// 地图相关成员
	private MapView mapView; // 地图
	public AMap aMap; // 地图
	private Marker marker, marker2;// 定位标记
	private MarkerOptions markerOption; // 标注选项 - 用来构造标注
	private LocationSource.OnLocationChangedListener mListener; // 定位监听器
	private LocationManagerProxy mAMapLocationManager; // 定位管理器
	private double longitude, latitude; // 经纬度
	private List<CompanyInfo> mapList = new ArrayList<CompanyInfo>(); // 地图动态覆盖物List集合
	public CompanyInfo mCompanyInfo = CompanyInfo.getCompanyInfo();
	
	private List<ChannelBean> mChannelBean;
	public static ChannelBean sOtherBottom;
	
	private ResideMenu resideMenu;
	private Button btnSaoYiSao;
	BaseView childtitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("Activity", "MainHomeActivity");
		Log.i("test", "MainHomeActivity  onCreate  ------ AppStart.scaleRate_W : "
				+ AppStart.scaleRate_W + "TsouConfig.scaleRate_W : " + TsouConfig.scaleRate_W);

		// A zero scale rate means AppStart has not run in this process, so control is handed back
		// to it. finish() does not stop this method, so the layout below is still inflated.
		if (AppStart.scaleRate_W == 0) {
			finish();
			startActivity(new Intent(this, AppStart.class));
		}

		setContentView(R.layout.main_home);
		// 地图集成
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate before initMap asks it for its map.
		mapView.onCreate(savedInstanceState);
		// The coordinates are read once here, and QueryCompanylist sends these values rather than
		// later fixes.
		longitude = StaticConstant.longitude;
		latitude = StaticConstant.latitude;
		initMap();
		
		relative_home = (RelativeLayout) findViewById(R.id.relative_home);
		relative_map = (RelativeLayout) findViewById(R.id.relative_map);

		// 获取传递过来的tag值
		tag = getIntent().getStringExtra("Extra");
		// Only the exact extra "map" opens map mode. A null or any other value builds the home
		// page.
		if (tag != null) {
			if (tag.equals("map")) {
				Utils.onCreateDialog(this); // 地图加载进度条
				relative_map.setVisibility(View.VISIBLE);
				relative_home.setVisibility(View.GONE);
				mHeaderView.setVisibility(View.VISIBLE);
				// Map mode never calls init() or getData(), so the home views, the weather and the
				// channels stay unset.
				getCompanyList();
			} else {
				relative_map.setVisibility(View.GONE);
				relative_home.setVisibility(View.VISIBLE);
				mHeaderView.setVisibility(View.GONE);
				init();
				getData();
			}
		} else {
			relative_map.setVisibility(View.GONE);
			relative_home.setVisibility(View.VISIBLE);
			mHeaderView.setVisibility(View.GONE);
			init();
			getData();
		}
	}

	private void init() {
		relative_home.setBackgroundResource(R.drawable.bg_body);
		// 广告view
		mADLayout = new ADLayout(this);
		mXLoadingView = (XLoadingView) findViewById(R.id.xLoadingView);
		mXLoadingView.setOnLoadListener(new XLoadingView.OnLoadListener() {
			@Override
			public void onLoad() {
				getData();
			}
		});

		View mainExtraTitle = findViewById(R.id.main_extra_title);

		// The top margin is applied only when the parent's params support margins. Otherwise the
		// layout is left unchanged.
		ViewGroup.LayoutParams params = ((View) mainExtraTitle.getParent()).getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).setMargins(0, getResources()
					.getDimensionPixelSize(R.dimen.homeTopMargin), 0, 0);
		}
		((View) mainExtraTitle.getParent()).invalidate();

		mHomeWeatherLayout = (RelativeLayout) findViewById(R.id.homeWeatherLayout);
		ViewGroup mainTitleLayout = (ViewGroup) findViewById(R.id.home_title_layout);
		
		if(TsouConfig.APP_CID.equals("1597")){
			// The padding scales with the width ratio, for example a rate of 1.5 gives 450 px.
			mXLoadingView.setPadding(0, (int)(300 * AppStart.scaleRate_W), 0, 0);
		}
		
		// The title view class comes from configuration and must have a public constructor taking
		// a Context. Any failure is printed and swallowed, which leaves childtitle null and adds
		// no title view.
		try {
			childtitle = TsouConfig.VIEW_MAIN_TITLE.getConstructor(Context.class).newInstance(
			this);
			View view = childtitle.getView();
			if(TsouConfig.IS_LEFT_ZOOM_MENU){
				// The menu must exist before the button listener below runs, because that listener
				// reads resideMenu.
				setUpMenu(TsouConfig.LEFT_MENU_WIDTH, TsouConfig.LEFT_MENU_HEIGHT);
				btnSlidingMenu = (Button)view.findViewById(R.id.home_menu);
				btnSlidingMenu.setVisibility(View.VISIBLE);
				btnSlidingMenu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(resideMenu.isOpened()){
							resideMenu.closeMenu();
						}else {
							resideMenu.openMenu();
						}
					}
				});
			}
			mainTitleLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			
			} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The weather views are first taken from the title layout. With HOME_HAS_EXTRA_TOP they
		// are replaced by the extra title's views, and mADLayout becomes that title, so the ads
		// are then found through R.id.adLayout inside it.
		if (TsouConfig.HOME_HAS_BOTTOM_TAB) {
			mWeatherImage = (ImageView) mainTitleLayout.findViewById(R.id.main_weather_img);
			mWeatherText = (TextView) mainTitleLayout.findViewById(R.id.main_weather_text);

			mainExtraTitle.setVisibility(View.GONE);
			mainTitleLayout.setVisibility(View.VISIBLE);

			if (TsouConfig.HOME_HAS_EXTRA_TOP) {
				mADLayout = mainExtraTitle;
				mWeatherImage = (ImageView) mainExtraTitle.findViewById(R.id.main_weather_img);
				mWeatherText = (TextView) mainExtraTitle.findViewById(R.id.main_weather_text);

				mainExtraTitle.setVisibility(View.VISIBLE);
				mainTitleLayout.setVisibility(View.GONE);

				((ImageView) findViewById(R.id.main_extra_logo)).setImageResource(R.drawable.logo);
				mainExtraTitle.findViewById(R.id.btn_settings).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(MainHomeActivity.this,
										MainSettingActivity.class));
							}
						});
				mainExtraTitle.findViewById(R.id.btn_personal).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (isUserLogin()) {
									startActivity(new Intent(MainHomeActivity.this,
											PersonalCenterActivity.class).putExtra("ExtraHasBack",
											true));
								} else {
									startActivity(new Intent(MainHomeActivity.this,
											LoadOrRegister.class).putExtra("Extra",
											LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra(
											"ExtraHasBack", true));
								}
							}
						});
				mainExtraTitle.findViewById(R.id.btn_search).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(MainHomeActivity.this,
										MainSearchActivity.class));
							}
						});
			}
		}

		mLogoView = (ImageView) findViewById(R.id.home_logo);
		mLogoView.setImageResource(R.drawable.logo);

		mHomeListContainer = (LinearLayout) findViewById(R.id.home_listContainer);
		mUserDefinedLayout = (LinearLayout) findViewById(R.id.home_container);

		// This relies on mWeatherImage having been found above, which happens only when
		// HOME_HAS_BOTTOM_TAB is set.
		if (TsouConfig.HOME_WEATHER_CLICKEABLE) {
			((View) mWeatherImage.getParent()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainHomeActivity.this, WeatherActivity.class));
				}
			});
		}

		if (!TsouConfig.HOME_HAS_TITLE_BAR) {
			mainTitleLayout.setVisibility(View.GONE);
		}

		if (TsouConfig.HOME_INCLUDE_SEARCH) {
			findViewById(R.id.home_search_Layout).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.home_search_EditText))
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							// The search runs on the IME search action or on an Enter key release.
							// Every editor action is consumed, and empty input only shows a
							// notice.
							if ((actionId == EditorInfo.IME_ACTION_SEARCH)
									|| ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)
											&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
								if (v != null) {
									String str = v.getText().toString().trim();
									if ((str != null) && (!TextUtils.isEmpty(str))) {
										Intent intent = new Intent(MainHomeActivity.this,
												TsouListActivity.class);
										intent.putExtra("ExtraType", TypeConstant.SEARCH);
										intent.putExtra("ExtraTitle", getString(R.string.grabble));
										intent.putExtra("Extra", str);
										// For these CIDs the list screen also receives DATA=false.
										if (HelpClass.isEqual(TsouConfig.APP_CID, "1523",
												"1898", "2166")) {
											intent.putExtra("DATA", false);
										}
										MainHomeActivity.this.startActivity(intent);
										return true;
									}
								}
								Toast.makeText(MainHomeActivity.this, R.string.home_text_notice,
										Toast.LENGTH_SHORT).show();
							}
							return true;
						}
					});
		}
	}

	/**
	 * Order: the help list fetch, then the weather, then the channels. Ads are requested only when
	 * the channels were already cached and HOME_HAS_EXTRA_TOP is set, because a false return means
	 * the channel load has just been started.
	 */
	private void getData() {
		try {
			setDataList();
			// do weather task
			if (TsouConfig.HOME_HAS_WEATHER) {
				mHomeWeatherLayout.setVisibility(View.VISIBLE);
				loadNewWeatherInfo();

				// With a fixed weather layout, the weather loads once now and again each time the
				// application reports a location.
				if (TsouConfig.HOME_IS_WEATHER_FIXED) {
					((TsouApplication) getApplication())
							.setNotifyLocation(new TsouApplication.NotifyLocation() {
								@Override
								public void knowLocation() {
									loadNewWeatherInfo();
								}
							});
					((TsouApplication) getApplication()).startLocationClient();
				}
			} else {
				mHomeWeatherLayout.setVisibility(View.GONE);
			}

			if (channelDatahandle() && TsouConfig.HOME_HAS_EXTRA_TOP)
				mCommonAsyncTask
						.taskInitAD((mADLayout instanceof ADLayout) ? ((ADLayout) mADLayout)
								: ((ADLayout) mADLayout.findViewById(R.id.adLayout)), null,
								new Async.TaskStatusListener<AsyncResult<ADBean>>() {
									@Override
									public void onResult(AsyncResult.ResultType status,
											AsyncResult<ADBean> t, Async.LoadedFrom loadedFrom) {
										if (status == AsyncResult.ResultType.SUCCESS) {
											typeAd(t.list);
										}
									}
								});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		mCommonAsyncTask.taskInitChannel(null, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result,
					Async.LoadedFrom loadedFrom) {
				if (status == AsyncResult.ResultType.SUCCESS) {
					// The list is cached app-wide, so later calls to channelDatahandle skip the
					// network and build the page directly.
					AppShareData.channelList = result.list;
					
					childtitle.setDataSource(result);
					channelDatahandle();
				} else {
					// A NONE net type gets the no-network text. Any other failure gets the default
					// message, and the view's reload calls getData again.
					if ((result != null) && (result.netType == AsyncResult.NetType.NONE)) {
						mXLoadingView.loadFailed(getString(R.string.waiting_no_net));
					} else {
						mXLoadingView.loadFailed();
					}
				}
			}
		});
	}

	/**
	 * Returns false when no channel list is cached and starts an async load, whose success calls
	 * back into this method. Returns true once the home page has been built from the cache.
	 */
	private boolean channelDatahandle() {
		if (AppShareData.channelList == null) {
			initData();
			return false;
		}

		{
			AsyncResult result = new AsyncResult();
			result.list = AppShareData.channelList;
			childtitle.setDataSource(result);
		}

		mXLoadingView.loadSuccess();

		mChannelBean = AppShareData.channelList;

		// APP_OTHER_POS picks the "other" channel. A null or empty value takes the last channel,
		// two entries {a, b} take child b of channel a, and any other length uses only entry 0.
		// This needs a non-empty channel list.
		if (TsouConfig.APP_OTHER_POS == null) {
			sOtherBottom = AppShareData.channelList.get(mChannelBean.size() - 1);
		} else if (TsouConfig.APP_OTHER_POS.length == 0) {
			sOtherBottom = AppShareData.channelList.get(mChannelBean.size() - 1);
		} else if (TsouConfig.APP_OTHER_POS.length == 2) {
			sOtherBottom = AppShareData.channelList.get(TsouConfig.APP_OTHER_POS[0]).getSon().get(TsouConfig.APP_OTHER_POS[1]);
		} else {
			sOtherBottom = AppShareData.channelList.get(TsouConfig.APP_OTHER_POS[0]);
		}

		// The list container is used when some configured home part needs scrolling. Otherwise the
		// scrolling user-defined container and its parent are shown.
		if (!isNeedScrollParent()) {
			mHomeListContainer.setVisibility(View.VISIBLE);
			new UIFactory(mHomeListContainer, this).createView();
		} else {
			mUserDefinedLayout.setVisibility(View.VISIBLE);
			((ViewGroup) mUserDefinedLayout.getParent()).setVisibility(View.VISIBLE);
			new UIFactory(mUserDefinedLayout, this).createView();
		}
		return true;
	}

	private void loadNewWeatherInfo() {
		WeatherUtil.loadNewWeatherInfo(this, new WeatherUtil.CallBack() {
			@Override
			public void back(WeatherJsonBean bean) {
				mWeatherText.setText(bean.getWeather0().getTemperature() + "\n"
						+ bean.getCity().getCity());

				// getIdentifier returns 0 when no raw resource has the logo name, and the URI then
				// ends in "/0".
				int i = getResources().getIdentifier(bean.getWeather0().getLogo(), "raw",
						getPackageName());
				Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + i);
				mWeatherImage.setImageURI(uri);
				// The icon is forced to a square 28 dp, for example 56 px at density 2.
				mWeatherImage.getLayoutParams().height = mWeatherImage.getLayoutParams().width = DimensionUtility
						.dip2px(mContext, 28);
				mWeatherImage.invalidate();
			}
		});
	}

	/**
	 * When mADLayout is itself an ADLayout, only its title and point gravity are adjusted here and
	 * no data is set. The nested ADLayout gets the list only when AD_COMPATIBLE is set.
	 */
	private void typeAd(List<ADBean> list) {
		if ((list == null) || (list.size() <= 0)) {
			return;
		}

		if (mADLayout instanceof ADLayout) {
			ADLayout ad = (ADLayout) mADLayout;

			ad.hideTitle();

			ViewGroup.LayoutParams params = ad.getADPointLayout().getLayoutParams();
			if (params instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) params).gravity = TsouConfig.AD_POINTS_POSITION;
			}

			return;
		}

		if (TsouConfig.AD_COMPATIBLE) {
			ADLayout ad = (ADLayout) mADLayout.findViewById(R.id.adLayout);
			ad.setDataSource(list);

			if (!TsouConfig.AD_HAS_TITLE) {
				ad.hideTitle();
			}

			if (!TsouConfig.AD_HAS_POINTS) {
				ad.hidePoint();
			}

			if (TsouConfig.AD_NAV_ABLE) {
				ad.openNavigator();
			}

			if (TsouConfig.AD_AUTO_SCROLL) {
				ad.openAutoScroll();
			}

			ViewGroup.LayoutParams params = ad.getADPointLayout().getLayoutParams();
			if (params instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) params).gravity = TsouConfig.AD_POINTS_POSITION;
			}
		}
	}

	/**
	 * Returns false as soon as any defined home part appears in USER_TYPE_NEED_TO_SCROLL. The
	 * break leaves only the inner loop, which does not change the result. An empty configuration
	 * returns true.
	 */
	private boolean isNeedScrollParent() {
		boolean b = true;
		for (TsouConfig.HomePart type : TsouConfig.HOME_DEFINED_TYPE) {
			for (TsouConfig.HomePart t : TsouConfig.USER_TYPE_NEED_TO_SCROLL) {
				if (type == t) {
					b = false;
					break;
				}
			}
		}
		return b;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN of Back is intercepted, with a confirmation dialog.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(getString(R.string.quit))
					.setMessage(getString(R.string.isQuit));

			b.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// "Yes" exits the whole app through AppManager, not just this activity.
					AppManager.getAppManager().AppExit();
				}
			}).setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			}).show();

			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("test", "********************************MainHomeActivity  onDestroy");

		((TsouApplication) getApplication()).setNotifyLocation(null);
		

		// 销毁地图集成
		mapView.onDestroy();
	}

	/**
	 * The map is fetched once. Errors while styling it are ignored, leaving a map without the
	 * custom setup.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			// 设置定位蓝点icon
			try {
				setUpMap();
			} catch (Exception e) {

			}
		}
	}

	private void getCompanyList() {
		// ExtraHasBack shows the left view. For CID "1738" its click goes to onClick, which
		// broadcasts tag 8.
		boolean flag = getIntent().getBooleanExtra("ExtraHasBack", false);
		if (flag) {
			mMainLeftView.setVisibility(View.VISIBLE);
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1738")) {
				mMainLeftView.setOnClickListener(this);
			}
		} else {
			mMainLeftView.setVisibility(View.GONE);
		}

		mMainTitleView.setText("地图");
		new QueryCompanylist().execute();
	}

	// 设置定位标记、定位蓝点样式和地图监听器
	private void setUpMap() throws Exception {
		// These six frames animate the current-position marker created below.
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));
		// 当前位置
		marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(giflist)
				.period(50));

		// 自定义系统定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// 自定义定位蓝点图标
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		// 自定义精度范围的圆形边框颜色
		myLocationStyle.strokeColor(Color.BLACK);
		// 自定义精度范围的圆形边框宽度
		myLocationStyle.strokeWidth(0.1f);

		// 设置圆形的填充颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));

		// 设置定位蓝点的Style
		aMap.setMyLocationStyle(myLocationStyle);

		// 设置定位蓝点旋转角度，只对椭圆样式有效
		aMap.setMyLocationRotateAngle(180);

		// 设置定位监听，这里context为上下文
		aMap.setLocationSource(this);
		// 设置是否显示定位按钮
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		// 设置是否可触发定位并显示定位层
		aMap.setMyLocationEnabled(true);
		// 设置定位的类型
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

		aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
		aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式

	}

	/**
	 * 在地图上添加marker
	 */
	private void addMarkersToMap(CompanyInfo info) {

		LatLng latlng;
		try {
			// Double.valueOf throws on a null or non-numeric coordinate, and that company is then
			// skipped without a marker.
			latlng = new LatLng(Double.valueOf(info.getMaplat()),
					Double.valueOf(info.getMaplng()));
		} catch (RuntimeException e) {
			return;
		}
		aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latlng)
				.title(info.getTitle()).snippet(info.getAddress())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)).perspective(true)
				.draggable(true).period(50));
	}

	public void drawMarkers(CompanyInfo info) {
		LatLng latlng = null;
		Marker marker = aMap.addMarker(new MarkerOptions().position(latlng).title(info.getTitle())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)).perspective(true)
				.draggable(true));
		marker.setRotateAngle(90);
		marker.showInfoWindow();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView lifecycle is forwarded only in map mode, while onDestroy always forwards.
		if ((tag != null) && (tag.equals("map"))) {
			mapView.onResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("test", "***************************MainHomeActivity  onStop");
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("test", "MainHomeActivity  onPause");
		if ((tag != null) && (tag.equals("map"))) {
			mapView.onPause();
			// Leaving the screen stops location updates and clears the listener.
			deactivate();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if ((tag != null) && (tag.equals("map"))) {
			mapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * 此方法已经废弃
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Without a listener or a fix, the marker falls back to the default StaticConstant
		// coordinates.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			marker.setPosition(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()));
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);// 设置小蓝点旋转角度

		} else {
			marker.setPosition(new LatLng(StaticConstant.latitude, StaticConstant.longitude));
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);// 设置小蓝点旋转角度

		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		if (mAMapLocationManager == null) {
			// The manager is created only once per activation. Updates come from the network
			// provider, at least 2000 ms and 10 m apart.
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
			mAMapLocationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000,
					10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			// The manager is destroyed and then nulled, so the next activate builds a fresh one.
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	/**
	 * 监听自定义infowindow窗口的infocontents事件回调
	 */
	@Override
	public View getInfoContents(Marker marker) {
		// Returning null from both adapter methods leaves the default info window in use.
		return null;
	}

	/**
	 * 监听自定义infowindow窗口的infowindow事件回调
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (HelpClass.isEqual(TsouConfig.APP_CID, "1738")) {
			if (v.getId() == R.id.main_left_img) {
				Intent intenthome = new Intent(MainTabhostActivity.action);
				intenthome.putExtra("tag", 8);
				mContextHome.sendBroadcast(intenthome);
			}
		}
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onMarkerDrag(Marker marker) {

	}

	@Override
	public void onMarkerDragEnd(Marker marker) {

	}

	@Override
	public void onMarkerDragStart(Marker marker) {

	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// 地图内容界面进度条
		Utils.onCreateDialog(this);
		// Markers are matched to companies by title, and the last match wins. With no match the
		// previous mCompanyInfo is used, which starts as CompanyInfo.getCompanyInfo().
		for (CompanyInfo info : mapList) {
			if (marker.getTitle().equals(info.getTitle())) {
				mCompanyInfo = info;
			}
		}
		// The company fields are copied into an ImageListBean, the form that Skip takes for the
		// content screen.
		ImageListBean bean = new ImageListBean();
		bean.setChid(mCompanyInfo.getChid());
		bean.setAddress(mCompanyInfo.getAddress());
		bean.setChid1(mCompanyInfo.getChid1());
		bean.setCid(mCompanyInfo.getCid());
		bean.setClick(mCompanyInfo.getClick());
		bean.setContent(mCompanyInfo.getContent());
		bean.setDes(mCompanyInfo.getDes());
		bean.setId(mCompanyInfo.getId());
		bean.setLogo(mCompanyInfo.getLogo());
		bean.setMaplat(mCompanyInfo.getMaplat());
		bean.setMaplng(mCompanyInfo.getMaplng());
		bean.setRegtime(mCompanyInfo.getRegtime());
		bean.setScore(mCompanyInfo.getScore());
		bean.setSort(mCompanyInfo.getSort());
		bean.setTel(mCompanyInfo.getTel());
		bean.setTitle(mCompanyInfo.getTitle());

		Utils.onfinishDialog();
		new Skip(mContext).skipToCompanyContentActivity(bean.getChid(), "company", "0", "", bean,
				bean);

	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// Returning false keeps the map's default marker-click handling.
		return false;
	}
	
	/**
	 * Adds one menu item per TAB_BOTTOM_TYPE entry, in order. SPECIAL0 and SPECIAL1 get the home
	 * icon and label but keep their own type for clicks.
	 */
	private void setUpMenu(int width, int height) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		resideMenu = TsouConfig.VIEW_RESIDEMENU.getConstructor(Context.class).newInstance(mContext);
		resideMenu.setBackground(R.drawable.menubar_bg);
		resideMenu.attachToActivity(this);
		for(int i = 0,L = TsouConfig.TAB_BOTTOM_TYPE.length; i < L; i++){
			BottomType Btype = TsouConfig.TAB_BOTTOM_TYPE[i];
			ResideMenuItem item = new ResideMenuItem(mContext, getBottomImgId(BottomType.HOME), "首页", width, height);
			switch (Btype) {
			case HOME:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.HOME), "首页", width, height);
				break;
			case PERSEONAL:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.PERSEONAL), "个人中心", width, height);
				break;
			case COLLECTION:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.COLLECTION), "收藏", width, height);
				break;
			case MAP:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.MAP), "地图", width, height);
				break;
			case SET:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.SET), "设置", width, height);
				break;
			case MORE:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.MORE), "更多", width, height);
				break;
			case SEARCH:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.SEARCH), "搜索", width, height);
				break;
			case COMMENT:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.COMMENT), "评论", width, height);
				break;
			case SHARE:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.SHARE), "分享", width, height);
				break;
			case SHOPPING:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.SHOPPING), "购物", width, height);
				break;
			case OTHER:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.OTHER), "其他", width, height);
				break;
			case ABOUT:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.ABOUT), "关于我们", width, height);
				break;
			case APPSHARE:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.APPSHARE), "软件分享", width, height);
				break;
			default:
				item = new ResideMenuItem(mContext, getBottomImgId(BottomType.HOME), "首页", width, height);
				break;
			}
			
			item.setOnClickListener(new myOnclick(Btype));
			resideMenu.addMenuItem(item);
		}
	}
	
	/**
	 * Types without a case return 0.
	 */
	private int getBottomImgId(BottomType type){
		int id = 0;
		switch (type) {
		case HOME:
			id = R.drawable.bottom_home;
			break;
		case PERSEONAL:
			id = R.drawable.bottom_personal;
			break;
		case COLLECTION:
			id = R.drawable.bottom_collection;
			break;
		case MAP:
			id = R.drawable.bottom_map;
			break;
		case SET:
			id = R.drawable.bottom_set;
			break;
		case MORE:
			id = R.drawable.bottom_more;
			break;
		case SEARCH:
			id = R.drawable.bottom_search;
			break;
		case COMMENT:
			id = R.drawable.bottom_comment;
			break;
		case SHARE:
			id = R.drawable.bottom_share;
			break;
		case SHOPPING:
			id = R.drawable.bottom_shopping;
			break;
		case OTHER:
			id = R.drawable.bottom_other;
			break;
		case SPECIAL0:
			id = R.drawable.bottom_special0;
			break;
		case SPECIAL1:
			id = R.drawable.bottom_special1;
			break;
		case ABOUT:
			id = R.drawable.bottom_about;
			break;
		case APPSHARE:
			id = R.drawable.bottom_app_share;
			break;
		default:
			break;
		}
		return id;
	}

	/**
	 * Holds the bottom type that decides what a menu item click does.
	 */
	class myOnclick implements View.OnClickListener{
		BottomType mytype;
		
		public myOnclick(BottomType mytype){
			this.mytype = mytype;
		}

		@Override
		public void onClick(View v) {
			switch (mytype) {
			case HOME:
				resideMenu.closeMenu();
				break;
			case PERSEONAL:
				if (isUserLogin()) {
					startActivity(new Intent(mContext, PersonalCenterActivity.class).putExtra("ExtraHasBack", true));
				} else {
					startActivityForResult(new Intent(mContext, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra("ExtraHasBack", true), 0);
				}
				resideMenu.closeMenu();
				break;

			case COLLECTION:
				if (isUserLogin()) {
					Intent intent = new Intent(mContext, MainCollectionActivity.class);
					intent.putExtra("ExtraTitle", mContext.getString(R.string.collection_title));
					intent.putExtra("ExtraHasBack", true);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_COLLECT).putExtra("ExtraHasBack", true);
                    startActivityForResult(intent, 0);
				}
				resideMenu.closeMenu();
				break;
			case MAP:
				startActivity(new Intent(mContext, LocationSourceActivity.class).putExtra("ExtraHasBack", true));
				resideMenu.closeMenu();
				break;
			case SET:
				startActivity(new Intent(mContext, MainSettingActivity.class));
				resideMenu.closeMenu();
				break;
			case MORE:
				startActivity(new Intent(mContext, MainSettingActivity.class));
				resideMenu.closeMenu();
				break;
			case SEARCH:
				startActivity(new Intent(mContext, MainSearchActivity.class).
						putExtra("ExtraHasBack", true));
				resideMenu.closeMenu();
				break;
			case COMMENT:
				resideMenu.closeMenu();
				break;
			case SHARE:
				resideMenu.closeMenu();
				break;
			case SHOPPING:
				resideMenu.closeMenu();
				break;
			case OTHER:
				resideMenu.closeMenu();
				break;
			case SPECIAL0:
				resideMenu.closeMenu();
				break;
			case SPECIAL1:
				resideMenu.closeMenu();
				break;
			case ABOUT:
				// About opens the first help entry loaded by HelpListTask. While that list is
				// empty, the click only closes the menu.
				if (mData.size() > 0)
					toOtherActivity(mData.get(0).getId(), mData.get(0).getTitle());
				resideMenu.closeMenu();
				break;
			case APPSHARE:
				String indent = TsouConfig.APP_SHARE_URL_INDENT;
				String shareUrl = "";
				// An indent starting with "http" is used as the full link. Otherwise it is
				// appended to the share host.
				if (indent.startsWith("http")) {
					shareUrl = "<a href='" + indent + "'>" + indent + "</a>";
				} else {
					shareUrl = "<a href='http://app.share.example/" + indent + "'>http://app.share.example/" + indent + "</a>";
				}

				Spanned shareText = Html.fromHtml(shareUrl);

				if (TsouConfig.SETTING_SHARE_IN_SYSTEM) {
					Intent softwareShare = new Intent(Intent.ACTION_SEND);
					softwareShare.setType("text/plain");
					softwareShare.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
					// Concatenating the Spanned keeps only its text, so the message carries the
					// link text without markup.
					softwareShare.putExtra(Intent.EXTRA_TEXT, "我正在使用“" + mContext.getString(R.string.app_name) + "”," + "这是一款非常好的软件，推荐给你哦！下载地址 " + shareText);
					MainHomeActivity.this.startActivity(Intent.createChooser(softwareShare, "分享到"));
				}
				// When SETTING_SHARE_IN_SYSTEM is off, App Share only closes the menu.
				resideMenu.closeMenu();
				break;
			default:
				break;
			}
		}
		
	}
	
	private void toOtherActivity(String id, String title) {
		startActivity(new Intent(mContext, WebViewShow.class).putExtra("ExtraWebUrl", NetworkConstant.sPortServe() + "Help_Page?id=" + id).putExtra("ExtraTitle", title));
	}

	private List<TsouBean> mData = new ArrayList<TsouBean>();
	private String httpUrl;

	/**
	 * The URL is kept in a field because HelpListTask reads it when it runs. Offline, only a toast
	 * is shown and mData keeps its contents.
	 */
	private void setDataList() {
		if (Utils.isConnect(mContext)) {
			httpUrl = ServersPort.getInstance().Help_List();
			TaskManager.getInstance().submit(new HelpListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			mToastShow.show();
		}

	}

	class HelpListTask extends Task {

		public HelpListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				String newsListString = Protocol.getInstance(mContext).getJsonData(httpUrl);
				// An empty or "[]" response leaves mData as it was. Any other response replaces
				// the whole list.
				if (!HelpClass.isEmpty(newsListString) && !newsListString.equals("[]")) {
					Type listType = new TypeToken<ArrayList<TsouBean>>() {
					}.getType();
					Gson gson = new Gson();
					mData.clear();
					mData.addAll(gson.<ArrayList<TsouBean>> fromJson(newsListString, listType));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * 地图数据
	 */
	public class QueryCompanylist extends AsyncTask<Void, Void, List<CompanyInfo>> {

		@Override
		protected List<CompanyInfo> doInBackground(Void... params) {
			List<CompanyInfo> list = null;
			try {
				// The query uses the km and str values from AppShareData and the coordinates
				// captured in onCreate.
				String url = "Company_MapCid?id=" + TsouConfig.APP_CID + "&km=" + AppShareData.km
						+ "&lng=" + longitude + "&lat=" + latitude + "&str="
						+ AppShareData.str;
				String json = Protocol.getInstance(MainHomeActivity.this).getJsonData(url);
				CompanyInfo company = CompanyInfo.getCompanyInfo();
				// Only AppException is caught here. A null list makes onPostExecute add no
				// markers.
				list = company.shiftCompanylist(json);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<CompanyInfo> result) {
			// With a null result the list stays empty. Otherwise the result list itself replaces
			// it.
			mapList.clear();

			if (result != null) {
				mapList = result;
			}
			
			for (CompanyInfo companyInfo : mapList) {
				addMarkersToMap(companyInfo);
			}
			// 地图内容界面关闭进度条
			Utils.onfinishDialog();
		}
	}

}
