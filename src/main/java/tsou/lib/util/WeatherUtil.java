package tsou.lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.WeatherBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;

public class WeatherUtil {

	private static String URL = "http://www.webxml.com.cn/webservices/weatherwebservice.asmx";
	private static final String NAMESPACE = "http://WebXml.com.cn/";
	private static final String METHOD_NAME = "getWeatherbyCityName";
	private static String SOAP_ACTION = "http://WebXml.com.cn/getWeatherbyCityName";
	private static SoapObject detail;// 用于获取天气数据
	private static String weatherToday;// 调用外部接口把数据保存到weatherToday

	/**
	 * 获取天气 返回天气状况、温度以及IP
	 * 
	 * @return
	 */
	public static ArrayList<String> getWeatherInfo() {
		// The result list holds the weather text, the temperature and this IP, in that order;
		// getTemp relies on indexes 1 and 2.
		String cityIP = getCityIP();
		String cityName = getCityByIp();
		System.out.println("WeatherIP  " + cityName);
		// getWeather stores its result in the static detail field; if it fails, detail keeps the
		// previous value or stays null, and parseWeather then throws, so this method returns null.
		getWeather(cityName);
		ArrayList<String> arrayList = null;
		try {
			arrayList = parseWeather(detail);
			System.out.println("WeatherIP  " + arrayList.toString());
			if (arrayList != null) {
				arrayList.add(cityIP);
				System.out.println("WeatherIP  " + arrayList.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/** 获取IP */
	public static String getCityIP() {
		String address = "http://iframe.ip138.com/ic.asp";
		String Str = "";
		String strip = "";
		try {
			URL url = new URL(address);
			InputStream in = url.openConnection().getInputStream();
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(isr);
			while (true) {
				String input = br.readLine();
				if (input == null)
					break;
				Str += input;
			}
			System.out.println(" Str " + Str);
			// The IP is the text between the first "[" and the first "]", e.g. "...[x]..." gives
			// "x". If either bracket is missing, substring throws and the empty string is
			// returned.
			int strStart = Str.indexOf("[");
			int strEnd = Str.indexOf("]");
			strip = Str.substring(strStart + 1, strEnd);
			System.out.println(" strip " + strip);
			return strip;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strip;

	}

	/** 根据获取的IP获取城市 */
	public static String getCityByIp() {
		// Each getCityIP call is a separate request.
		System.out.println(" strip1 " + getCityIP());

		String getIP = getCityIP();
		System.out.println(" getIP " + getIP);
		String getCity = "";
		try {

			URL url = new URL("http://whois.pconline.com.cn/ip.jsp?ip="
					+ getIP);
			HttpURLConnection connect = (HttpURLConnection) url
					.openConnection();
			InputStream in = connect.getInputStream();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buff = new byte[256];
			int rc = 0;
			while ((rc = in.read(buff, 0, 256)) > 0) {
				outStream.write(buff, 0, rc);
			}
			System.out.println(outStream);
			byte[] b = outStream.toByteArray();
			outStream.close();
			in.close();
			connect.disconnect();
			// The lookup page's body is decoded as GBK.
			String address = new String(b, "GBK");

			// Later checks overwrite earlier ones. With a province the city lies between "省" and
			// "市", e.g. "广东省深圳市…" gives "深圳". If "市" is missing, substring throws and getCity
			// keeps its earlier value.
			if (address.startsWith("北") || address.startsWith("上")
					|| address.startsWith("重")) {
				getCity = address.substring(0, address.indexOf("市"));
			}
			if (address.startsWith("香")) {
				getCity = address.substring(0, address.indexOf("港"));
			}
			if (address.startsWith("澳")) {
				getCity = address.substring(0, address.indexOf("门"));
			}
			if ((address.indexOf("省")) != -1) {
				getCity = address.substring((address.indexOf("省") + 1),
						address.indexOf("市"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(" getCity " + getCity);
		return getCity;

	}

	/** 实现天气预报返回XML格式天气信息 */
	public static void getWeather(String cityName) {
		try {
			System.out.println("rpc" + "------");
			SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);// 用NAMESPACE，METHOD_NAME实例化对象
			System.out.println("rpc" + rpc);
			System.out.println("cityName is " + cityName);
			rpc.addProperty("theCityName", cityName);// 设置城市名参数
			HttpTransportSE ht = new HttpTransportSE(URL);// 创建到服务地址的传输对象
			ht.debug = true;// 开启调试
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);// 用envelope对象存储keyvalue
			envelope.bodyOut = rpc;// envelope序列化
			// Required by .NET asmx services so that parameters are sent in the method namespace.
			envelope.dotNet = true;// 生成的SOAP数据在.dotnet下创建的服务间运行。
			envelope.setOutputSoapObject(rpc);// 生成输出
			ht.call(SOAP_ACTION, envelope);// 通过call对象，调用网页服务，分别传入envelope(含有序列化数据)。SOAP_ACTION（网络地址）。返回的XML数据返到SoapObject
			SoapObject result = (SoapObject) envelope.bodyIn;
			detail = (SoapObject) result
					.getProperty("getWeatherbyCityNameResult");
			System.out.println("result" + result);
			System.out.println("detail" + detail);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/** 处理SOAP数据，返回今天的天气状况和气温 */
	private static ArrayList<String> parseWeather(SoapObject detail)
			throws UnsupportedEncodingException {
		ArrayList<String> info = new ArrayList<String>();
		// Property 6 must contain a space; the text after the first space is the weather,
		// otherwise an ArrayIndexOutOfBoundsException reaches the caller.
		String date = detail.getProperty(6).toString();
		weatherToday = weatherToday + "\n天气：" + date.split(" ")[1];
		weatherToday = weatherToday + "\n气温："
				+ detail.getProperty(5).toString();
		info.add(date.split(" ")[1]);
		info.add(detail.getProperty(5).toString());
		System.out.println("weatherToday is " + weatherToday);
		return info;
	}

	private static String mWeatherURL = "http://appserver.weatherfeed.example/Weather/Weather?city=";

	public static WeatherBean getWeatherJosn(String str, Context c) {
		WeatherBean bean = null;
		String getURL = "http://appserver.weatherfeed.example/Weather/?str=" + str;
		String json = "";
		try {
			json = Protocol.getInstance(c).getHttpGep(getURL);
			if (json != null && !json.equals("")) {
				System.out.println("json1  " + json);
				JSONObject o = new JSONObject(json);
				JSONObject result = o.getJSONObject("weatherinfo");
				System.out.println("json2  " + result);
				// The bean is created before the fields are read, so a missing key leaves a partly
				// filled bean that is still returned.
				bean = new WeatherBean();
				bean.setCityName(result.getString("city"));
				bean.setWeather(result.getString("weather1"));
				bean.setTemp1(result.getString("temp1"));
				bean.setTemp2(result.getString("temp2"));
				bean.setTemp3(result.getString("temp3"));
				bean.setImg1(result.getString("img1"));
				bean.setImg2(result.getString("img2"));
				bean.setImg3(result.getString("img2"));
				bean.setWind(result.getString("wind1"));
				bean.setSt(result.getString("st1"));
				bean.setWeek(result.getString("week"));
				bean.setImg_title1(result.getString("img_title1"));
				bean.setImg_title2(result.getString("img_title2"));
				bean.setImg_title3(result.getString("img_title3"));
				System.out.println("WeatherBean   " + bean.toString());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	// 根据天气描述获取对应的天气图标
	public static Drawable getWeatherImgId(String s, Context c) {
		String ss = "";
		// s must not be null, or the equals call below throws.
		if (s != "")
			ss = s;

		Drawable weatherPic = null;

		// Order matters: a mixed text such as "多云转小雨" matches the cloudy check first. Anything
		// unmatched falls back to the cloudy icon.
		if (ss.equals("晴")) {
			weatherPic = c.getResources().getDrawable(R.drawable.qing);
			System.out.println("===========0" + ss);

		} else if (ss.equals("阴")) {
			weatherPic = c.getResources().getDrawable(R.drawable.yin);
			System.out.println("===========1" + ss);
		} else if (ss.startsWith("多云") || ss.endsWith("多云") || ss.equals("多云")) {
			weatherPic = c.getResources().getDrawable(R.drawable.duoyun);
			System.out.println("===========2" + ss);
		} else if (ss.equals("阵雨") || ss.startsWith("阵雨")) {
			weatherPic = c.getResources().getDrawable(R.drawable.zhenyu);
			System.out.println("===========3" + ss);
		} else if (ss.equals("雷阵雨") || ss.startsWith("雷阵雨")) {
			weatherPic = c.getResources().getDrawable(R.drawable.leizhenyu);
			System.out.println("===========4" + ss);
		} else if (ss.equals("小雨") || ss.startsWith("小雨")) {
			weatherPic = c.getResources().getDrawable(R.drawable.xiaoyu);
			System.out.println("===========5" + ss);
		} else if (ss.equals("中雨") || ss.startsWith("中雨")) {
			weatherPic = c.getResources().getDrawable(R.drawable.zhongyu);
			System.out.println("===========6" + ss);
		} else if (ss.equals("大雨") || ss.startsWith("大雨")) {
			weatherPic = c.getResources().getDrawable(R.drawable.dayu);
			System.out.println("===========7" + ss);
		} else if (ss.contains("雪")) {
			weatherPic = c.getResources().getDrawable(R.drawable.xue);
		} else {
			weatherPic = c.getResources().getDrawable(R.drawable.duoyun);
		}
		return weatherPic;
	}

	/**
	 * 获取以前天气接口的气温和城市
	 * 
	 * @param infos
	 * @return
	 */
	public static String getTemp(ArrayList<String> infos) {
		String tempStr = "";
		if (infos != null) {
			// Index 1 is the temperature and index 2 is the value added last by getWeatherInfo.
			tempStr = infos.get(1).toString() + "\n" + infos.get(2).toString();
		} else {
			tempStr = "13℃-18℃" + "\n" + "杭州";
		}

		return tempStr;
	}

	public interface CallBack {
		void back(WeatherJsonBean bean);
	}

	/**
	 * 获取新天气
	 */
	public static void loadNewWeatherInfo(final Context ctx,
			final CallBack callBack) {
		// The Handler binds to the calling thread's Looper, so this must be called on a Looper
		// thread; the callback runs there and reads the shared bean when the message arrives.
		final Handler h = new Handler() {
			public void handleMessage(Message msg) {
				callBack.back(AppShareData.weatherJsonBean);
			};
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				// In fixed mode with no city set, nothing is loaded and the callback is never
				// called.
				if (TsouConfig.HOME_IS_WEATHER_FIXED
						&& HelpClass.isEmpty(StaticConstant.city))
					return;

				WeatherJsonBean bean = getNewWeatherJosn(
						TsouConfig.HOME_IS_WEATHER_FIXED ? StaticConstant.city
								: ctx.getString(R.string.tsou_city_tianqi), "0",
						ctx);
				AppShareData.weatherJsonBean = bean;
				// The callback fires only when the bean and its today entry are present.
				if (bean != null && bean.getWeather0() != null)
					h.sendEmptyMessage(0);
			}
		}).start();
	}

	private static WeatherJsonBean getNewWeatherJosn(String cityName,
			String days, Context c) {
		WeatherJsonBean bean = null;
		String getURL = "http://appserver.weatherfeed.example/Weather/?str=" + cityName;
		getURL = mWeatherURL + cityName + "&days=" + days;
		String json = "";
		try {
			json = Protocol.getInstance(c).getHttpGep(getURL);
			if (json != null && !json.equals("")) {
				bean = new Gson().fromJson(json,
						new TypeToken<WeatherJsonBean>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-empty display name from resources replaces the city name returned by the service.
		String city = c.getString(R.string.tsou_city_tianqi_display);
		if (!HelpClass.isEmpty(city) && bean != null
				&& bean.getCity() != null) {
			bean.getCity().setCity(city);
		}
		return bean;
	}

}
