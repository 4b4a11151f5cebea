// Stand-in for AMap 3D map SDK com.amap.api.maps.AMap (the map: keeps markers, listeners and "my location"; draws nothing).
package com.amap.api.maps;

import java.util.ArrayList;
import java.util.List;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

	/** 定位模式：只定位一次，地图移到定位点 */
	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private final UiSettings mUiSettings = new UiSettings();
	private CameraPosition mCameraPosition = new CameraPosition(0f);

	private OnMarkerClickListener mMarkerClickListener;
	private OnInfoWindowClickListener mInfoWindowClickListener;
	private OnMarkerDragListener mMarkerDragListener;
	private OnMapLoadedListener mMapLoadedListener;
	private InfoWindowAdapter mInfoWindowAdapter;

	private LocationSource mLocationSource;
	private boolean mMyLocationEnabled;
	private int mMyLocationType = LOCATION_TYPE_LOCATE;
	private MyLocationStyle mMyLocationStyle;
	private float mMyLocationRotateAngle;
	private Location mMyLocation;
	private Marker mInfoWindowMarker;

	/** 定位源把位置交给地图：地图记下"我的位置" */
	private final LocationSource.OnLocationChangedListener mOnLocationChangedListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			mMyLocation = location;
		}
	};

	AMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		mMarkers.add(marker);
		return marker;
	}

	/** 地图上所有的标记（按添加顺序） */
	public List<Marker> getMapScreenMarkers() {
		// Every marker ever added is returned, including any off screen; the AMap SDK returns only
		// the markers in the visible area.
		return new ArrayList<Marker>(mMarkers);
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public CameraPosition getCameraPosition() {
		return mCameraPosition;
	}

	void setCameraBearing(float bearing) {
		mCameraPosition = new CameraPosition(bearing);
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		mMyLocationStyle = style;
	}

	public void setMyLocationRotateAngle(float angle) {
		mMyLocationRotateAngle = angle;
	}

	public float getMyLocationRotateAngle() {
		return mMyLocationRotateAngle;
	}

	public void setLocationSource(LocationSource source) {
		mLocationSource = source;
	}

	/** 打开定位层时激活定位源，关闭时停止它 */
	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
		if (mLocationSource == null) {
			return;
		}
		if (enabled) {
			mLocationSource.activate(mOnLocationChangedListener);
		} else {
			mLocationSource.deactivate();
		}
	}

	public boolean isMyLocationEnabled() {
		return mMyLocationEnabled;
	}

	public void setMyLocationType(int type) {
		// The type is stored but nothing reads it, so unlike the SDK it never moves the camera to
		// the location fix.
		mMyLocationType = type;
	}

	/** 定位源最后报来的位置 */
	public Location getMyLocation() {
		return mMyLocation;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mInfoWindowClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		// Stored but never called in this stub; the SDK calls it while the user drags a draggable
		// marker.
		mMarkerDragListener = listener;
	}

	/** 地图在这里没有要加载的瓦片，设置监听时即已加载完成 */
	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mMapLoadedListener = listener;
		// The callback runs at once, inside this setter; the AMap SDK calls onMapLoaded later,
		// when the map has finished loading.
		if (mMapLoadedListener != null) {
			mMapLoadedListener.onMapLoaded();
		}
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	/** Marker.showInfoWindow()：同一时间只显示一个信息窗口，窗口内容先问 InfoWindowAdapter */
	public void showInfoWindow(Marker marker) {
		mInfoWindowMarker = marker;
		if (mInfoWindowAdapter != null && mInfoWindowAdapter.getInfoWindow(marker) == null) {
			mInfoWindowAdapter.getInfoContents(marker);
		}
	}

	public Marker getInfoWindowMarker() {
		return mInfoWindowMarker;
	}

	/** 用户点了标记：监听者不处理时，显示它的信息窗口 */
	public void performMarkerClick(Marker marker) {
		if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(marker)) {
			marker.showInfoWindow();
		}
	}

	/** 用户点了标记的信息窗口 */
	public void performInfoWindowClick(Marker marker) {
		if (mInfoWindowClickListener != null) {
			mInfoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	/** MapView.onResume()：定位层打开时重新激活定位源 */
	void onResume() {
		if (mMyLocationEnabled && mLocationSource != null) {
			mLocationSource.activate(mOnLocationChangedListener);
		}
	}

	/** MapView.onDestroy()：停止定位源 */
	void onDestroy() {
		if (mMyLocationEnabled && mLocationSource != null) {
			mLocationSource.deactivate();
		}
	}
}
