package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

/**
 * A node in a channel tree. son holds the child channels as further ChannelBeans, and may be null
 * for a leaf.
 */
public class ChannelBean extends TsouBean {

	private static final long serialVersionUID = -5407384974941403460L;
	private String area;
	private String chid1;
	private String chstep;
	private String cid;
	/**
	 * Prints only a subset of fields. Printing son calls each child's toString in turn, so a deep
	 * tree gives long output.
	 */
	@Override
	public String toString() {
		return "ChannelBean [content=" + content + ", son=" + son + ", chid="
				+ chid + ", chid1=" + chid1 + ", type=" + type + ", typeid="
				+ typeid + ", title=" + title + "]";
	}

	private String content;
	private String is_del;
	private List<ChannelBean> son;
	private String sort;
	private String visible;

	public String getArea() {
		return area;
	}

	/**
	 * chid, des, regtime, title, type and typeid are inherited from TsouBean, not declared here.
	 */
	public String getChid() {
		return chid;
	}

	public String getChid1() {
		return chid1;
	}

	
	
	public String getChstep() {
		return chstep;
	}

	public String getCid() {
		return cid;
	}
	public String getContent() {
		return content;
	}
	
	@Override
	public String getDes() {
		return des;
	}
	
	
	public String getIs_del() {
		return is_del;
	}
	
	public String getRegtime() {
		return regtime;
	}
	
	public List<ChannelBean> getSon() {
		return son;
	}
	
	public String getSort() {
		return sort;
	}
	
	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public String getType() {
		return type;
	}
	
	@Override
	public String getTypeid() {
		return typeid;
	}
	
	public String getVisible() {
		return visible;
	}
	
	public void setArea(String area) {
		this.area = area;
	}

	@Override
	public void setChid(String chid) {
		this.chid = chid;
	}
	
	public void setChid1(String chid1) {
		this.chid1 = chid1;
	}

	public void setChstep(String chstep) {
		this.chstep = chstep;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	@Override
	public void setDes(String des) {
		this.des = des;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public void setSon(List<ChannelBean> son) {
		this.son = son;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

}
