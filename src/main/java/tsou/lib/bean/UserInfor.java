/*
 * Values typed into the login and registration forms: name, password, repeated password, phone and
 * email.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 登录、注册表单里填写的用户信息
 */
public class UserInfor implements Serializable {

	private static final long serialVersionUID = 1052371349348030631L;
	private String name;
	private String pw;
	/**
	 * The two passwords are stored separately and nothing here compares them, so the match check
	 * has to happen wherever the form is validated.
	 */
	private String pwAgain;
	private String phone;
	private String email;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPw() {
		return pw;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}

	public String getPwAgain() {
		return pwAgain;
	}

	public void setPwAgain(String pwAgain) {
		this.pwAgain = pwAgain;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
