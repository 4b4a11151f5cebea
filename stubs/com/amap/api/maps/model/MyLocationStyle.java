// Stand-in for AMap 3D map SDK com.amap.api.maps.model.MyLocationStyle (how the "my location" dot is drawn).
package com.amap.api.maps.model;

public class MyLocationStyle {

	private BitmapDescriptor myLocationIcon;
	private int strokeColor;
	private float strokeWidth;
	private int radiusFillColor;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.myLocationIcon = icon;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.radiusFillColor = color;
		return this;
	}
}
