// Stand-in for AMap search SDK com.amap.api.services.busline.BusLineSearch (only the listener field that BusLineSearchHandler reads).
package com.amap.api.services.busline;

public class BusLineSearch {

	OnBusLineSearchListener listener;

	public interface OnBusLineSearchListener {
		void onBusLineSearched(BusLineResult result, int rCode);
	}
}
