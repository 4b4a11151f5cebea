/*
 * Reservation form field: id and title describe the field, and value holds what the user typed. It
 * implements Serializable directly instead of extending TsouBean.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 预订项（BookChannel_List）；value 是用户填写的内容
 */
public class BookChannelBean implements Serializable {

	private static final long serialVersionUID = -1353087062862179047L;
	private String id;
	private String title;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
