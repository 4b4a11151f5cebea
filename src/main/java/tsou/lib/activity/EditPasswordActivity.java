package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.MyDialog;
import tsou.lib.util.MyPreference;
import tsou.lib.util.TabManager;

/***
 * 修改密码页
 * 点击完成按钮，首先检测各项数据填写是否正确，然后进行网络数据请求，根据返回码确定是否修改成功
 *
 */
public class EditPasswordActivity extends TsouProtocolActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	private EditText old_Password, new_Password;
	private Button update_login;
	private StringBuilder sBuilder;
	private int loginCode;
	private String old_p, new_p;

	private MyPreference mPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		mPreference = new MyPreference(this);
		initView();
	}

	/**
	 * 初始化页面
	 *
	 */
	private void initView() {
		old_Password = (EditText) findViewById(R.id.old_password);
		new_Password = (EditText) findViewById(R.id.new_password);
		update_login = (Button) findViewById(R.id.update_login);
		update_login.setOnClickListener(this);
		old_Password.setOnFocusChangeListener(this);
		new_Password.setOnFocusChangeListener(this);
		mMainTitleView.setText("修改密码");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.update_login) {
			update();
		}

	}

	/**
	 * 修改密码 检查各项信息是否正确，正确后提交修改请求
	 *
	 */
	@SuppressLint("NewApi")
    private void update() {
		old_p = old_Password.getText().toString();
		new_p = new_Password.getText().toString();

		// The query is built before validation, but it is only sent when every check passes and
		// UpdatePW runs.
		sBuilder = new StringBuilder();
		sBuilder.append("obj.password=");
		sBuilder.append(encodeParam(old_p));
		sBuilder.append("&password=");
		sBuilder.append(encodeParam(new_p));
		sBuilder.append("&uid=");
		sBuilder.append(encodeParam(AppShareData.userId));
		// Checks stop at the first failure. The old password only has to be non-empty; the new one
		// must be 6 to 12 chars.
		if (old_p.equals("")) {
			old_Password.requestFocus();
			old_Password.setFocusable(true);
			String dialog = "dialog";
			android.app.DialogFragment myFragment = MyDialog.newInstance("提示！",
					mContext.getString(R.string.oldpromptPassword));
			myFragment.show(getFragmentManager(), dialog);
		} else if (new_p.equals("")) {
			new_Password.requestFocus();
			new_Password.setFocusable(true);
			String dialog = "dialog";
			android.app.DialogFragment myFragment = MyDialog.newInstance("提示！",
					"新密码不得为空");
			myFragment.show(getFragmentManager(), dialog);
		} else if (new_p.length() < 6) {
			new_Password.requestFocus();
			new_Password.setFocusable(true);
			String dialog = "dialog";
			android.app.DialogFragment myFragment = MyDialog.newInstance("提示！",
					"密码长度不得少于6位");
			myFragment.show(getFragmentManager(), dialog);

		} else if (new_p.length() > 12) {
			new_Password.requestFocus();
			new_Password.setFocusable(true);
			String dialog = "dialog";
			android.app.DialogFragment myFragment = MyDialog.newInstance("提示！",
					"密码长度不得多于12位");
			myFragment.show(getFragmentManager(), dialog);

		} else {
			new UpdatePW().execute();
		}
	}

	/**
	 * String.valueOf turns null into the text "null" before encoding. UTF-8 is always supported,
	 * so the catch is not reached.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Hides the hint while a field has focus and restores it when focus leaves.
		if (v.getId() == R.id.old_password) {
			if (hasFocus) {
				old_Password.setHint("");
			} else {
				old_Password.setHint(R.string.old_password);
			}
		} else if (v.getId() == R.id.new_password) {
			if (hasFocus) {
				new_Password.setHint("");
			} else {
				new_Password.setHint(R.string.new_password);
			}
		}
	}

	/**
	 * 修改密码网络数据请求类 0表示老密码错误，-1时提示密码状态，其余表示修改成功
	 *
	 */
	public class UpdatePW extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// MIN_VALUE marks that no code was read; a thrown request or a non-numeric reply
			// leaves it set.
			loginCode = Integer.MIN_VALUE;
			try {
				String returns = mProtocol.getJsonData("User_Pass?"
						+ String.valueOf(sBuilder));
				loginCode = Integer.parseInt(returns);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("NewApi")
        @Override
		protected void onPostExecute(Void result) {
			if (loginCode == Integer.MIN_VALUE) {
				String dialog = "dialog";
				android.app.DialogFragment myFragment = MyDialog.newInstance(
						"提示！", "修改失败，请稍后重试");
				myFragment.show(getFragmentManager(), dialog);
			} else if (loginCode == 0) {
				old_Password.requestFocus();
				old_Password.setFocusable(true);
				String dialog = "dialog";
				android.app.DialogFragment myFragment = MyDialog
						.newInstance("提示！",
								getString(R.string.old_password_error));
				myFragment.show(getFragmentManager(), dialog);
			} else if (loginCode == -1) {
				String dialog = "dialog";
				android.app.DialogFragment myFragment = MyDialog.newInstance(
						"提示！", getString(R.string.promptPwState));
				myFragment.show(getFragmentManager(), dialog);
			} else {
				mToastShow.show(R.string.succeed);
				// Puts the new password into the login preferences editor and clears the in-memory
				// credentials, so the user counts as logged out.
				LoadOrRegister.mPreference.editor.putString("passWord", new_p);
				AppShareData.userId = "";
				AppShareData.passWord = "";
				// The next screen depends on APP_CID and the tab config; the finish() below runs
				// after every branch.
				if (TsouConfig.APP_CID.equals("1329")) {
					finish();
				} else if (TsouConfig.APP_CID.equals("205")) {
					StaticConstant.mTencent.logout(EditPasswordActivity.this);
				} else if (TsouConfig.HOME_HAS_BOTTOM_TAB && !getIntent().getBooleanExtra("ExtraHasBack", false)) {
					TabManager tm = TabManager.instance();
					Intent cIntent = new Intent(EditPasswordActivity.this,
							LoadOrRegister.class).putExtra("Extra",
							LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
							.putExtra("DATA", PersonalCenterActivity.class);
					// Replaces the current tab's content with LoadOrRegister, passing
					// PersonalCenterActivity as DATA, and restarts that tab.
					tm.setTabSpac(tm.getCurPosition(),
							tm.new TabSpac("item", cIntent));
					tm.startTabActivity(tm.getCurPosition());
				} else {
					Intent cIntent = new Intent(mContext,
							LoadOrRegister.class).putExtra("Extra",
							LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra("ExtraHasBack", true);
					cIntent.putExtra("changePassword", true);
					startActivity(cIntent);
					finish();
				}
				finish();
			}
		}

	}
}
