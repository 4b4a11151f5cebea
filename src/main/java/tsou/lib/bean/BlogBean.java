package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * iid, bid, chid, title, uid and regtime are inherited from TsouBean. The overrides here read and
 * write those inherited fields directly.
 */
public class BlogBean extends TsouBean {
	private static final long serialVersionUID = -690762081466822332L;
	private String address;
	private String cid;
	private String click;
	private String content;
	private String examine;
	private String softtype;
	private String tel;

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

	@Override
	public String getIid() {
		return iid;
	}

	@Override
	public void setIid(String iid) {
		this.iid = iid;
	}

	@Override
	public String getBid() {
		return bid;
	}

	@Override
	public String getChid() {
		return chid;
	}

	public String getCid() {
		return cid;
	}

	public String getClick() {
		return click;
	}

	public String getContent() {
		return content;
	}

	public String getExamine() {
		return examine;
	}

	/**
	 * ContentBean builds from a BlogBean using bid as its id, plus title, regtime, logo, content
	 * and chid. Renaming these getters changes what that wrapper shows.
	 */
	public String getRegtime() {
		return regtime;
	}

	public String getSofttype() {
		return softtype;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public void setBid(String bid) {
		this.bid = bid;
	}

	@Override
	public void setChid(String chid) {
		this.chid = chid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExamine(String examine) {
		this.examine = examine;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public void setSofttype(String softtype) {
		this.softtype = softtype;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}

}
