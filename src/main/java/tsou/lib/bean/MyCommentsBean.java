/*
 * Comment item parsed for the comment list type: link id, text, author name, and an avatar bitmap
 * that lives only on the client.
 */
package tsou.lib.bean;

import android.graphics.Bitmap;

import tsou.lib.base.TsouBean;

/**
 * 评论
 */
public class MyCommentsBean extends TsouBean {

	private static final long serialVersionUID = 4563101810500307878L;
	private String linkid;
	private String content;
	private String realname;
	/**
	 * Gson skips transient fields by default, so parsing leaves this null until code sets it.
	 */
	private transient Bitmap userlogo; // 客户端取来的头像，不参与序列化

	public String getLinkid() {
		return linkid;
	}

	public void setLinkid(String linkid) {
		this.linkid = linkid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public Bitmap getUserlogo() {
		return userlogo;
	}

	public void setUserlogo(Bitmap userlogo) {
		this.userlogo = userlogo;
	}
}
