// Stand-in for AMap 3D map SDK com.amap.api.maps.model.BitmapDescriptor (the icon of a marker: a drawable resource id).
package com.amap.api.maps.model;

public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
