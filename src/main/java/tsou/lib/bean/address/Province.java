/*
 * Province record from the local database.
 */
package tsou.lib.bean.address;

import java.io.Serializable;

/**
 * 省（本地数据库）
 */
public class Province implements Serializable {

	private static final long serialVersionUID = -4177040240304261550L;
	private String provinceID;
	private String province;

	/**
	 * Argument order is id then name, the reverse of Area and City, so swapped arguments compile
	 * silently but land in the wrong fields.
	 */
	public Province(String provinceID, String province) {
		this.provinceID = provinceID;
		this.province = province;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
