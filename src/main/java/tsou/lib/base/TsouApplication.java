package tsou.lib.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.tencent.tauth.Tencent;

import net.tsz.afinal.FinalBitmap;
import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.TsouDetailsActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.notification.TsouNotificationService;

/**
 * 应用基类：初始化配置与资源（由应用覆盖 initConstant/initResource），网络状态、数据缓存和定位
 */
public class TsouApplication extends Application implements AMapLocationListener {

	public static TsouApplication sTsouApplication;
	public static FinalBitmap sFinalBitmap;

	private NotifyLocation mNotifyLocation;
	private LocationManagerProxy mLocationManager;

	/**
	 * 定位完成的回调
	 */
	public interface NotifyLocation {
		void knowLocation();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initConstant and initResource, so subclass overrides can already reach the
		// static instance.
		sTsouApplication = this;
		// Runs before TsouConfig is read below, so values a subclass sets here are in place for
		// Tencent and the push setup.
		initConstant();
		initResource();
		sFinalBitmap = FinalBitmap.create(this);
		StaticConstant.mTencent = Tencent.createInstance(TsouConfig.APP_QQ_ID, this);
		// 启动即定位：位置写入 StaticConstant，供地图、附近商家和天气使用
		startLocationClient();
		if (TsouConfig.HAS_NOTIFICATION) {
			// 推送：通知打开首页或详情页；有网络时启动，之后由 NetworkChangeBroadcastReceiver 在网络恢复时启动
			NetworkChangeBroadcastReceiver.sIntentData = new TsouNotificationService.IntentData(TsouConfig.APP_CID,
					getString(R.string.app_name), AppStart.class, TsouDetailsActivity.class, false, false);
			// Offline at launch, the push service is not started here; only the receiver's later
			// start applies.
			if (isNetworkConnected()) {
				startService(TsouNotificationService.getPendingIntentNew(this, NetworkChangeBroadcastReceiver.sIntentData));
			}
		}
	}

	/** 应用配置，子类覆盖 */
	protected void initConstant() {
	}

	/** 应用资源，子类覆盖 */
	protected void initResource() {
	}

	public AsyncResult.NetType getNetworkType() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return AsyncResult.NetType.NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return AsyncResult.NetType.WIFI;
		}
		String extra = info.getExtraInfo();
		// Non-WiFi connections whose extra info is "cmwap" in any case count as CMWAP. Everything
		// else, including null, counts as CMNET.
		return extra != null && extra.toLowerCase().equals("cmwap") ? AsyncResult.NetType.CMWAP : AsyncResult.NetType.CMNET;
	}

	public boolean isNetworkConnected() {
		return getNetworkType() != AsyncResult.NetType.NONE;
	}

	/**
	 * 缓存不存在或超过有效期
	 */
	public boolean isCacheDataFailure(String key, long time) {
		File file = getFileStreamPath(key);
		// time is in milliseconds and a missing file counts as expired. With time 3600000, a file
		// written two hours ago is expired.
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > time;
	}

	public void saveObject(AsyncResult result, String key) {
		try {
			// key is a plain file name in the app's private files directory and may not contain a
			// path separator. Errors are only logged, so callers can't tell that a save failed.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFileStreamPath(key)));
			out.writeObject(result);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null both for a missing file and for content that can't be read back; the caller
	 * casts the result.
	 */
	public Object readObject(String key) {
		File file = getFileStreamPath(key);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setNotifyLocation(NotifyLocation notifyLocation) {
		mNotifyLocation = notifyLocation;
	}

	/**
	 * 开始定位，结果写入 StaticConstant 后通知 NotifyLocation
	 */
	public void startLocationClient() {
		if (mLocationManager == null) {
			mLocationManager = LocationManagerProxy.getInstance(this);
		}
		// Network provider, at most every 2000 ms or 10 m. Updates stop after the first fix, so
		// call again to refresh.
		mLocationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000, 10, this);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			return;
		}
		StaticConstant.location = location;
		StaticConstant.latitude = location.getLatitude();
		StaticConstant.longitude = location.getLongitude();
		StaticConstant.city = location.getCity();
		// One fix is enough: later moves are not tracked until startLocationClient runs again.
		mLocationManager.removeUpdates(this);
		if (mNotifyLocation != null) {
			mNotifyLocation.knowLocation();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
