// Stand-in for AMap search SDK com.amap.api.services.busline.BusStationSearch (only the listener field c_2 that BusStationSearchHandler reads).
package com.amap.api.services.busline;

public class BusStationSearch {

	OnBusStationSearchListener c_2;

	public interface OnBusStationSearchListener {
		void onBusStationSearched(BusStationResult result, int rCode);
	}
}
