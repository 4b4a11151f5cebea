package tsou.lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.LocationSourceActivity;
import tsou.lib.activity.MainCollectionActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.DeviceInfo;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.view.ResideMenu;
import tsou.lib.view.ResideMenuItem;
import tsou.share.UMShareUtil;
import tsou.zxing.MipcaActivityCapture;

/**
 * Static state allows only one loading dialog and one pending timeout across the whole app; every
 * call goes through onCreateDialog and onfinishDialog.
 */
@SuppressLint("DefaultLocale")
public class Utils {
	private static final String CPU_INFO_ARM = "armv";
	private static final String CPU_INFO_FEATURES = "features";
	private static Context context;
	private static ProgressDialog dialog;
	public static final int Dialog_S = 1001;
	private static TimerTask mSendTimer;

	public static boolean isBoth = true;
	public static UMShareUtil umShareUtil;

	public static UMShareUtil getUmShareUtil(Context context){
		// The cast needs an Activity. While umShareUtil is null, each call builds a new instance
		// and does not store it.
		return umShareUtil==null?new UMShareUtil((Activity) context,TsouConfig.APP_WX_ID,TsouConfig.APP_WX_KEY,TsouConfig.APP_QQ_ID,TsouConfig.APP_QQ_KEY,
				TsouConfig.HAS_QQ_QZone,TsouConfig.HAS_WX_CIRCLE,TsouConfig.HAS_EMAIL,TsouConfig.HAS_SMS,TsouConfig.HAS_QQ):umShareUtil;
	}
	/**
	 * True as soon as any network reports CONNECTED. A missing service or any exception gives
	 * false.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	public static void hideSoftInputFromWindow(IBinder windowToken,
			Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏键盘
		// Only hides the keyboard when the input method is active for this process.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/**
	 * Reads the two characters after "armv", trims them, and keeps everything up to the last
	 * digit. "armv7l" gives "7l", whose last digit is at 0, so "7" parses to 7. "a7" fails to
	 * parse, and no digit at all leaves digitLength at 0; both return the default 7.
	 */
	public static int getCpuVersion(String cupInfo) {
		Integer cupI = 7;
		int cupStartIndex = cupInfo.indexOf(CPU_INFO_ARM);
		// Needs at least two characters after "armv", or substring throws.
		String cpuVersionTmp = cupInfo.substring(cupStartIndex + 4,cupStartIndex + 6).trim();
		int digitLength = -1;
		for (int i = 0; i < cpuVersionTmp.length(); i++) {
			if (Character.isDigit(cpuVersionTmp.charAt(i))) {
				digitLength = i;
			}
		}
		digitLength = digitLength + 1;
		if (digitLength > 0) {
			String s = cpuVersionTmp.substring(0, digitLength);
			try {
				cupI = Integer.valueOf(s);
			} catch (NumberFormatException ne) {
			}
		}
		return cupI;
	}

	/**
	 * 获取处理器版本
	 * @param cupInfo
	 * @return armv7
	 */
	public static String getArmType(String cupInfo) {
		String cpuVersionTmp = "";
		int cupStartIndex = cupInfo.indexOf(CPU_INFO_ARM);
		// Gives "armv" plus the next two characters, e.g. "armv7l". Gives "" when "armv" is
		// absent. At least six characters must follow the match start.
		if (cupStartIndex != -1)
			cpuVersionTmp = cupInfo.substring(cupStartIndex,cupStartIndex + 6).trim();
		return cpuVersionTmp;
	}

	public static String[] getCpuInfo() {
		String line;
		String path = "/proc/cpuinfo";
		String[] cpuInfo = {"", ""};
		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			// Lines are lowercased first, so both checks are case-insensitive. For each slot the
			// last matching line wins.
			while ((line = reader.readLine()) != null) {
				line = line.toLowerCase();
				if (line.contains(CPU_INFO_ARM)) {
					cpuInfo[0] = line;
					// A line holding both "armv" and "features" fills only slot 0.
					continue;
				}
				if (line.contains(CPU_INFO_FEATURES)) {
					cpuInfo[1] = line;
				}
			}
			reader.close();
		} catch (IOException e) {
		}
		// Slots stay "" when the file cannot be read, so callers never get null.
		return cpuInfo;
	}

	/**
	 * 获取应用传过来的设备参数
	 * @param context
	 * @return
	 */
	public static DeviceInfo getDeviceInfo(Activity context) {
		DeviceInfo deviceInfo = new DeviceInfo();
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(displaysMetrics);
		deviceInfo.screenWidth = displaysMetrics.widthPixels;
		deviceInfo.screenHeight = displaysMetrics.heightPixels;

		deviceInfo.screenType = 1;
		deviceInfo.sdkVersion = Build.VERSION.SDK_INT;
		String[] cpu = getCpuInfo();
		// cpu[0] is already lowercase. An empty slot yields an empty cpuVersion.
		deviceInfo.cpuVersion = getArmType(cpu[0].toLowerCase());
		deviceInfo.machineType = 1;
		deviceInfo.manufacturer = Build.MANUFACTURER;
		deviceInfo.model = Build.MODEL;
		return deviceInfo;
	}

	public static byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 100. Any alpha channel is lost.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// ByteArrayOutputStream keeps its buffer after close, so reading it here is valid.
		return out.toByteArray();
	}

	/**
	 * Built when the class loads, so messages run on the looper of that thread. It lets the
	 * timer's toast be posted from the Timer thread.
	 */
	public static Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Dialog_S:
				// Uses the context saved by the latest onCreateDialog.
				ToastShow.getInstance(context).show("请检查网络连接");
				break;
			}
		}

	};

	public static void onCreateDialog(Context mContext) {
		if (mContext instanceof Activity) {
			// Climbs to the outermost parent so the dialog belongs to the top-level activity, not
			// an embedded child.
			while (((Activity) mContext).getParent() != null) {
				mContext = ((Activity) mContext).getParent();
			}
		}
		// Closes any earlier dialog and cancels its timeout first, so only one stays open and an
		// old timer cannot close the new one.
		onfinishDialog();
		context = mContext;
		dialog = new ProgressDialog(mContext);
		dialog.setMessage(mContext.getResources().getText(R.string.loading));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		// Each call starts a new Timer thread. Cancelling the task in onfinishDialog keeps it from
		// firing.
		Timer timer = new Timer();

		// 10秒后自动关闭对话框并提示检查网络
		mSendTimer = new TimerTask() {

			@Override
			public void run() {
				onfinishDialog();
				mHandler.sendEmptyMessage(Dialog_S);
			}
		};
		// 1000 * 10 ms = 10 s. If the dialog is still up, it closes and the network toast appears.
		timer.schedule(mSendTimer, 1000 * 10);
	}

	public static void onfinishDialog() {
		// Cancelling first stops a normal finish from being followed by the "check network" toast.
		// Repeated calls do nothing more.
		if (mSendTimer != null) {
			mSendTimer.cancel();
			mSendTimer = null;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 获取应用版本
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			String versionName = pi.versionName;
			versionCode = pi.versionCode;
			System.out.println("version  info " + versionCode + "     "
					+ versionName);
			// A missing package, any exception, or a non-positive code all give 0.
			if (versionCode <= 0) {
				return 0;
			}
		} catch (Exception e) {
			Log.w("VersionInfo", "Exception", e);
		}
		return versionCode;
	}

	/**
	 * 获取设备的IMEI号
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * 获取当前运行的应用名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getAPPname(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns the label of the first running process whose name resolves as an installed
		// package. Lookups that throw are skipped. Gives null when none resolves.
		List processes = am.getRunningAppProcesses();
		for (Iterator iterator = processes.iterator(); iterator.hasNext();) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator
					.next();
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo ai = pm.getApplicationInfo(info.processName,
						PackageManager.GET_META_DATA);
				CharSequence appName = pm.getApplicationLabel(ai);
				if (appName == null) {
					continue;
				}
				return appName.toString();
			} catch (Exception e) {
			}
		}
		return null;
	}

	// 缩小超出限制尺寸的图片
	public static Bitmap resizeBitmap(Bitmap bmp, int w, int h) {
		Bitmap rs = null;
		if (bmp == null) {
			return rs;
		}
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();
		// Returns the same instance only when both sides are strictly under the limits.
		if (bmpW < w && bmpH < h) {
			return bmp;
		}
		// Each axis scales on its own, so the aspect ratio can change. 2000x1000 with limits
		// 1000x1000 gives scaleW 0.5 and scaleH 1, since 1000 is not greater than 1000, so the
		// result is 1000x1000. An image exactly at the limits is copied at scale 1.
		float scaleW = 1;
		float scaleH = 1;
		if (bmpW > w) {
			scaleW = w / (float) bmpW;
		}
		if (bmpH > h) {
			scaleH = h / (float) bmpH;
		}
		Matrix mt = new Matrix();
		mt.postScale(scaleW, scaleH);
		return Bitmap.createBitmap(bmp, 0, 0, bmpW, bmpH, mt, true);

	}

	public static String getDownloadFileName(HttpResponse response) {
		Header[] hs = response.getAllHeaders();
		for (Header h : hs) {
			String s = "";
			try {
				// Every header value is URL-decoded as UTF-8 before the search, so "%20" and "+"
				// become spaces. Headers are tried in order, and the first with filename="..."
				// wins.
				s = URLDecoder.decode(h.getValue(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			int start = s.indexOf("filename=\""); // 寻找s中第一个符合"filename=\""的子字符串的位置(索引)
			// 如果没有找到（start == -1），则会出现StringIndexOutOfBoundsException
			if (start >= 0) {
				// "filename=" is 9 characters, plus 1 for the opening quote. For filename="a.txt"
				// at index 0, start is 10.
				start = start + "filename=".length() + 1; // 把索引设置到第一个"\""的后面
				int end = s.indexOf("\"", start); // 从索引start开始，寻找下一个"\""的位置
				String filename = s.substring(start, end); // 读取字符串
				return filename;
			}
		}
		// Null when no header carries a quoted filename.
		return null;
	}

	/**
	 * 将可序列化对象保存到应用私有文件
	 * 
	 * @return 保存成功返回true，否则返回false
	 */
	public static boolean saveObject(Context context, Serializable ser,
			String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any earlier file with the same name.
			fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			// The finally block still runs after this return. A failed close does not change the
			// true result.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				// Either stream can be null here if opening failed. The NullPointerException is
				// swallowed.
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取序列化对象缓存
	 */
	public static Serializable readObject(Context context, String file) {
		// A missing file gives null without trying to open it.
		if (!isExistDataCache(context, file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			// 缓存文件损坏时删除
			if (e instanceof InvalidClassException || e instanceof EOFException) {
				try {
					File data = context.getFileStreamPath(file);
					data.delete();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * 判断缓存数据是否存在
	 */
	public static boolean isExistDataCache(Context context, String cachefile) {
		boolean exist = false;
		// Same private files directory that openFileOutput and openFileInput use.
		File data = context.getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}

	// 按照片exif中的方向返回旋转后的图片
	public static Bitmap rotateBitmap(String strFilePath, Bitmap bmp) {
		Matrix matrix = new Matrix();
		// The degree is 0 when there is no EXIF orientation, so the result is then an unrotated
		// copy.
		matrix.postRotate(readPicDegree(strFilePath));
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);
	}

	/**
	 * 读取照片exif信息中的旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return角度
	 */
	@SuppressLint("NewApi")
	public static int readPicDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = null;
			exifInterface = new ExifInterface(path);
			if (exifInterface != null) {
				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				// Only plain rotations are mapped. Flipped or transposed orientations, and read
				// errors, give 0.
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static void setUpMenu(final Context context,final ResideMenu resideMenu,int winW,int bottomH) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		resideMenu.setBackground(R.drawable.menubar_bg);
		// The context must be an Activity. Items are added in TAB_BOTTOM_TYPE order.
		resideMenu.attachToActivity((Activity) context);
		// create menu items;

		for (int i = 0; i < TsouConfig.TAB_BOTTOM_TYPE.length; i++) {
			final BottomType type = TsouConfig.TAB_BOTTOM_TYPE[i];
			// Types without a case below, such as SPECIAL0 and SPECIAL1, keep this HOME icon and
			// label, while their click still follows their own type.
			ResideMenuItem item = new ResideMenuItem(context, getBottomImgId(BottomType.HOME), "首页",winW,bottomH);
			switch (type) {
			case HOME:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.HOME), "首页",winW,bottomH);
				break;
			case PERSEONAL:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.PERSEONAL), "个人中心",winW,bottomH);
				break;
			case COLLECTION:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.COLLECTION), "收藏",winW,bottomH);
				break;
			case MAP:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.MAP), "地图",winW,bottomH);
				break;
			case SET:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.SET), "设置",winW,bottomH);
				break;
			case MORE:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.MORE), "更多",winW,bottomH);
				break;
			case SEARCH:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.SEARCH), "搜索",winW,bottomH);
				break;
			case COMMENT:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.COMMENT), "评论",winW,bottomH);
				break;
			case SHARE:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.SHARE), "分享",winW,bottomH);
				break;
			case SHOPPING:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.SHOPPING), "购物",winW,bottomH);
				break;
			case OTHER:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.OTHER), "其他",winW,bottomH);
				break;
			case SAOYISAO:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.SAOYISAO), "扫一扫",winW,bottomH);
				break;
			case ABOUT:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.ABOUT), "关于我们",winW,bottomH);
				break;
			case APPSHARE:
				item = new ResideMenuItem(context, getBottomImgId(BottomType.APPSHARE), "软件分享",winW,bottomH);
				break;
			default:
				break;
			}
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// type is final per iteration, so each item's listener keeps its own type.
					switch (type) {
					case HOME:
						resideMenu.closeMenu();
						break;
					case PERSEONAL://个人中心
						// Logged-out users go to LoadOrRegister with request code 0 and a task
						// extra, so the result reaches the calling Activity.
						if (isUserLogin()) {
							context.startActivity(new Intent(context,	PersonalCenterActivity.class).putExtra("ExtraHasBack", true));
						} else {
							((Activity) context).startActivityForResult(new Intent(
									context, LoadOrRegister.class).putExtra("Extra",
									LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra("ExtraHasBack", true), 0);
						}
						resideMenu.closeMenu();
						break;
					case COLLECTION://收藏
						if (isUserLogin()) {
							Intent intent = new Intent(context,MainCollectionActivity.class);
							intent.putExtra("ExtraTitle",context.getString(R.string.collection_title));
							intent.putExtra("ExtraHasBack", true);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context,LoadOrRegister.class).putExtra("Extra",LoadOrRegister.TASK_COLLECT).putExtra("ExtraHasBack", true);
							((Activity)context).startActivityForResult(intent, 0);
						}
						resideMenu.closeMenu();
						break;
					case MAP:
						context.startActivity(new Intent(context,LocationSourceActivity.class).putExtra("ExtraHasBack", true));
						resideMenu.closeMenu();
						break;
					case SET:
						context.startActivity(new Intent(context,MainSettingActivity.class));
						resideMenu.closeMenu();
						break;
					case MORE:
						context.startActivity(new Intent(context,MainSettingActivity.class));
						resideMenu.closeMenu();
						break;
					case SEARCH:
						context.startActivity(new Intent(context,MainSearchActivity.class).putExtra("ExtraHasBack", true));
						resideMenu.closeMenu();
						break;
					case COMMENT:
						resideMenu.closeMenu();
						break;
					case SHARE:
						resideMenu.closeMenu();
						break;
					case SHOPPING:
						resideMenu.closeMenu();
						break;
					case OTHER:
						resideMenu.closeMenu();
						break;
					case SAOYISAO:
						// The menu closes before the scanner starts here, unlike the other cases.
						resideMenu.closeMenu();
						context.startActivity(new Intent(context, MipcaActivityCapture.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						break;
					case SPECIAL0:
						resideMenu.closeMenu();
						break;
					case SPECIAL1:
						resideMenu.closeMenu();
						break;
					case ABOUT:
						resideMenu.closeMenu();
						break;
					case APPSHARE:
						String indent = TsouConfig.APP_SHARE_URL_INDENT;
						// A value starting with "http" is linked as-is. Any other value is
						// appended to the download host.
						indent = indent.startsWith("http")?("<a href='"+indent+"'>"+indent+"</a>"):("<a href='http://download.example/"+indent+"'>http://download.example/"+indent+"</a>");
						Spanned shareText = Html.fromHtml(indent);
						// With system sharing off, this item only closes the menu.
						if (TsouConfig.SETTING_SHARE_IN_SYSTEM) { // 调用系统的分享
							Intent softwareShare = new Intent(Intent.ACTION_SEND);
							softwareShare.setType("text/plain");
							softwareShare.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.app_name));
							// Joining a Spanned into a String keeps only its text, so the link URL
							// appears as plain text.
							softwareShare.putExtra(Intent.EXTRA_TEXT,"我正在使用“"+context.getString(R.string.app_name)+ "”,这是一款非常好的软件，推荐给你哦！下载地址 "+shareText);
							context.startActivity(Intent.createChooser(softwareShare,"分享到"));
						}
						resideMenu.closeMenu();
						break;
									

					default:
						break;
					}
				}
			});
			resideMenu.addMenuItem(item);
		}
	}
	
	
	/**
	 * Inner non-static class, so it needs a Utils instance to be created. It has no SAOYISAO case;
	 * that type falls to default and leaves the menu open.
	 */
	class myOnclick implements OnClickListener{
		ResideMenu resideMenu;
		BottomType mytype;
		private Context context;
		public myOnclick(Context context,BottomType type,ResideMenu menu) {
			mytype = type;
			resideMenu = menu;
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			switch (mytype) {
			case HOME:
				resideMenu.closeMenu();
				break;
			case PERSEONAL://个人中心
				if (isUserLogin()) {
					context.startActivity(new Intent(context,	PersonalCenterActivity.class).putExtra("ExtraHasBack", true));
				} else {
					((Activity) context).startActivityForResult(new Intent(
							context, LoadOrRegister.class).putExtra("Extra",
							LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra("ExtraHasBack", true), 0);
				}
				resideMenu.closeMenu();
				break;
			case COLLECTION://收藏
				if (isUserLogin()) {
					Intent intent = new Intent(context,MainCollectionActivity.class);
					intent.putExtra("ExtraTitle",context.getString(R.string.collection_title));
					intent.putExtra("ExtraHasBack", true);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context,LoadOrRegister.class).putExtra("Extra",LoadOrRegister.TASK_COLLECT).putExtra("ExtraHasBack", true);
					((Activity)context).startActivityForResult(intent, 0);
				}
				resideMenu.closeMenu();
				break;
			case MAP:
				context.startActivity(new Intent(context,LocationSourceActivity.class).putExtra("ExtraHasBack", true));
				resideMenu.closeMenu();
				break;
			case SET:
				context.startActivity(new Intent(context,MainSettingActivity.class));
				resideMenu.closeMenu();
				break;
			case MORE:
				context.startActivity(new Intent(context,MainSettingActivity.class));
				resideMenu.closeMenu();
				break;
			case SEARCH:
				context.startActivity(new Intent(context,MainSearchActivity.class).putExtra("ExtraHasBack", true));
				resideMenu.closeMenu();
				break;
			case COMMENT:
				resideMenu.closeMenu();
				break;
			case SHARE:
				resideMenu.closeMenu();
				break;
			case SHOPPING:
				resideMenu.closeMenu();
				break;
			case OTHER:
				resideMenu.closeMenu();
				break;
			case SPECIAL0:
				resideMenu.closeMenu();
				break;
			case SPECIAL1:
				resideMenu.closeMenu();
				break;
			case ABOUT:
				resideMenu.closeMenu();
				break;
			case APPSHARE:
				String indent = TsouConfig.APP_SHARE_URL_INDENT;
				indent = indent.startsWith("http")?("<a href='"+indent+"'>"+indent+"</a>"):("<a href='http://download.example/"+indent+"'>http://download.example/"+indent+"</a>");
				Spanned shareText = Html.fromHtml(indent);
				if (TsouConfig.SETTING_SHARE_IN_SYSTEM) { // 调用系统的分享
					Intent softwareShare = new Intent(Intent.ACTION_SEND);
					softwareShare.setType("text/plain");
					softwareShare.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.app_name));
					softwareShare.putExtra(Intent.EXTRA_TEXT,"我正在使用“"+context.getString(R.string.app_name)+ "”,这是一款非常好的软件，推荐给你哦！下载地址 "+shareText);
					context.startActivity(Intent.createChooser(softwareShare,"分享到"));
				}
				resideMenu.closeMenu();
				break;
			default:
				break;
			}
		}
		
	}

	private static int getBottomImgId(BottomType type) {
		// Types without a drawable give 0.
		int id = 0;
		switch (type) {
			case HOME:
				id = R.drawable.bottom_home;
				break;
			case PERSEONAL:
				id = R.drawable.bottom_personal;
				break;
			case COLLECTION:
				id = R.drawable.bottom_collection;
				break;
			case MAP:
				id = R.drawable.bottom_map;
				break;
			case SET:
				id = R.drawable.bottom_set;
				break;
			case MORE:
				id = R.drawable.bottom_more;
				break;
			case SEARCH:
				id = R.drawable.bottom_search;
				break;
			case COMMENT:
				id = R.drawable.bottom_comment;
				break;
			case SHARE:
				id = R.drawable.bottom_share;
				break;
			case SHOPPING:
				id = R.drawable.bottom_shopping;
				break;
			case OTHER:
				id = R.drawable.bottom_other;
				break;
			case SAOYISAO:
				id = R.drawable.bottom_saoyisao;
				break;
			case SPECIAL0:
				id = R.drawable.bottom_special0;
				break;
			case SPECIAL1:
				id = R.drawable.bottom_special1;
				break;
			case ABOUT:
				id = R.drawable.bottom_about;
				break;
			case APPSHARE:
				id = R.drawable.bottom_app_share;
				break;
			default:
				break;
		}
		return id;
	}
	protected static boolean isUserLogin() {
		// A user counts as logged in exactly when AppShareData.userId is non-empty, as judged by
		// HelpClass.isEmpty.
		return !HelpClass.isEmpty(AppShareData.userId);
	}
}
