/*
 * Lets a user ask for a reset password. onClick checks that the name and email are filled in and
 * that the email matches a pattern; then, if a network is available, it shows a progress dialog
 * and runs FindTask. The task calls User_FindPass on a background thread and stores the numeric
 * reply in findCode. onPostExecute reads that value on the UI thread, closes the dialog, and
 * either finishes or points the user at the wrong field.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.MyDialog;
import tsou.lib.util.Utils;

/**
 * 找回密码：输入用户名和注册邮箱，服务器把新密码发到邮箱
 * <br/>User_FindPass?username=&email=&cid= 返回 1 已发送，0 用户名不存在，-1 邮箱与用户名不符
 */
public class FindPassword extends TsouProtocolActivity implements View.OnClickListener {

	private EditText userNameEdit, userEmailEdit;
	private Button btnFind;
	private String userName, userEmail;
	/**
	 * Reply of the last request: a positive value means sent, -1 means the email does not match,
	 * and anything else is treated as an unknown user name.
	 */
	private int findCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword);
		mMainTitleView.setText("找回密码");
		mMainLeftView.setVisibility(View.VISIBLE);

		userNameEdit = (EditText) findViewById(R.id.load_userName_edit);
		userEmailEdit = (EditText) findViewById(R.id.load_useremail_edit);
		btnFind = (Button) findViewById(R.id.userload_find);
		btnFind.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.userload_find) {
			userName = userNameEdit.getText().toString().trim();
			userEmail = userEmailEdit.getText().toString().trim();
			String tag = "dialog";
			// Checks run in order and stop at the first failure, focusing that field and showing a
			// dialog under the shared tag.
			if (userName.equals("")) {
				userNameEdit.requestFocus();
				DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptUsername));
				myFragment.show(getFragmentManager(), tag);
			} else if (userEmail.equals("")) {
				userEmailEdit.requestFocus();
				DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptEmail));
				myFragment.show(getFragmentManager(), tag);
			} else if (!isEmail(userEmail)) {
				userEmailEdit.requestFocus();
				DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptemail));
				myFragment.show(getFragmentManager(), tag);
			} else if (Utils.isConnect(this)) {
				Utils.onCreateDialog(this);
				new FindTask().execute();
			} else {
				mToastShow.show();
			}
		}
	}

	private boolean isEmail(String email) {
		return Pattern.matches("^([a-zA-Z0-9_\\-\\.]+)@(([a-zA-Z0-9\\-]+\\.)+)([a-zA-Z]{2,4}|[0-9]{1,3})$", email);
	}

	/**
	 * URL-encodes the value so characters such as & cannot break the query string; if UTF-8 were
	 * unsupported the raw value is sent.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	class FindTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Reset before each request; a failed call or a non-numeric reply leaves 0, which
			// onPostExecute reports as an unknown user name.
			findCode = 0;
			try {
				String returns = mProtocol.getJsonData("User_FindPass?username=" + encodeParam(userName)
						+ "&email=" + encodeParam(userEmail) + "&cid=" + TsouConfig.APP_CID);
				findCode = Integer.parseInt(returns);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Utils.onfinishDialog();
			if (findCode > 0) {
				mToastShow.show("新密码已发送到您的邮箱，请查收");
				finish();
			} else if (findCode == -1) {
				userEmailEdit.requestFocus();
				mToastShow.show("邮箱与用户名不符");
			} else {
				userNameEdit.requestFocus();
				mToastShow.show("用户名不存在");
			}
		}
	}
}
