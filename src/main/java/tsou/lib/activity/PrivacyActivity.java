/*
 * Shows the app's terms and privacy text in a TextView, with the app name from resources filled
 * into the text's placeholder.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 使用条款和隐私政策（注册页的链接打开）
 */
public class PrivacyActivity extends TsouProtocolActivity {

	/** 条款正文，%1$s 为应用名称 */
	private static final String PRIVACY_TEXT = "欢迎使用“%1$s”。注册并使用本软件即表示您同意以下条款。\n\n"
			+ "一、使用条款\n"
			+ "1. 您注册时应提供真实、准确的信息，并妥善保管帐号和密码，因帐号密码泄露造成的损失由您自行承担。\n"
			+ "2. 您发布的评论、供求、社区等信息应遵守国家法律法规，不得含有违法、侵权或广告骚扰内容，否则我们有权删除。\n"
			+ "3. 软件中的商家、资讯等信息由发布者提供，仅供参考，交易时请自行核实。\n\n"
			+ "二、隐私政策\n"
			+ "1. 我们收集的信息：注册时填写的用户名、邮箱、手机号码，您主动填写的个人资料，以及为提供附近商家、地图服务而获取的位置信息。\n"
			+ "2. 信息的使用：上述信息仅用于提供登录、评论、收藏、预订、订单、推送和找回密码等服务，不会出售或提供给第三方，法律法规另有规定的除外。\n"
			+ "3. 信息的保护：我们采取合理的措施保护您的个人信息，您可以随时在“我的资料”中查看和修改。\n\n"
			+ "三、其他\n"
			+ "我们可能适时修订本条款，修订后的条款在软件内公布后生效。如有疑问，请通过“意见反馈”与我们联系。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_activity);
		mMainTitleView.setText("使用条款和隐私政策");
		mMainLeftView.setVisibility(View.VISIBLE);

		TextView privacyText = (TextView) findViewById(R.id.privacy_text);
		// %1$s is the only format specifier and the text holds no other % sign; any % added to the
		// text would need to be written as %% for String.format to accept it.
		privacyText.setText(String.format(PRIVACY_TEXT, getString(R.string.app_name)));
	}
}
