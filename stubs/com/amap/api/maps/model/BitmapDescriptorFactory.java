// Stand-in for AMap 3D map SDK com.amap.api.maps.model.BitmapDescriptorFactory (makes marker icons from resources).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
