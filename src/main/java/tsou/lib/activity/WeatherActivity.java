package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.bean.WeatherBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.WeatherUtil;

/**
 * 天气 控件显示
 * 
 */
public class WeatherActivity extends Activity {

	private TextView mSTView, mWeatherView, mWindView, mLocationView, mWeek1View, mImgTitle1View,
			mTemp1View, mWeek2View, mImgTitle2View, mTemp2View, mWeek3View,
			mImgTitle3View, mTemp3View; // 修订时间，天气信息，风向，位置，
										// 星期及气象，温度，温度
	private WeatherBean mWeatherBean;

	/**
	 * Created on the UI thread, so messages sent from the worker thread in loadWeatherInfo are
	 * handled there. what 1 carries a WeatherBean in obj; -1 shows a location-failure toast.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(WeatherActivity.this, "定位失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				initData((WeatherBean) msg.obj);
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_layout);
		initView();
		// Shows the shared cached bean first; if it is null, the layout's own text stays.
		initData(AppShareData.weatherBean);
	}

	private void initData(WeatherBean bean) {
		if (bean != null) {
			mSTView.setText(bean.getSt());
			mWeatherView.setText(bean.getWeather());
			mWindView.setText(bean.getWind());
			mLocationView.setText(bean.getCityName());
			mWeek1View.setText(bean.getWeek1());
			mImgTitle1View.setText(bean.getImg_title1());
			mTemp1View.setText(bean.getTemp1());
			mWeek2View.setText(bean.getWeek2());
			mImgTitle2View.setText(bean.getImg_title2());
			mTemp2View.setText(bean.getTemp2());
			mWeek3View.setText(bean.getWeek3());
			mImgTitle3View.setText(bean.getImg_title3());
			mTemp3View.setText(bean.getTemp3());
		}
	}

	private void initView() {
		mSTView = (TextView) findViewById(R.id.weather_st);
		mWeatherView = (TextView) findViewById(R.id.weather_weather);
		mWindView = (TextView) findViewById(R.id.weather_wind);
		mLocationView = (TextView) findViewById(R.id.weather_position);
		mWeek1View = (TextView) findViewById(R.id.weather_week1);
		mImgTitle1View = (TextView) findViewById(R.id.weather_img_title1);
		mTemp1View = (TextView) findViewById(R.id.weather_temp1);
		mWeek2View = (TextView) findViewById(R.id.weather_week2);
		mImgTitle2View = (TextView) findViewById(R.id.weather_img_title2);
		mTemp2View = (TextView) findViewById(R.id.weather_temp2);
		mWeek3View = (TextView) findViewById(R.id.weather_week3);
		mImgTitle3View = (TextView) findViewById(R.id.weather_img_title3);
		mTemp3View = (TextView) findViewById(R.id.weather_temp3);

		findViewById(R.id.weather_fix_position).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadWeatherInfo(StaticConstant.city);// 天气固定化
					}
				});

	}

	/**
	 * 加载天气信息
	 * 
	 * @param localCity
	 *            本地城市
	 */
	private void loadWeatherInfo(final String localCity) {

		// The weather fetch runs off the UI thread; only the handler touches views.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String city = null;
				if (TsouConfig.HOME_IS_WEATHER_FIXED) {
					city = StaticConstant.city;
				} else {
					city = getString(R.string.tsou_city_tianqi);
				}
				city = localCity;
				// With no city, starts location and retries with StaticConstant.city when the
				// location callback fires.
				if (city == null || "".equals(city)) {
					TsouApplication baseApplication = (TsouApplication) getApplication();
					baseApplication
							.setNotifyLocation(new TsouApplication.NotifyLocation() {
								@Override
								public void knowLocation() {
									loadWeatherInfo(StaticConstant.city);
								}
							});
					baseApplication.startLocationClient();
					// 开始定位
				} else {
					mWeatherBean = WeatherUtil.getWeatherJosn(city,
							WeatherActivity.this);
					try {
						// A missing bean or an empty temp1 counts as failure; no message is sent,
						// so the screen keeps what it already shows.
						if (mWeatherBean == null
								|| mWeatherBean.getTemp1() == null
								|| "".equals(mWeatherBean.getTemp1())) {
							// 天气信息为空，获取失败
						} else {
							Message msg = mHandler.obtainMessage(1, mWeatherBean);
							msg.sendToTarget();
						}
					} catch (Exception e) {

					}

				}
			}
		}).start();
	};

	/**
	 * Clears the location callback so a later fix does not call back into this destroyed activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		TsouApplication baseApplication = (TsouApplication) getApplication();
		baseApplication.setNotifyLocation(null);
	};

}
