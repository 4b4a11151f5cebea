/*
 * News list row that adds content, click count and str, all as strings, to TsouBean. The news list
 * type parses into it.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 新闻列表项
 */
public class NewsListBean extends TsouBean {

	private static final long serialVersionUID = -634972004225848656L;
	private String content;
	private String click;
	private String str;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
}
