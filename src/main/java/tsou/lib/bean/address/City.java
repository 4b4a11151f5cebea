/*
 * City record from the local database. Like Area, its constructor takes the name and then the id.
 */
package tsou.lib.bean.address;

import java.io.Serializable;

/**
 * 市（本地数据库）
 */
public class City implements Serializable {

	private static final long serialVersionUID = 3520532623146686110L;
	private String city;
	private String cityID;

	public City(String city, String cityID) {
		this.city = city;
		this.cityID = cityID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
}
