// Stand-in for AMap 3D map SDK com.amap.api.maps.model.CameraPosition (where the map camera looks; only its bearing is read).
package com.amap.api.maps.model;

public class CameraPosition {

	/** 地图朝向，正北为0度 */
	public final float bearing;

	public CameraPosition(float bearing) {
		this.bearing = bearing;
	}
}
