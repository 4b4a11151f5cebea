/*
 * Holds only the user's real name; Gson ignores any other keys in the parsed data.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 用户信息（User_Json）
 */
public class UserInfoBean implements Serializable {

	private static final long serialVersionUID = -7063543553698025L;
	private String realname;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}
}
