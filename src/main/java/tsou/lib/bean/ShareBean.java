/*
 * Shared item that adds an info id to TsouBean. The share list type parses into it.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 分享
 */
public class ShareBean extends TsouBean {

	private static final long serialVersionUID = -2846695337977893255L;
	private String infoid;

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
}
