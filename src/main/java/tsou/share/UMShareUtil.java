/*
 * Shares text through the system chooser as a plain-text ACTION_SEND, with the app name as the
 * subject.
 */
package tsou.share;

import android.app.Activity;
import android.content.Intent;

import tsou.lib.R;

/**
 * 分享工具。
 * 原来包装的是友盟分享SDK（微信、QQ、QQ空间、邮件、短信），该SDK在任何仓库都取不到，
 * 这里用最简单可用的方式实现：通过系统分享选择框（Intent.ACTION_SEND，text/plain）分享文字和链接。
 * 构造参数里的微信/QQ的AppId、AppKey和各平台开关只对友盟有意义，系统分享框会列出手机上所有能分享文字的应用。
 */
public class UMShareUtil {

	private Activity mActivity;

	public UMShareUtil(Activity activity, String wxId, String wxKey, String qqId, String qqKey,
			boolean hasQZone, boolean hasWxCircle, boolean hasEmail, boolean hasSms, boolean hasQQ) {
		mActivity = activity;
	}

	/**
	 * 分享文字和链接
	 * @param content 分享的内容
	 * @param url 分享的链接，内容里没有时附在后面
	 */
	public void share(String content, String url) {
		String text = content;
		// The URL is appended after a space only when it is non-empty and not already inside
		// content; content must not be null when a URL is given.
		if (url != null && !url.equals("") && !content.contains(url)) {
			text = content + " " + url;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		mActivity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
