// Stand-in for AMap location SDK (old LocationManagerProxy API) com.amap.api.location.LocationManagerProxy: the device's position is the one given by setTestLocation.
package com.amap.api.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {

	/** 所有还在请求定位的实例 */
	private static final List<LocationManagerProxy> sProxies = new ArrayList<LocationManagerProxy>();
	/** 设备最后的位置 */
	private static AMapLocation sLastLocation;

	private final List<AMapLocationListener> mListeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * 设备报告一个新位置：交给所有已登记的监听者（在调用线程上同步回调），
	 * 以后登记的监听者也会收到这个位置。传 null 表示设备没有位置。
	 */
	public static void setTestLocation(AMapLocation location) {
		List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
		synchronized (sProxies) {
			sLastLocation = location;
			if (location == null) {
				return;
			}
			for (LocationManagerProxy proxy : sProxies) {
				listeners.addAll(proxy.mListeners);
			}
		}
		for (AMapLocationListener listener : listeners) {
			listener.onLocationChanged(location);
		}
	}

	/**
	 * 登记监听者；设备已有位置时，随后在主线程上把它报给这个监听者（同真机一样不在本调用内回调）。
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		// provider, minTime and minDistance are ignored: the AMap SDK uses them to choose the
		// source and pace of real fixes, while this stub only replays the last location given to
		// setTestLocation.
		synchronized (sProxies) {
			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
			}
			if (!sProxies.contains(this)) {
				sProxies.add(this);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AMapLocation location;
				synchronized (sProxies) {
					location = mListeners.contains(listener) ? sLastLocation : null;
				}
				if (location != null) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (sProxies) {
			mListeners.remove(listener);
		}
	}

	/** 停止这个实例的全部定位（原SDK即拼作 destory） */
	public void destory() {
		synchronized (sProxies) {
			mListeners.clear();
			sProxies.remove(this);
		}
	}
}
