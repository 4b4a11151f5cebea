/*
 * Newest build reported by the server, with its numeric code, display name and download address.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 版本更新（Ver_Android）：服务器上最新的版本和下载地址
 */
public class Ver_AndroidBean implements Serializable {

	private static final long serialVersionUID = -2390272159950079278L;
	/**
	 * As an int, this stays 0 when the response omits it, so any installed code above 0 compares
	 * as newer.
	 */
	private int versionCode; // 服务器上最新版本的版本号（与 versionCode 比较）
	private String versionName;
	private String downloadUrl;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
