/*
 * List item shared by the image, company, group, product and txt list types, which
 * TypeConstant.getListType all parse into this class. Every field is a String, so prices, score,
 * click count and coordinates arrive as text. They must be parsed before any arithmetic, and
 * parsing can fail on null or malformed values.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 企业、图片、团购、产品等列表项
 */
public class ImageListBean extends TsouBean {

	private static final long serialVersionUID = 3520532623146686110L;
	private String gid;
	private String chid1;
	private String cid;
	private String des1;
	private String content;
	private String address;
	private String tel;
	private String endtime;
	/**
	 * price1 and price2 are kept as separate strings, and this class does not relate them to each
	 * other.
	 */
	private String price1;
	private String price2;
	/**
	 * The two coordinates are read separately, so a caller must check that both are present before
	 * using them together.
	 */
	private String maplat;
	private String maplng;
	private String score;
	private String click;
	private String sort;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getChid1() {
		return chid1;
	}

	public void setChid1(String chid1) {
		this.chid1 = chid1;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getDes1() {
		return des1;
	}

	public void setDes1(String des1) {
		this.des1 = des1;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getPrice1() {
		return price1;
	}

	public void setPrice1(String price1) {
		this.price1 = price1;
	}

	public String getPrice2() {
		return price2;
	}

	public void setPrice2(String price2) {
		this.price2 = price2;
	}

	public String getMaplat() {
		return maplat;
	}

	public void setMaplat(String maplat) {
		this.maplat = maplat;
	}

	public String getMaplng() {
		return maplng;
	}

	public void setMaplng(String maplng) {
		this.maplng = maplng;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
