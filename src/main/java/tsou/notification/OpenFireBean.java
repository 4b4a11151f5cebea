/*
 * Serializable holder for the registration response code; an unset code is 0, which counts as not
 * registered.
 */
package tsou.notification;

import java.io.Serializable;

/**
 * OpenFire/OfUser.html 的注册结果
 */
public class OpenFireBean implements Serializable {

	private static final long serialVersionUID = 1707882740434932669L;
	private int code; // 大于0表示设备已注册

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
