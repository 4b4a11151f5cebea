/*
 * Title-and-text pair for one field of a stored reservation, read through BookBean.getItems.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 一条预订里的一项：项目名和填写的内容
 */
public class BookChannelItemBean implements Serializable {

	private static final long serialVersionUID = 1707882740434932669L;
	private String title;
	/**
	 * The field name is conent, and its getter and setter follow it.
	 */
	private String conent;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getConent() {
		return conent;
	}

	public void setConent(String conent) {
		this.conent = conent;
	}
}
