// Stand-in for Tencent Open SDK com.tencent.tauth.IUiListener (answer of a QQ sign-in).
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
