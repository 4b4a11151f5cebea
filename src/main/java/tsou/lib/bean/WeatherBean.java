/*
 * Three-day forecast. Temperatures, icons and icon titles come in numbered triples, while getWeek1
 * to getWeek3 derive weekday names from the single week field through weekAfter. Nothing caches
 * the derived days, so changing week changes all three results.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 三天天气（weatherinfo）；week1..week3 是今天起的三天，由 week 推出
 */
public class WeatherBean implements Serializable {

	private static final long serialVersionUID = 3376919224308496218L;
	private String cityName;
	private String weather;
	private String temp1;
	private String temp2;
	private String temp3;
	private String img1;
	private String img2;
	private String img3;
	private String wind;
	private String st;
	private String week; // 今天星期几，如 "星期三"
	private String img_title1;
	private String img_title2;
	private String img_title3;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getTemp3() {
		return temp3;
	}

	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getImg_title1() {
		return img_title1;
	}

	public void setImg_title1(String img_title1) {
		this.img_title1 = img_title1;
	}

	public String getImg_title2() {
		return img_title2;
	}

	public void setImg_title2(String img_title2) {
		this.img_title2 = img_title2;
	}

	public String getImg_title3() {
		return img_title3;
	}

	public void setImg_title3(String img_title3) {
		this.img_title3 = img_title3;
	}

	/**
	 * Ordered Sunday first, so an index plus an offset, taken modulo 7, gives the weekday that
	 * many days later.
	 */
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** week 之后第 days 天是星期几；week 不是"星期X"时原样返回 */
	private String weekAfter(int days) {
		// Linear search for today's name in WEEK, which requires an exact string match.
		for (int i = 0; i < WEEK.length; i++) {
			if (WEEK[i].equals(week)) {
				// Example: week "星期六" is index 6; with days 1, (6 + 1) % 7 = 0 gives "星期日".
				return WEEK[(i + days) % WEEK.length];
			}
		}
		// For a null or unrecognised week, all three getters return it unchanged.
		return week;
	}

	public String getWeek1() {
		// Offset 0 returns week itself when it is a valid weekday name.
		return weekAfter(0);
	}

	public String getWeek2() {
		return weekAfter(1);
	}

	public String getWeek3() {
		return weekAfter(2);
	}
}
