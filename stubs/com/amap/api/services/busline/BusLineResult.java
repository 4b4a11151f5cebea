// Stand-in for AMap search SDK com.amap.api.services.busline.BusLineResult (the answer of a bus line search).
package com.amap.api.services.busline;

public class BusLineResult {
}
