// Stand-in for AMap 3D map SDK com.amap.api.maps.MapView (the map view; an empty FrameLayout holding an AMap).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private static final String KEY_BEARING = "com.amap.api.maps.MapView.bearing";

	private final AMap mMap = new AMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return mMap;
	}

	/** 恢复 onSaveInstanceState 存下的地图朝向 */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_BEARING)) {
			mMap.setCameraBearing(savedInstanceState.getFloat(KEY_BEARING));
		}
	}

	public void onResume() {
		mMap.onResume();
	}

	public void onPause() {
		// 这里不绘制地图，暂停时没有要停下的东西；定位由 LocationSource 自己停
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putFloat(KEY_BEARING, mMap.getCameraPosition().bearing);
	}

	public void onDestroy() {
		mMap.onDestroy();
	}
}
