// Stand-in for AMap 3D map SDK com.amap.api.maps.UiSettings (which map controls are shown).
package com.amap.api.maps;

public class UiSettings {

	private boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		this.myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}
}
