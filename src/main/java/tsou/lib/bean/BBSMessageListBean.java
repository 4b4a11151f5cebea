package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * bid, regtime and uid are fields inherited from TsouBean. This class declares only btitle, cid,
 * content, examine and softtype.
 */
public class BBSMessageListBean extends TsouBean {

	private static final long serialVersionUID = -7167180517422566094L;
	private String btitle;
	private String cid;
	private String content;
	private String examine;
	private String softtype;

	public String getBid() {
		return bid;
	}

	public String getBtitle() {
		return btitle;
	}

	public String getCid() {
		return cid;
	}

	public String getContent() {
		return content;
	}

	public String getExamine() {
		return examine;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getSofttype() {
		return softtype;
	}

	public String getUid() {
		return uid;
	}


	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setBtitle(String btitle) {
		this.btitle = btitle;
	}

	public void setCid(String cid) {
		this.cid = cid;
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

	public void setUid(String uid) {
		this.uid = uid;
	}
}
