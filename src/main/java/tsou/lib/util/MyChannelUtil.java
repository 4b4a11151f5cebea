/*
 * Plain holder pairing one channel with a list of child channels; both stay null until their
 * setters are called.
 */
package tsou.lib.util;

import java.util.List;

import tsou.lib.bean.ChannelBean;

/**
 * 一个栏目及其子栏目列表
 */
public class MyChannelUtil {

	private ChannelBean channelBean;
	private List<ChannelBean> mList;

	public ChannelBean getChannelBean() {
		return channelBean;
	}

	public void setChannelBean(ChannelBean channelBean) {
		this.channelBean = channelBean;
	}

	public List<ChannelBean> getmList() {
		return mList;
	}

	public void setmList(List<ChannelBean> mList) {
		this.mList = mList;
	}
}
