// Stand-in for AMap search SDK com.amap.api.services.busline.BusStationSearch (only the listener field that BusStationSearchHandler reads).
package com.amap.api.services.busline;

public class BusStationSearch {

	OnBusStationSearchListener listener;

	public interface OnBusStationSearchListener {
		void onBusStationSearched(BusStationResult result, int rCode);
	}
}
