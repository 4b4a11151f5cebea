// Stand-in for AMap search SDK com.amap.api.services.busline.BusLineSearch (only the listener field c_2 that BusLineSearchHandler reads).
package com.amap.api.services.busline;

public class BusLineSearch {

	OnBusLineSearchListener c_2;

	public interface OnBusLineSearchListener {
		void onBusLineSearched(BusLineResult result, int rCode);
	}
}
