/*
 * Shows a single marker on an AMap MapView at the lat/lng passed in the intent, with its info
 * window open. The MapView needs each Activity lifecycle call forwarded to it, so onCreate,
 * onResume, onPause, onSaveInstanceState and onDestroy pass theirs on.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 名录详情的"到这里去"：在高德地图上标出商家的位置（Extra lat、lng）
 */
public class CompMapActivity extends TsouProtocolActivity {

	private MapView mapView;
	private AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map);
		mMainTitleView.setText("地图");
		mMainLeftView.setVisibility(View.VISIBLE);

		// Missing extras default to 0, which places the marker at latitude 0, longitude 0.
		double lat = getIntent().getDoubleExtra("lat", 0);
		double lng = getIntent().getDoubleExtra("lng", 0);

		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		// Anchor 0.5, 0.5 centres the icon on the point; the title comes from the text_end string.
		Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(lat, lng))
				.title(getString(R.string.text_end)).icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
		marker.showInfoWindow();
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
}
