// Stand-in for AMap 3D map SDK com.amap.api.maps.model.Marker (a point on the map, keeps the options it was added with).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

	private final AMap map;
	private LatLng position;
	private final String title;
	private final String snippet;
	private float rotateAngle;

	/**
	 * Keeps only position, title and snippet, unlike real AMap markers.
	 */
	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	/** 显示信息窗口（同一时间地图上只有一个信息窗口） */
	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public boolean isInfoWindowShown() {
		return map.getInfoWindowMarker() == this;
	}
}
