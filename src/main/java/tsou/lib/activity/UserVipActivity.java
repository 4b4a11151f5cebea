package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ToastShow;
import tsou.lib.util.Utils;

/**
 * 申请会员 页面
 * 
 */
public class UserVipActivity extends TsouProtocolActivity {
	private String uid, cid; // 用户ID 企业ID（应用ID）
	private TextView qiyeid, yonghuid, tijiaoshenqing; // 企业ID 用户ID 提交申请按钮
	private EditText zhucezijin, gongsiguimo, position_ed; // 注册资金 公司规模 职位
	private boolean edit = true; 
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			 
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uservip);
		initView();
	}

	@Override
	public void initGeneral() {
		super.initGeneral();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		qiyeid = (TextView) findViewById(R.id.qiyeid);
		yonghuid = (TextView) findViewById(R.id.yonghuid);
		zhucezijin = (EditText) findViewById(R.id.zhucezijin);
		gongsiguimo = (EditText) findViewById(R.id.gongsiguimo);
		position_ed = (EditText) findViewById(R.id.position_ed);
		tijiaoshenqing = (TextView) findViewById(R.id.tijiaoshenqing);
		qiyeid.setText(TsouConfig.APP_CID);
		yonghuid.setText(AppShareData.userId);
		// Validation runs before the connectivity check; the progress dialog opened here is closed
		// in onPostExecute.
		tijiaoshenqing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkInformation()) {
					if (Utils.isConnect(mContext)) {
						try {
		                     Utils.onCreateDialog(mContext);
							new UserAsync()
									.execute(getApplyParams().toString());
							Message m = new Message();
							mHandler.sendMessage(m);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						mToastShow.show();
					}
				}
			}
		});
		setViewVisibility(edit);
		mMainTitleView.setText("申请");

	}

	/**
	 * 申请会员的请求参数
	 */

	private StringBuffer getApplyParams() throws Exception {
		// Builds a query string that starts with "?" and is appended to the method name in
		// doInBackground, e.g.
		// "UserLevelAudit_Audit?cid=..&uid=..&regcaptial=..&scale=..&position=..". Each value is
		// UTF-8 URL-encoded; encode declares UnsupportedEncodingException, hence the throws
		// clause.
		StringBuffer params = new StringBuffer();
		params.append("?");
		params.append("cid").append("=")
				.append(URLEncoder.encode(qiyeid.getText().toString(), "utf-8"));
		params.append("&").append("uid").append("=")
				.append(URLEncoder.encode(yonghuid.getText().toString(), "utf-8"));
		params.append("&").append("regcaptial").append("=")
				.append(URLEncoder.encode(zhucezijin.getText().toString(), "utf-8"));
		params.append("&").append("scale").append("=")
				.append(URLEncoder.encode(gongsiguimo.getText().toString(), "utf-8"));
		params.append("&").append("position").append("=")
		.append(URLEncoder.encode(position_ed.getText().toString(), "utf-8"));
		return params;
	}

	/**
	 * Sets enabled and focusable on both ID fields, capital and scale; position_ed only gets the
	 * background here.
	 */
	private void setViewVisibility(boolean b) {
		qiyeid.setEnabled(b);
		qiyeid.setFocusable(b);
		yonghuid.setEnabled(b);
		yonghuid.setFocusable(b);
		zhucezijin.setEnabled(b);
		zhucezijin.setFocusable(b);
		gongsiguimo.setEnabled(b);
		gongsiguimo.setFocusable(b);

		zhucezijin.setBackgroundResource(R.drawable.img_bbs_head);
		gongsiguimo.setBackgroundResource(R.drawable.img_bbs_head);
		position_ed.setBackgroundResource(R.drawable.img_bbs_head);

	}

	/**
	 * 输入框处理
	 * @return
	 */
	private boolean checkInformation() {
		// Checks fields in order and stops at the first blank one (whitespace-only counts as
		// blank). It focuses that field and shows its error, so only one error is shown per tap.
		boolean bool = true;
		if (qiyeid.getText().toString().trim().equals("")) {
			qiyeid.requestFocus();
			qiyeid.setFocusable(true);
			qiyeid.setError("企业ID不能为空");
			bool = false;
		} else if (yonghuid.getText().toString().trim().equals("")) {
			yonghuid.requestFocus();
			yonghuid.setFocusable(true);
			yonghuid.setError("用户ID不能为空");
			bool = false;
		} else if (zhucezijin.getText().toString().trim().equals("")) {
			zhucezijin.requestFocus();
			zhucezijin.setFocusable(true);
			zhucezijin.setError("注册资金不能为空");
			bool = false;
		} else if (gongsiguimo.getText().toString().trim().equals("")) {
			gongsiguimo.requestFocus();
			gongsiguimo.setFocusable(true);
			gongsiguimo.setError("公司规模不能为空");
			bool = false;
		} else if (position_ed.getText().toString().trim().equals("")) {
			position_ed.requestFocus();
			position_ed.setFocusable(true);
			position_ed.setError("职位不能为空");
			bool = false;
		}
		return bool;
	}

	/**
	 * Result 1 means the request was accepted, -1 means failure. The activity finishes in both
	 * cases.
	 */
	class UserAsync extends AsyncTask<String, Void, Integer> {
		@Override
		protected void onPostExecute(Integer result) {
			Utils.onfinishDialog();
			ToastShow toastShow = ToastShow.getInstance(mContext);
			if (result.intValue() == 1) {
				toastShow.show("升级VIP成功,等待审核");
			} else {
				toastShow.show("升级VIP失败");
			}
			finish();
		}

		@Override
		@SuppressLint("NewApi")
		protected Integer doInBackground(String... params) {
			try {
				Protocol p = Protocol.getInstance(mContext);
				// params[0] is the query string from getApplyParams.
				String JSONString = p.getJsonData("UserLevelAudit_Audit" + params[0]);
				if (JSONString != null&&!JSONString.isEmpty()) {
					// A body of exactly "0" counts as failure; any other non-empty body counts as
					// success.
					if (JSONString.equals("0")) {
						return -1;
					} else {
						return 1;
					}
				} else {
					return -1;
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
			return -1;
		}
	}

}
