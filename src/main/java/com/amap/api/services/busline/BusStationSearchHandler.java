package com.amap.api.services.busline;

import android.os.Handler;
import android.os.Message;

class BusStationSearchHandler extends Handler {

	final BusStationSearch search;

	BusStationSearchHandler(BusStationSearch busStationSearch) {
		this.search = busStationSearch;
	}

	@Override
	public void handleMessage(Message msg) {
		if (search.listener != null) {
			BusStationResult searchResult = null;
			// A result is read from obj only when what is 0; other codes pass null along with the
			// code.
			if (msg.what == 0) {
				searchResult = (BusStationResult) msg.obj;
			}
			search.listener.onBusStationSearched(searchResult, msg.what);
		}
	}
}
