/*
 * Order record whose display text is derived from payStatus and sendStatus. getPayStatusString and
 * getSendStatusString map the codes to labels, while isPayBtnVisible and getPayBtnString pick one
 * action button. The two button methods test the same conditions, so the button is visible exactly
 * when its label is not empty.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;
import tsou.lib.config.TsouConfig;

/**
 * 订单（Order_List）；状态文字和按钮由 payStatus、sendStatus 算出
 */
public class OrderBean extends TsouBean {

	private static final long serialVersionUID = 3376919224308496218L;
	private String ordernum;
	private String price;
	private String num;
	private String payStatus; // "0" 未付款，其他 已付款
	private String sendStatus; // "0" 未发货，"1" 已发货，"2" 已收货，"11" 已退回
	private String payInfo;
	private String payTime;
	private String addr;

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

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

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/** 付款状态文字 */
	public String getPayStatusString() {
		// Literal-first equals is null-safe. A null value or any code other than "0", including
		// unknown ones, shows as paid.
		return "0".equals(payStatus) ? "未付款" : "已付款";
	}

	/** 发货状态文字 */
	public String getSendStatusString() {
		if ("0".equals(sendStatus)) {
			return "未发货";
		} else if ("1".equals(sendStatus)) {
			return "已发货";
		} else if ("2".equals(sendStatus)) {
			return "已收货";
		} else if ("11".equals(sendStatus)) {
			return "已退回";
		}
		// Unknown or null send codes give an empty label.
		return "";
	}

	/** 订单按钮：未付款时去付款，已发货时确认收货，其余不显示 */
	public boolean isPayBtnVisible() {
		return "0".equals(payStatus) || "1".equals(sendStatus);
	}

	public String getPayBtnString() {
		// Payment is checked first, so an unpaid order whose sendStatus is also "1" still shows
		// the pay label.
		if ("0".equals(payStatus)) {
			return "付款";
		} else if ("1".equals(sendStatus)) {
			// The label depends on TsouConfig.APP_CID: "1690" gives 使用, and any other value gives
			// 确认收货.
			return "1690".equals(TsouConfig.APP_CID) ? "使用" : "确认收货";
		}
		return "";
	}
}
