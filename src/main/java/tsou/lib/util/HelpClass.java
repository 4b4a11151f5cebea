package tsou.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 辅助类
 */
public class HelpClass {

	// 定义地球半径(米)
	private static final double EARTH_RADIUS = 6371229;

	/**
	 * 转成int类型
	 * 
	 * @param tag
	 * @return
	 */
	public static int toInt(Object tag) {
		// Any failure, including a null tag (its NullPointerException is caught) or text such as
		// "1.5", gives the default.
		return toInt(tag, 0);
	}

	/**
	 * 转成int类型
	 * 
	 * @param tag
	 * @param def
	 *            转换失败时返回的默认值
	 * @return
	 */
	public static int toInt(Object tag, int def) {
		int i = 0;
		try {
			i = Integer.parseInt(tag.toString());
		} catch (Exception e) {
			i = def;
		}
		return i;
	}

	/**
	 * 转成float类型，失败时默认返回0
	 * 
	 * @param tag
	 * @return
	 */
	public static float toFloat(Object tag) {
		return toFloat(tag, 0);
	}

	/**
	 * 转成float类型
	 * 
	 * @param tag
	 * @param def
	 *            转换失败时返回的默认值
	 * @return
	 */
	public static float toFloat(Object tag, float def) {
		float i = 0;
		try {
			// Null or unparsable input gives def. Text such as "NaN" parses and is returned as
			// NaN.
			i = Float.parseFloat(tag.toString());
		} catch (Exception e) {
			i = def;
		}
		return i;
	}

	/**
	 * 转成long类型，失败时返回默认值0
	 * 
	 * @param tag
	 * @return
	 */
	public static long toLong(Object tag) {
		return toLong(tag, 0);
	}

	/**
	 * 转成long类型
	 * 
	 * @param tag
	 * @return
	 */
	public static long toLong(Object tag, long def) {
		long i = 0;
		try {
			i = Long.parseLong(tag.toString());
		} catch (Exception e) {
			i = def;
		}
		return i;
	}

	/**
	 * 判断对象是否为null或"" （CharSequence类型）
	 * 
	 * @param cs
	 * @return
	 */
	public static boolean isEmpty(CharSequence cs) {
		// True for null or zero length. A string of spaces counts as not empty.
		return !(cs != null && !(cs.toString().equals("")));
	}

	/**
	 * 判断一系列对象是否为null或"" （仅方便于是判断数组）
	 * 
	 * @param os
	 * @return
	 */
	public static boolean isEmpty(Object... os) {
		// Returns false as soon as one non-empty CharSequence is found. Other object types are
		// ignored, so isEmpty(5) and a null array are both true.
		if (os != null)
			for (Object o : os) {
				if (o != null && o instanceof CharSequence
						&& !isEmpty((CharSequence) o))
					return false;
			}
		return true;
	}

	/**
	 * 判断一个字符串是否与其中任何一个字符串相等
	 * 
	 * @param str
	 *            源字符串
	 * @param args
	 *            需要检测的字符串数组
	 * @return 是否相等
	 */
	public static boolean isEqual(CharSequence str, CharSequence... args) {
		// A null str matches only when the args array itself is null. equals() is used, so a
		// StringBuilder never equals a String with the same text.
		if (str == null)
			return args == null;
		if (args != null)
			for (CharSequence temp : args)
				if (str.equals(temp))
					return true;
		return false;
	}

	/**
	 * 判断字符串既不为NULL，也不是其中的任何一个字符串
	 * 
	 * @param cs
	 *            源字符串
	 * @param args
	 *            需要检测的字符串数组
	 * @return 是否相等
	 */
	public static boolean isNotEquals(CharSequence cs, CharSequence... args) {
		// Empty or null cs, or a null args array, gives false.
		if (isEmpty(cs) || args == null)
			return false;
		if (args != null)
			for (CharSequence temp : args)
				if (cs.equals(temp))
					return false;
		return true;
	}

	/** 字符串首字母大写 */
	public static String firstLetterToUpper(String str) {
		// Empty strings come back unchanged. A null str throws.
		if (str.length() == 0)
			return str;
		char[] strarr = str.toCharArray();
		strarr[0] = Character.toUpperCase(strarr[0]);
		return String.valueOf(strarr);
	}

	/** 去字符串edtText的html标签 */
	public static CharSequence html(String str) {
		return isEmpty(str) ? "" : Html.fromHtml(str);
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param context
	 * @param view
	 */
	public static void hideTheKeyboard(Context context, View view) {
		InputMethodManager mInputMethodManger = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputMethodManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static StringBuilder mFormatBuilder = new StringBuilder();
	private static Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

	/** 毫秒转时间（02:59） */
	public static String stringForTime (int es)
	{
		int elapsedSeconds = es / 1000;
		int secs = elapsedSeconds % 60;
		int mins = (elapsedSeconds / 60) % 60;
		int hours = elapsedSeconds / 3600;

		mFormatBuilder.setLength(0);
		if (hours > 0)
			return mFormatter.format(Locale.getDefault(), "%d:%02d:%02d", hours, mins, secs).toString();
		else
			return mFormatter.format(Locale.getDefault(), "%02d:%02d", mins, secs).toString();
	}
	
	/** 获取时间格式 */
	@SuppressLint("SimpleDateFormat")
	public static Date getDateByString(final String time) {
		// Returns null for null input, or for text not in the form "yyyy-MM-dd HH:mm:ss".
		Date date = null;
		if (time != null) {
			final String date_format = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat format = new SimpleDateFormat(date_format);
			try {
				date = format.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	/**
	 * 时间转换
	 * 
	 * @param time
	 *            要转换的时间（秒）
	 * @return 格式为 00:01 或 12:00 或 06:12:34 (不足10时首位加0)
	 */
	public static String getFormatedTime(long time) {
		// The cast binds before the division. 3725 s gives "01:02:05", and 59 s gives "00:59".
		int hour = (int) time / 3600;
		int mini = (int) (time % 3600 / 60);
		int second = (int) time % 60;
		return hour == 0 ? String.format(Locale.getDefault(), "%02d:%02d",
				mini, second) : String.format(Locale.getDefault(),
				"%02d:%02d:%02d", hour, mini, second);
	}

	private static StringBuffer strBuffer = new StringBuffer();;

	public static String getTime() {
		// No separators are added and only minutes are zero-padded: 9:05:07 gives "9057", and
		// 14:30:45 gives "143045".
		strBuffer.setLength(0);
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		strBuffer.append(hour);
		if (minute < 10) {
			strBuffer.append(0).append(minute);
		} else {
			strBuffer.append(minute);
		}
		strBuffer.append(second);
		return strBuffer.toString();
	}

	/**计算两项坐标之间距离
	 * @param lat1
	 * @param longt1
	 * @param lat2
	 * @param longt2
	 * @return
	 * @throws Exception
	 */
	public static double distance(double lat1, double longt1, double lat2,
			double longt2) throws Exception {
		double x, y, out;
		double PI = Math.PI;
		// A flat-earth approximation, fine for short distances. One degree of latitude apart gives
		// 111.20 km.
		x = (longt2 - longt1) * PI * EARTH_RADIUS
				* Math.cos(((lat1 + lat2) / 2) * PI / 180) / 180;
		y = (lat2 - lat1) * PI * EARTH_RADIUS / 180;
		out = Math.hypot(x, y) / (double) 1000;
		// Locale.US forces a '.' decimal point so Double.valueOf can parse the two-decimal
		// kilometre string.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		String result = df.format(out);
		return Double.valueOf(result);
	}

	public static void hideSoftKeyboard(EditText editor, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
	}

}
