/*
 * Process-wide mutable state: screen size, location result, settings data and references to the
 * current user's views. All of it is public static fields with no locking, so the values are lost
 * when the process restarts, and reads from other threads may see stale data.
 */
package tsou.lib.config;

import java.util.ArrayList;
import java.util.List;

import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.tencent.tauth.Tencent;

import tsou.lib.base.TsouBean;

/**
 * 运行时的全局状态
 */
public class StaticConstant {
	/** 屏幕宽高 */
	public static int sWidth;
	public static int sHeight;

	/** 定位结果 */
	public static AMapLocation location;
	public static double latitude;
	public static double longitude;
	public static String city;

	/** 关于我们、新手帮助等 */
	public static List<TsouBean> SETTING_ABOUT_DATA = new ArrayList<TsouBean>();

	public static TsouBean adbean;
	public static String searchType = "";
	public static boolean isShowPic;
	public static boolean isBuying;
	public static boolean cartAdd;

	public static String currentImageUrl;
	public static ImageView currentImageLogo;
	public static TextView currentUser;

	public static Tencent mTencent;
}
