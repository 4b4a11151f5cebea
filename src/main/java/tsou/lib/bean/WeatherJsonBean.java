/*
 * Today's weather response. The field names city and weather0 match the JSON keys, and both nested
 * types are static so Gson can create them without an outer instance. Its City shares a simple
 * name with tsou.lib.bean.address.City, so imports must pick the right one.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 当天天气（Weather/Weather?city=…&days=0）：{"city":{"city":…},"weather0":{"temperature":…,"logo":…}}
 */
public class WeatherJsonBean implements Serializable {

	private static final long serialVersionUID = -3312780469105523746L;
	/**
	 * Null when the response lacks the city object, so check it before calling
	 * getCity().getCity().
	 */
	private City city;
	/**
	 * Likewise null when weather0 is missing from the response.
	 */
	private Weather weather0;

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public Weather getWeather0() {
		return weather0;
	}

	public void setWeather0(Weather weather0) {
		this.weather0 = weather0;
	}

	/** 城市 */
	public static class City implements Serializable {

		private static final long serialVersionUID = 6015093418877431650L;
		private String city;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}

	/** 当天天气：气温文字和天气图标（raw 资源名） */
	public static class Weather implements Serializable {

		private static final long serialVersionUID = -6868043217385233425L;
		private String temperature;
		private String logo;

		public String getTemperature() {
			return temperature;
		}

		public void setTemperature(String temperature) {
			this.temperature = temperature;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}
	}
}
