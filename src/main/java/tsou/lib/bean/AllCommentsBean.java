/*
 * Comment item that adds a single content string to TsouBean.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 评论
 */
public class AllCommentsBean extends TsouBean {

	private static final long serialVersionUID = -7063543553698025L;
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
