/*
 * Shows an AMap map that follows the device's own position. The Activity serves as the map's
 * LocationSource: when the location layer is enabled, the map calls activate, which starts network
 * location updates. Each AMapLocation that reaches onLocationChanged is handed to the map's
 * listener and moves a single my-position marker. deactivate, called from onPause, stops and
 * releases the location manager. The MapView is given the Activity's lifecycle calls.
 */
package tsou.lib.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.util.HelpClass;

/**
 * 地图：显示高德地图和本机的当前位置
 */
public class LocationSourceActivity extends TsouProtocolActivity implements LocationSource, AMapLocationListener {

	private MapView mapView; // 地图
	private AMap aMap;
	private Marker marker; // 当前位置标记
	private OnLocationChangedListener mListener; // 定位监听器
	private LocationManagerProxy mAMapLocationManager; // 定位管理器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationsource_activity);
		String title = getIntent().getStringExtra("ExtraTitle");
		mMainTitleView.setText(HelpClass.isEmpty(title) ? "地图" : title);
		// The back button shows only when ExtraHasBack is true; without the extra it is hidden.
		if (getIntent().getBooleanExtra("ExtraHasBack", false)) {
			mMainLeftView.setVisibility(View.VISIBLE);
		} else {
			mMainLeftView.setVisibility(View.GONE);
		}

		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 显示定位按钮
		aMap.setMyLocationEnabled(true);// 显示定位层并开始定位
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates whenever the screen is paused, after the MapView has been paused.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 定位成功后回调：地图显示本机位置，标记移到该处
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Fixes that arrive after deactivate has cleared mListener are dropped.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			LatLng latLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
			// The marker is created on the first fix and only moved afterwards, so there is at
			// most one.
			if (marker == null) {
				marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).title("我的位置")
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
			} else {
				marker.setPosition(latLng);
			}
		}
	}

	/**
	 * Plain Android Location callbacks are left empty; fixes are handled through the AMapLocation
	 * overload.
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
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// This guard means a second activate only swaps the listener and does not register a
		// second update request.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// 定位provider，最短2000毫秒，距离间隔10米
			mAMapLocationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000, 10, this);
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
			mAMapLocationManager.destory();
		}
		// Cleared so the next activate builds a fresh manager.
		mAMapLocationManager = null;
	}
}
