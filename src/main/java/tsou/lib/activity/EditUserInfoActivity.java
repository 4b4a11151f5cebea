package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;
import tsou.lib.util.MyDialog;
import tsou.lib.util.Utils;

/**
 * 我的资料：显示 User_Json?id= 返回的用户资料，修改后通过 User_Update?info.uid=&info.xxx= 保存
 * <br/>资料字段：realname, sex(男/女), unit, tel, email, address, postcode, qq, microblog, explain
 */
public class EditUserInfoActivity extends TsouProtocolActivity implements View.OnClickListener {

	/**
	 * Every field is sent on save, so each value shown here is what the server will store,
	 * including empty ones.
	 */
	private EditText mRealnameEdit, mUnitEdit, mPhoneEdit, mEmailEdit, mAddressEdit, mZipCodeEdit, mQQEdit,
			mMicroblogEdit, mExplainEdit;
	private RadioGroup mGenderGroup;

	/** 服务器返回的资料 */
	private JSONObject mUserInfo;
	private String mRealname;
	private int mUpdateCode;
	/** 读取资料失败时为 true，此时不提交保存 */
	private boolean mLoadFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_xml);
		initView();
		if (Utils.isConnect(this)) {
			Utils.onCreateDialog(this);
			new UserInfoTask().execute();
		} else {
			// Starting offline counts as a failed load, so the first tap on save loads the profile
			// rather than saving a blank form over it.
			mLoadFailed = true;
			mToastShow.show();
		}
	}

	private void initView() {
		String title = getIntent().getStringExtra("ExtraTitle");
		mMainTitleView.setText(HelpClass.isEmpty(title) ? getString(R.string.my_material) : title);
		mMainLeftView.setVisibility(View.VISIBLE);
		mMainRightView.setVisibility(View.VISIBLE);
		mMainRightView.setText(R.string.user_save);
		mMainRightView.setOnClickListener(this);

		mRealnameEdit = (EditText) findViewById(R.id.userName_e);
		mGenderGroup = (RadioGroup) findViewById(R.id.personID_gender);
		mUnitEdit = (EditText) findViewById(R.id.userUnit_e);
		mPhoneEdit = (EditText) findViewById(R.id.phone_e);
		mEmailEdit = (EditText) findViewById(R.id.email_e);
		mAddressEdit = (EditText) findViewById(R.id.address_e);
		mZipCodeEdit = (EditText) findViewById(R.id.zipCode_e);
		mQQEdit = (EditText) findViewById(R.id.qq_e);
		mMicroblogEdit = (EditText) findViewById(R.id.microblog_e);
		mExplainEdit = (EditText) findViewById(R.id.explain_e);
		if (TsouConfig.USERINFO_IS_VIP_IN_USERINFO) {
			findViewById(R.id.text_vip).setVisibility(View.VISIBLE);
			findViewById(R.id.text_vip).setOnClickListener(this);
		}
	}

	/** 把资料填到界面上 */
	private void setView() {
		mRealnameEdit.setText(mUserInfo.optString("realname"));
		// Anything other than the woman string selects man, including a missing "sex" field, for
		// which optString returns "".
		if (getString(R.string.woman).equals(mUserInfo.optString("sex"))) {
			mGenderGroup.check(R.id.reg_woman);
		} else {
			mGenderGroup.check(R.id.reg_man);
		}
		mUnitEdit.setText(mUserInfo.optString("unit"));
		mPhoneEdit.setText(mUserInfo.optString("tel"));
		mEmailEdit.setText(mUserInfo.optString("email"));
		mAddressEdit.setText(mUserInfo.optString("address"));
		mZipCodeEdit.setText(mUserInfo.optString("postcode"));
		mQQEdit.setText(mUserInfo.optString("qq"));
		mMicroblogEdit.setText(mUserInfo.optString("microblog"));
		mExplainEdit.setText(mUserInfo.optString("explain"));
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_right_btn) {
			String email = mEmailEdit.getText().toString().trim();
			if (!email.equals("") && !Pattern.matches("^([a-zA-Z0-9_\\-\\.]+)@(([a-zA-Z0-9\\-]+\\.)+)([a-zA-Z]{2,4}|[0-9]{1,3})$", email)) {
				mEmailEdit.requestFocus();
				DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptemail));
				myFragment.show(getFragmentManager(), "dialog");
			} else if (mLoadFailed && Utils.isConnect(this)) {
				Utils.onCreateDialog(this);
				new UserInfoTask().execute();
			} else if (Utils.isConnect(this)) {
				Utils.onCreateDialog(this);
				new UpdateTask(getUpdateParams()).execute();
			} else {
				mToastShow.show();
			}
		} else if (v.getId() == R.id.text_vip) {
			startActivity(new Intent(this, UserVipActivity.class));
		}
	}

	/** 拼接 User_Update 的参数 */
	private String getUpdateParams() {
		mRealname = mRealnameEdit.getText().toString().trim();
		// Sex is sent as the same string resources setView compares against, so a loaded value is
		// saved back unchanged.
		String sex = getString(mGenderGroup.getCheckedRadioButtonId() == R.id.reg_woman ? R.string.woman : R.string.man);
		StringBuilder sb = new StringBuilder();
		appendParam(sb, "realname", mRealname);
		appendParam(sb, "sex", sex);
		appendParam(sb, "unit", mUnitEdit.getText().toString().trim());
		appendParam(sb, "tel", mPhoneEdit.getText().toString().trim());
		appendParam(sb, "email", mEmailEdit.getText().toString().trim());
		appendParam(sb, "address", mAddressEdit.getText().toString().trim());
		appendParam(sb, "postcode", mZipCodeEdit.getText().toString().trim());
		appendParam(sb, "qq", mQQEdit.getText().toString().trim());
		appendParam(sb, "microblog", mMicroblogEdit.getText().toString().trim());
		appendParam(sb, "explain", mExplainEdit.getText().toString().trim());
		return sb.toString();
	}

	private void appendParam(StringBuilder sb, String name, String value) {
		// Each pair starts with "&", giving e.g. "&info.realname=...&info.sex=...&info.qq=12345".
		sb.append("&info.").append(name).append("=");
		try {
			// Values are UTF-8 URL-encoded, so Chinese text and "&" or "=" inside a value can't
			// break the query.
			sb.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			sb.append(value);
		}
	}

	/** 读取用户资料 */
	class UserInfoTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Cleared before each attempt, so a retry from the save button drops an earlier
			// failure.
			mLoadFailed = false;
			try {
				String userData = mProtocol.getJsonData(mServersPort.User_Json(AppShareData.userId));
				// An empty reply or "[]" still counts as loaded. The fields keep what they show
				// and saving is allowed.
				if (!HelpClass.isEmpty(userData) && !userData.equals("[]")) {
					mUserInfo = new JSONObject(userData);
				}
			} catch (Exception e) {
				mLoadFailed = true;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Utils.onfinishDialog();
			if (mLoadFailed) {
				mToastShow.show();
			} else if (mUserInfo != null) {
				setView();
			}
		}
	}

	/** 保存用户资料：返回大于0为成功 */
	class UpdateTask extends AsyncTask<Void, Void, Void> {

		private String mParams;

		UpdateTask(String params) {
			mParams = params;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Reset per attempt. A reply that isn't a plain integer, or any request error, leaves
			// 0 and is reported as failure.
			mUpdateCode = 0;
			try {
				String returns = mProtocol.getJsonData(mServersPort.User_Update(mParams));
				mUpdateCode = Integer.parseInt(returns);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Utils.onfinishDialog();
			if (mUpdateCode > 0) {
				// mRealname was trimmed in getUpdateParams before the task started. An empty name
				// still replaces the nickname but leaves the shown label alone.
				AppShareData.userNic = mRealname;
				if (StaticConstant.currentUser != null && !mRealname.equals("")) {
					StaticConstant.currentUser.setText(mRealname);
				}
				mToastShow.show(R.string.modify_success);
				finish();
			} else {
				mToastShow.show(R.string.modify_failed);
			}
		}
	}
}
