// Stand-in for Baidu map SDK com.baidu.mapapi.navi.BaiduMapNavigation: hands the route to the Baidu Map app as an Intent.
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

	/**
	 * 用 baidumap://map/direction 把起终点交给百度地图客户端；
	 * 没有客户端能接收时抛出 ActivityNotFoundException（未检查异常），由调用方处理。
	 */
	public static void openBaiduMapNavi(NaviPara para, Context context) {
		Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:"
				+ para.startPoint.latitude + "," + para.startPoint.longitude
				+ "|name:" + para.startName
				+ "&destination=latlng:" + para.endPoint.latitude + "," + para.endPoint.longitude
				+ "|name:" + para.endName
				+ "&mode=driving");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new ActivityNotFoundException("No Baidu Map app to navigate: " + uri);
		}
		context.startActivity(intent);
	}
}
