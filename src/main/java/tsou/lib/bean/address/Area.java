/*
 * Area record built from the local database. The constructor takes the name first and the id
 * second, and there is no no-argument constructor.
 */
package tsou.lib.bean.address;

import java.io.Serializable;

/**
 * 区县（本地数据库）
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 4563101810500307878L;
	private String area;
	private String areaID;

	public Area(String area, String areaID) {
		this.area = area;
		this.areaID = areaID;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaID() {
		return areaID;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}
}
