/*
 * Cart line with price, quantity and group flag as strings, plus two client-side selection flags.
 * It backs both the shopping and orderdetial list types.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 购物车商品
 */
public class ShoppingBean extends TsouBean {

	private static final long serialVersionUID = -1347490621722291972L;
	private String price;
	private String num;
	private String isGroup;
	private int checked; // 客户端：1 选中，0 未选
	/**
	 * Independent of checked: setting one never updates the other, so code that relies on both has
	 * to set both.
	 */
	private boolean ischecked; // 客户端：是否选中

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(String isGroup) {
		this.isGroup = isGroup;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
