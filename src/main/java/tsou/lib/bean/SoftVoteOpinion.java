/*
 * One vote option holding id, iid, answer text and click count as strings, with isopen as an int.
 * It implements Serializable directly rather than extending TsouBean.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 投票选项
 */
public class SoftVoteOpinion implements Serializable {

	private static final long serialVersionUID = 181731577451066350L;
	private String id;
	private String iid;
	private String answer;
	private String click;
	/**
	 * Because isopen is an int, it stays 0 when the source data omits it.
	 */
	private int isopen;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIid() {
		return iid;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public int getIsopen() {
		return isopen;
	}

	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}
}
