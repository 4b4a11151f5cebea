/*
 * Common base for list data beans: plain getters and setters over identifier, classification,
 * title, description, logo, registration time and user fields, which Gson fills by field name. It
 * is Serializable, so beans can be put in Intent extras or Bundles.
 */
package tsou.lib.base;

import java.io.Serializable;

/**
 * 所有列表数据的基类，Gson 直接解析（帮助列表、全站搜索）时也用它
 * 子类不要再声明这里已有的字段，否则 Gson 会报重复字段
 */
public class TsouBean implements Serializable {

	/**
	 * Fixed at 1, so serialized beans stay readable as long as their fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	protected String id;
	protected String iid;
	protected String proid;
	protected String bid;
	protected String chid;
	protected String type;
	protected String typeid;
	protected String title;
	protected String des;
	protected String logo;
	protected String regtime;
	protected String uid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIid() {
		return iid;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getChid() {
		return chid;
	}

	public void setChid(String chid) {
		this.chid = chid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
