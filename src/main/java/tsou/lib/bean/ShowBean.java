/*
 * Exhibition entry that adds master, start and end times, status and address, all as strings, to
 * TsouBean. Times stay unparsed, so any date comparison needs parsing first. TypeConstant maps the
 * show list type here.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 展会
 */
public class ShowBean extends TsouBean {

	private static final long serialVersionUID = 3083944994393701076L;
	private String master;
	private String starttime;
	private String endtime;
	private String status;
	private String address;

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
