/*
 * Ad item that adds only a content string to the fields TsouBean supplies.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 广告
 */
public class ADBean extends TsouBean {

	private static final long serialVersionUID = 3376919224308496218L;
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
