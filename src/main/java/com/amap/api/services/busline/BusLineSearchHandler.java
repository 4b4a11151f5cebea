package com.amap.api.services.busline;

import android.os.Handler;
import android.os.Message;

class BusLineSearchHandler extends Handler {

	final BusLineSearch search;

	BusLineSearchHandler(BusLineSearch busLineSearch) {
		this.search = busLineSearch;
	}

	@Override
	public void handleMessage(Message msg) {
		if (search.listener != null) {
			BusLineResult searchResult = null;
			// Only a what of 0 carries a result in obj; any other code reaches the listener with
			// null.
			if (msg.what == 0) {
				searchResult = (BusLineResult) msg.obj;
			}
			search.listener.onBusLineSearched(searchResult, msg.what);
		}
	}
}
