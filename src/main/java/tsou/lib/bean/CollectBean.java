package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * chid, id, regtime and uid are inherited from TsouBean. cid, memo and the info-prefixed fields
 * belong to this class.
 */
public class CollectBean extends TsouBean {
	private static final long serialVersionUID = 443901106332085490L;
	private String cid;
	private String infodes;
	private String infoid;
	private String infologo;
	private String infoprice;
	private String infotitle;
	private String infotype;
	private String memo;

	public String getCid() {
		return cid;
	}

	@Override
	public String getChid() {
		return chid;
	}

	@Override
	public void setChid(String chid) {
		this.chid = chid;
	}

	@Override
	public String getId() {
		return id;
	}

	public String getInfodes() {
		return infodes;
	}

	public String getInfoid() {
		return infoid;
	}

	public String getInfologo() {
		return infologo;
	}

	/**
	 * The price is kept as a String. Callers that need a number must parse it and handle null or
	 * non-numeric text.
	 */
	public String getInfoprice() {
		return infoprice;
	}

	public String getInfotitle() {
		return infotitle;
	}

	public String getInfotype() {
		return infotype;
	}

	public String getMemo() {
		return memo;
	}

	public String getRegtime() {
		return regtime;
	}

	@Override
	public String getUid() {
		return uid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setInfodes(String infodes) {
		this.infodes = infodes;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public void setInfologo(String infologo) {
		this.infologo = infologo;
	}

	public void setInfoprice(String infoprice) {
		this.infoprice = infoprice;
	}

	public void setInfotitle(String infotitle) {
		this.infotitle = infotitle;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}
}
