/*
 * Supply-and-demand entry that adds content, phone and address strings to TsouBean. TypeConstant
 * parses the needs list type into it.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 供求信息
 */
public class NeedsBean extends TsouBean {

	private static final long serialVersionUID = -3818906283888128147L;
	private String content;
	private String tel;
	private String address;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
