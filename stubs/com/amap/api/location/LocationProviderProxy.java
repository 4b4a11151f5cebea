// Stand-in for AMap location SDK (old LocationManagerProxy API) com.amap.api.location.LocationProviderProxy (provider names).
package com.amap.api.location;

public class LocationProviderProxy {

	/** 高德网络定位 */
	public static final String AMapNetwork = "lbs";
}
