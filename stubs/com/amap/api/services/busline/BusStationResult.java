// Stand-in for AMap search SDK com.amap.api.services.busline.BusStationResult (the answer of a bus station search).
package com.amap.api.services.busline;

public class BusStationResult {
}
