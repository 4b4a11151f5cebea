// Stand-in for Tencent Open SDK com.tencent.tauth.Tencent: a QQ sign-in service that is never signed in (no QQ here).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

	private final String mAppId;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** 从未登录过 */
	public boolean isSessionValid() {
		return false;
	}

	/** QQ登录：这里没有QQ客户端和授权服务，登录以 onError 结束，不会 onComplete */
	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ login is not available", "appid " + mAppId + ", scope " + scope));
		return -1;
	}

	/** 没有会话可注销 */
	public void logout(Context context) {
	}

	/** 没有登录界面返回结果要处理 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
