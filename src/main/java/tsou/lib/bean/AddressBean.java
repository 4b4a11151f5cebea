/*
 * Shipping-address record holding name, phone, postcode and address as plain strings on top of
 * TsouBean. No validation happens here, so any format checks belong to the code that fills it.
 * TypeConstant maps the address list type to this bean.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 收货地址
 */
public class AddressBean extends TsouBean {

	private static final long serialVersionUID = -2390272159950079278L;
	private String realname;
	private String tel;
	private String postcode;
	private String address;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
