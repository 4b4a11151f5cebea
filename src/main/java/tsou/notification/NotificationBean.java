/*
 * Serializable push-message payload, so it can travel as an Intent extra; TsouNotificationActivity
 * reads it from the "Notification" extra and shows its message. All fields are strings and start
 * as null.
 */
package tsou.notification;

import java.io.Serializable;

/**
 * 推送消息：type 为 "alert" 只提示，"into" 打开 infoid/infotype 指向的内容
 */
public class NotificationBean implements Serializable {

	/**
	 * Fixed so serialized forms stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = -1353087062862179047L;
	private String time;
	private String type;
	private String infoid;
	private String infotype;
	private String message;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getInfotype() {
		return infotype;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
