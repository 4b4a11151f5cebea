package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.bean.UserInfor;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.MyDialog;
import tsou.lib.util.MyPreference;
import tsou.lib.util.SPHelper;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;
import tsou.lib.util.Utils;

/**登陆和注册界面
 * */
public class LoadOrRegister extends TsouProtocolActivity implements  View.OnClickListener{

	private static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
	public static MyPreference mPreference;
	/**注册按钮*/
	private Button btnRegisterReg;
	/**登陆按钮*/
	private Button btnLogin;
	private String userName = "",passWord = "";
	private EditText userNameEdit,passWordEdit;
	private ViewSwitcher mViewSwitcher;
	private TextView userNameView,passWordView;
	/**
	 * Values accepted in the "Extra" intent field. Callers pass these numbers, so they must stay
	 * stable.
	 */
	public static int TASK_FINISH = 0,TASK_TO_PERSONAL_CENTER = 1,TASK_CHANGE_MAIN_TAB_BY_CLASS = 2,TASK_CHANGE_MAIN_BY_TYPE = 3,TASK_SPECIAL_PERSONAL = 4,TASK_COMMENT = 5,TASK_OTHER = 6,TASK_HOME = 7,TASK_COLLECT = 8, TASK_TO_EDITUSERINFO = 9 ;
	public static int TAST_TO_USER_DEFINED = 16;
	private int mTask;
	/**登陆成功后切换到的页面Class*/
	private Class<? extends Activity> clazz;
	private String mType;
	public String mExtraTitle;
	/**帐号注册*/
	private TextView userName1,passWord1,passWordAgain1,phoneNum1,userEmail1;
	private EditText userNameReg,passWordReg,passWordAgain,phoneNum,userEmail;
	private StringBuilder sBuilder,sBuilderRegister, qBuilder;
	private UserInfor uInfor;
	private int loginCode;
	private int registerCode;

	/**登陆是否记住密码*/
	private CheckBox savePassWord ;


	/**主界面的个人信息*/
	private AsyncResult<UserInfoBean> result = new AsyncResult<>();
	/**
	 * Runs on the main thread and updates the shared current-user view after UserInfo finishes.
	 * Only message 2 is handled.
	 */
	Handler handler = new Handler(){
		public void handleMessage(final android.os.Message msg) {

			switch (msg.what) {
				case 2:
					// The nickname is updated only when a profile was parsed. An empty or null
					// realname shows the placeholder "昵称" in the view, but userNic still receives
					// the raw value.
					if(result.t == null){
						break;
					}
					if(StaticConstant.currentUser != null){
						if(!"".equals(result.t.getRealname())&&result.t.getRealname()!=null){
							StaticConstant.currentUser.setText(result.t.getRealname());
						}else {
							StaticConstant.currentUser.setText("昵称");
						}
					}
					AppShareData.userNic = result.t.getRealname();
					break;
				default:
					break;
			}
		}
	};
	private TextView load_findPw,load_privacy;
	private CheckBox auto_agree;

	/**TencentQQ登陆 */
	private String open_id,access_token;
	private ImageView img_qqLogin;
	private LinearLayout layout_qqLogin;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadorregister);

		// mPreference is static and is replaced each time this activity is created, so other
		// screens see the latest instance.
		mPreference = new MyPreference(this);

		// mTask picks where to go after a successful login. A missing "Extra" gives 0, which is
		// TASK_FINISH.
		mTask = getIntent().getIntExtra("Extra", 0);
		// Used only by TASK_CHANGE_MAIN_TAB_BY_CLASS, which opens this class in the current tab.
		clazz = (Class<? extends Activity> )getIntent().getSerializableExtra("DATA");
		mType = getIntent().getStringExtra("ExtraType");
		initView();
		loadInit();
		loadSetOnClick();

		registerInit();
		registerSetOnClick();
	}

	private void initView() {
		mViewSwitcher = (ViewSwitcher)findViewById(R.id.viewSwitcher);

		mMainRightView.setOnClickListener(this);
		mMainRightView.setText(R.string.register);
		mMainTitleView.setText(R.string.login);
		// The back button is shown when the caller asks for it, and always for the app ids listed
		// below.
		boolean isVisible = getIntent().getBooleanExtra("ExtraHasBack",false);
		if(isVisible){
			mMainLeftView.setVisibility(View.VISIBLE);
		}else{
			mMainLeftView.setVisibility(View.INVISIBLE);
		}
		if(TsouConfig.APP_CID.equals("1262") || TsouConfig.APP_CID.equals("1023")){
			mMainLeftView.setVisibility(View.VISIBLE);
		}

		mMainRightView.setVisibility(View.VISIBLE);

		img_qqLogin = (ImageView) findViewById(R.id.img_qqLogin);
		layout_qqLogin = (LinearLayout) findViewById(R.id.layout_qqLogin);

		// QQ login is offered only for this app id. For other apps the layout is hidden and has no
		// click listener.
		if(TsouConfig.APP_CID.equals("205")) {
			layout_qqLogin.setVisibility(View.VISIBLE);

			updateLoginButton();
			layout_qqLogin.setOnClickListener(this);
		}else {
			layout_qqLogin.setVisibility(View.GONE);
		}

		load_findPw = findViewById(R.id.load_findPw);
		load_findPw.setOnClickListener(this);

		auto_agree= findViewById(R.id.auto_agree);

		load_privacy = findViewById(R.id.load_privacy);
		load_privacy.setOnClickListener(this);

		// Password recovery is hidden for the listed app ids.
		if(HelpClass.isEqual(TsouConfig.APP_CID,"1447","1472","1454","1455","1450","1453","1446")){
			load_findPw.setVisibility(View.GONE);
		}

	}
	private void updateLoginButton() {
		img_qqLogin.setImageResource(StaticConstant.mTencent.isSessionValid() ? R.drawable.com_tencent_open_login : R.drawable.com_tencent_open_login);
	}

	private void onClickLogin() {
		// Acts as a toggle: without a valid session it starts the QQ login, and with one it logs
		// out.
		if (!StaticConstant.mTencent.isSessionValid()) {

			IUiListener listener = new BaseUiListener() {
				@Override
				protected void doComplete(JSONObject values) {
					updateLoginButton();
					parseJson(values);

				}
			};
			StaticConstant.mTencent.login(this, SCOPE, listener);
		} else {
			StaticConstant.mTencent.logout(this);
			updateLoginButton();

		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 登录结果交给SDK处理
		StaticConstant.mTencent.onActivityResult(requestCode,
				resultCode, data);
	}

	private void loadInit(){
		userNameView =(TextView)findViewById(R.id.load_userName);
		userNameView.setText(R.string.userName);
		passWordView = (TextView)findViewById(R.id.load_userPw);
		passWordView.setText(R.string.passWord);
		userNameEdit = (EditText)findViewById(R.id.load_userName_edit);
		passWordEdit = (EditText)findViewById(R.id.load_userPw_edit);
		btnLogin = (Button)findViewById(R.id.userload_login);
		btnLogin.setText(R.string.login);
		if(mPreference.userName != null){
			userNameEdit.setText(mPreference.userName);
		}
		if(mPreference.passWord != null){
			passWordEdit.setText(mPreference.passWord);
		}

		// After a password change the remembered password is not prefilled.
		if(getIntent().getBooleanExtra("changePassword",false)){
			passWordEdit.setText("");
		}

		savePassWord = (CheckBox)findViewById(R.id.auto_save_password);
		savePassWord.setText(R.string.rememberPassword);
		// Remember-password is on by default, so a successful login saves the password unless the
		// user unticks it.
		savePassWord.setChecked(true);
	}

	private void registerInit(){
		btnRegisterReg = (Button)findViewById(R.id.register_btn);
		btnRegisterReg.setText(R.string.register);
		userName1 = (TextView)findViewById(R.id.register_userName);
		userName1.setText(R.string.userName);
		userEmail1 = (TextView)findViewById(R.id.register_email);
		userEmail1.setText(R.string.email);
		passWord1 = (TextView)findViewById(R.id.register_pw);
		passWord1.setText(R.string.passWord);
		passWordAgain1 = (TextView)findViewById(R.id.register_pwAgain);
		passWordAgain1.setText(R.string.AgainPw);
		phoneNum1 = (TextView)findViewById(R.id.register_phoneNum);
		phoneNum1.setText(R.string.PhoneNum);

		userNameReg = (EditText)findViewById(R.id.register_userName_edit);
		userEmail = (EditText) findViewById(R.id.register_userEmail_edit);
		userEmail.setHint(R.string.hintemail);
		passWordReg = (EditText)findViewById(R.id.register_pw_edit);
		passWordAgain = (EditText)findViewById(R.id.register_pwAgain_edit);
		passWordAgain.setHint(R.string.hintpwagain);
		phoneNum = (EditText)findViewById(R.id.register_phoneNum_edit);
		phoneNum.setHint(R.string.hintPhoneNum);
		rgPC = (RadioGroup)findViewById(R.id.rgPC);
		if(HelpClass.isEqual(TsouConfig.APP_CID,"685","1938"))
			rgPC.setVisibility(View.VISIBLE);
	}

	private void loadSetOnClick(){
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Unlike registration, these values are not trimmed. The query is built before the
				// emptiness checks, but it is only used once both fields are non-empty.
				userName = userNameEdit.getText().toString();
				passWord = passWordEdit.getText().toString();

				sBuilder = new StringBuilder();
				sBuilder.append("?username=");
				sBuilder.append(userName);
				sBuilder.append("&password=");
				sBuilder.append(passWord);

				if(userName.equals("")){
					userNameEdit.requestFocus();
					userNameEdit.setFocusable(true);
					String tag = "dialog";
					DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptUsername));
					myFragment.show(getFragmentManager(), tag);
				}else if(passWord.equals("")){
					passWordEdit.requestFocus();
					passWordEdit.setFocusable(true);
					String tag = "dialog";
					DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptPassword));
					myFragment.show(getFragmentManager(), tag);
				}else{
					if(Utils.isConnect(LoadOrRegister.this)){
						// The progress dialog opened here is closed in NetUseLoad.onPostExecute.
						Utils.onCreateDialog(LoadOrRegister.this);
						new NetUseLoad().execute();
					}else{
						mToastShow.show();
					}
				}
			}
		});
	}
	private RadioGroup rgPC;

	private void registerSetOnClick(){
		btnRegisterReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation also fills uInfor, which the query built below depends on.
				if(checkInformation()){
					if(Utils.isConnect(LoadOrRegister.this)){
						sBuilderRegister = new StringBuilder();
						sBuilderRegister.append("?obj.username=");
						sBuilderRegister.append(uInfor.getName());
						sBuilderRegister.append("&obj.password=");
						sBuilderRegister.append(uInfor.getPw());
						sBuilderRegister.append("&obj.tel=");
						sBuilderRegister.append(uInfor.getPhone());
						sBuilderRegister.append("&obj.email=");
						sBuilderRegister.append(uInfor.getEmail());
						// The account type is sent only for the same app ids that show rgPC in
						// registerInit. Any checked button other than rbPersonal, or none, sends
						// "company".
						if(HelpClass.isEqual(TsouConfig.APP_CID,"685","1938")){
							sBuilderRegister.append("&obj.type=");
							if(rgPC.getCheckedRadioButtonId()== R.id.rbPersonal)
								sBuilderRegister.append("local");
							else
								sBuilderRegister.append("company");
						}
						new NetUse().execute();
					}else{
						mToastShow.show();
					}
				}
			}
		});
	}

	public boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	@SuppressLint("NewApi")
	private boolean checkInformation(){
		boolean flag = true;
		uInfor = new UserInfor();
		uInfor.setName(userNameReg.getText().toString().trim());
		uInfor.setEmail(userEmail.getText().toString().trim());
		uInfor.setPw(passWordReg.getText().toString().trim());
		uInfor.setPwAgain(passWordAgain.getText().toString().trim());
		uInfor.setPhone(phoneNum.getText().toString().trim());
		if(uInfor.getName().equals("")){
			userNameReg.requestFocus();
			userNameReg.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptUsername));
			myFragment.show(getFragmentManager(), tag);
		}else if(uInfor.getName().length() < 3){
			userNameReg.requestFocus();
			userNameReg.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "用户名长度不得少于3位");
			myFragment.show(getFragmentManager(), tag);
		}else if(uInfor.getName().length() > 20){
			userNameReg.requestFocus();
			userNameReg.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "用户名长度不得多于20位");
			myFragment.show(getFragmentManager(), tag);
		}else if(uInfor.getPw().equals("")){
			passWordReg.requestFocus();
			passWordReg.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptPassword));
			myFragment.show(getFragmentManager(), tag);
		}else if(uInfor.getPw().length() < 6){
			passWordReg.requestFocus();
			passWordReg.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "密码长度不得少于6位");
			myFragment.show(getFragmentManager(), tag);
		}else if(uInfor.getPw().length() > 12){
			passWordReg.requestFocus();
			passWordReg.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "密码长度不得多于12位");
			myFragment.show(getFragmentManager(), tag);
		}else if(uInfor.getPwAgain().equals("")){
			passWordAgain.requestFocus();
			passWordAgain.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptAgainPw));
			myFragment.show(getFragmentManager(), tag);
		}else if(!uInfor.getPwAgain().equals(uInfor.getPw())){
			passWordAgain.requestFocus();
			passWordAgain.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptAgainPw1));
			myFragment.show(getFragmentManager(), tag);
		}else if(uInfor.getEmail().equals("")){
			userEmail.requestFocus();
			userEmail.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptemail));
			myFragment.show(getFragmentManager(), tag);
		}else if(!isEmail(uInfor.getEmail())){
			userEmail.requestFocus();
			userEmail.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "邮箱格式不正确");
			myFragment.show(getFragmentManager(), tag);
		}
		else if(!uInfor.getPhone().equals("") && uInfor.getPhone().length() < 11){
			phoneNum.requestFocus();
			phoneNum.setFocusable(true);
			flag = false;
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "手机号码长度不正确");
			myFragment.show(getFragmentManager(), tag);
		}else if(!auto_agree.isChecked()){
			Dialog noticeDialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.software_update))
					.setTitle("提示")
					.setMessage("请勾选使用条款和隐私政策")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					}).create();
			noticeDialog.show();
			flag = false;

		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		// The right title button toggles between the two pages and always names the page that is
		// not shown.
		if(v.getId() == R.id.main_right_btn){
			mViewSwitcher.showNext();
			if(mViewSwitcher.getDisplayedChild() == 0){
				mMainRightView.setText(R.string.register);
				mMainTitleView.setText(R.string.login);
			}else{
				mMainRightView.setText(R.string.login);
				mMainTitleView.setText(R.string.register);
			}
		}else if(v.getId() == R.id.layout_qqLogin){  //qq登陆
			onClickLogin();
		}else if(v.getId() == R.id.load_findPw){  //找回密码
			Intent intent = new Intent(this,FindPassword.class);
			startActivity(intent);
		}else if(v.getId() == R.id.load_privacy){  //隐私政策

			Intent intent = new Intent(this,PrivacyActivity.class);
			startActivity(intent);
		}
	}

	public class NetUseLoad extends AsyncTask<Void , Void , Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if(TsouConfig.LOGIN_ANDROID_AND_WEB){
					// This extra cookie request shares the try block with User_Log, so if it
					// throws, the User_Log request is skipped and loginCode keeps its earlier
					// value. Its own reply is ignored.
					Protocol.getInstance(LoadOrRegister.this).getJsonDataCookie("Home.do?Action=login&softid="+TsouConfig.APP_CID+"&username="+userName+"&password="+passWord);
				}
				String returns = Protocol.getInstance(LoadOrRegister.this).getJsonData("User_Log"+String.valueOf(sBuilder));
				// Any failure in the request or in parseInt leaves loginCode at its earlier value,
				// which is 0 on the first attempt, so onPostExecute then reports "user does not
				// exist".
				loginCode = Integer.parseInt(returns);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Utils.onfinishDialog();
			// The server's reply is read as a code: 0 means no such user, -1 means wrong password,
			// and any other value is taken as the user id and saved as userId.
			if(loginCode == 0){
				mToastShow.show("用户名不存在");
			}else if(loginCode == -1){
				passWordEdit.requestFocus();
				passWordEdit.setFocusable(true);
				passWordEdit.setError(getString(R.string.promptPwState));
			}else{
				// Preferences are staged on the editor and only written by saveToPref below.
				// Unticking "remember password" stores null for the password.
				mPreference.editor.putString("userName", userName);
				if(savePassWord.isChecked()){
					mPreference.editor.putString("passWord", passWord);
				}else{
					mPreference.editor.putString("passWord", null);
				}
				mPreference.editor.putString("userId", String.valueOf(loginCode));
				AppShareData.userId = String.valueOf(loginCode);
				AppShareData.userName = userName;
				AppShareData.passWord = passWord;
				//切换用户，登陆换图片
				//点击头像登陆

				mPreference.saveToPref();
				if(StaticConstant.currentImageLogo != null){
					showUserLogo();
				}
				//点击 用户名登陆
				if(StaticConstant.currentUser != null){
					new UserInfo(AppShareData.userId).execute();
				}
				//隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passWordEdit.getWindowToken(), 0);

				TabManager tm = TabManager.instance();
				if(mTask == TASK_CHANGE_MAIN_TAB_BY_CLASS){
					tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("act",new Intent(LoadOrRegister.this,clazz)));
					tm.startTabActivity(tm.getCurPosition());
				}else if(mTask == TASK_FINISH){
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_TO_PERSONAL_CENTER){
					Intent intent = new Intent(LoadOrRegister.this,PersonalCenterActivity.class);
					intent.putExtra("ExtraHasBack", true);
					//判断是否有返回键
					if(TsouConfig.PERSON_CENTER_HAS_BACK){
						intent.putExtra("ExtraHasBack", true);
					}
					startActivity(intent);
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_CHANGE_MAIN_BY_TYPE){
					String title = "";
					if(TypeConstant.COMMENT.equals(mType)){
						title = getString(R.string.my_comment);
					}else if(TypeConstant.SHARE.equals(mType)){
						title = getString(R.string.my_share);
					}else if(TypeConstant.SHOPPING.equals(mType)){
						title = getString(R.string.shopping_cart);
					}
					tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("activity",new Skip(tm.getTabHost()).getListIntent(mType,TypeConstant.ID_0,"",title)));					
					tm.startTabActivity(tm.getCurPosition());
				}else if(mTask == TASK_SPECIAL_PERSONAL){
					Intent intent = new Intent(LoadOrRegister.this,PersonalCenterActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					//判断是否有返回键
					if(!TsouConfig.SPECIAL_INSIDE){
						intent.putExtra("ExtraHasBack", true);
					}
					if(HelpClass.isEqual(TsouConfig.APP_CID,"1329","1712")){
						intent.putExtra("ExtraHasBack", true);
					}
					startActivity(intent);
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_COMMENT){
					Intent intent = new Intent(LoadOrRegister.this,MainCommentActivity.class);
					intent.putExtra("ExtraTitle", getString(R.string.my_comment));
					intent.putExtra("ExtraHasBack", true);
					startActivity(intent);
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_OTHER){
					new Intent(LoadOrRegister.this,TsouConfig.TAB_OTHER_CLASS);
					tm.setTabSpac(tm.getCurPosition(), tm.getTabSpac("item", TsouConfig.TAB_OTHER_CLASS));
					tm.startTabActivity(tm.getCurPosition());
				}else if(mTask == TASK_HOME){
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_COLLECT){
					getString(R.string.my_collect);
					Intent intent = new Intent(LoadOrRegister.this,MainCollectionActivity.class);
					intent.putExtra("ExtraHasBack", true);
					startActivity(intent);
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_TO_EDITUSERINFO){
					startActivity(new Intent(mContext,EditUserInfoActivity.class)
							.putExtra("ExtraTitle", mContext.getResources().getString(R.string.my_material)));
				}else if(mTask == TAST_TO_USER_DEFINED){
					// Reads the extras from mContext's own intent. A "cookie" value of 2 goes to
					// the tab host, and any other value reopens the web page with cookie set to 1.
					Activity activity = (Activity) mContext;
					String url = activity.getIntent().getStringExtra("ExtraWebUrl");
					String title = activity.getIntent().getStringExtra("ExtraTitle");
					int webviewLeftIcon = activity.getIntent().getIntExtra("cookie", 0);
					if(webviewLeftIcon == 2){
						startActivity(new Intent(activity,MainTabhostActivity.class)
								.putExtra("ExtraTitleBarAble", false).putExtra("webview_left_icon", 1));
					}else{
						AppShareData.contentSign = TypeConstant.TXT;
						Intent intent = new Intent(activity,WebViewShow.class);
						intent.putExtra("ExtraWebUrl", url);
						intent.putExtra("cookie", 1);
						intent.putExtra("ExtraTitle", title);
						activity.startActivity(intent);
					}
					LoadOrRegister.this.finish();
				}
				// Without a bottom tab bar the login page is always closed after success, whatever
				// mTask did.
				if(!TsouConfig.HOME_HAS_BOTTOM_TAB){
					LoadOrRegister.this.finish();
				}
			}
		}

	}

	public class NetUse extends AsyncTask<Void , Void , Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// cid is appended after the form fields, so sBuilderRegister must already start
				// with "?".
				String returns = Protocol.getInstance(LoadOrRegister.this).getHttpGep(NetworkConstant.sPortServe()+"User_Reg"+sBuilderRegister+"&obj.cid="+TsouConfig.APP_CID);
				registerCode = Integer.parseInt(returns);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Any reply of 0 or below is a failure, and -1 is reported as an existing user. If
			// parseInt fails, registerCode keeps its earlier value, which is 0 at first, so
			// "注册失败！" is shown.
			if(registerCode <= 0){
				if(registerCode == -1){
					Toast.makeText(LoadOrRegister.this, "该用户已存在！！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(LoadOrRegister.this, "注册失败！", Toast.LENGTH_SHORT).show();
				}
			}else if(registerCode > 0){
				mMainRightView.setText(R.string.register);
				mMainTitleView.setText(R.string.login);
				Toast.makeText(LoadOrRegister.this, "注册成功！", Toast.LENGTH_SHORT).show();
				// The switcher has two children. The register page is child 1, so showNext returns
				// to the login page, and the title bar is reset to match.
				mViewSwitcher.showNext();
				userNameEdit.setText(uInfor.getName());
				if(savePassWord.isChecked()){
					passWordEdit.setText(uInfor.getPw());
				}
			}else if(registerCode == -1){
				Toast.makeText(LoadOrRegister.this, "帐号已存在或资料不完整！", Toast.LENGTH_SHORT).show();
			}

		}

	}

	//--------------------------------qq------------------------
	/**
	 * QQ登录监听器，子类重写doComplete处理返回数据。
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object response) {
			// Assumes the SDK delivers a JSONObject. Cancel and error are ignored, so the user
			// stays on this page.
			doComplete((JSONObject)response);

		}

		@Override
		public void onError(UiError error) {

		}

		protected void doComplete(JSONObject values) {

		}

	}


	/*
	 * 解析QQ登录返回的openid和access_token，并用它们登录
	 */
	private void parseJson(JSONObject response) {
		try {
			open_id = response.getString("openid");
			access_token = response.getString("access_token");
			SPHelper.setOpenId(open_id);
			SPHelper.setAccessToken(access_token);
			qBuilder = new StringBuilder();
			qBuilder.append("?type=qq");
			qBuilder.append("&cid=");
			qBuilder.append(TsouConfig.APP_CID);
			qBuilder.append("&username=");
			qBuilder.append(open_id);
			qBuilder.append("&password=");
			qBuilder.append(access_token);
			new NetQQLogin().execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public class NetQQLogin extends AsyncTask<Void , Void , Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try {

				String	returns = Protocol.getInstance(LoadOrRegister.this).getJsonDataNew("User_RegLogin"+qBuilder.toString());
				// The QQ server replies with the same codes as form login: 0 means failure, -1
				// means bad credentials, and anything else is the user id.
				loginCode = Integer.parseInt(returns);

				// The handler only acts on message 2, so message 0 falls through to its default
				// branch.
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			Utils.onfinishDialog();
			if(loginCode == 0){
				mToastShow.show(R.string.promptLoginState);
			}else if(loginCode == -1){
				passWordEdit.requestFocus();
				passWordEdit.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.promptPwState));
				myFragment.show(getFragmentManager(), tag);
			}else{
				// userName and passWord are this activity's form fields, set only by a form login
				// click. The QQ openid and token are kept through SPHelper instead.
				mPreference.editor.putString("userName", userName);
				if(savePassWord.isChecked()){
					mPreference.editor.putString("passWord", passWord);
				}else{
					mPreference.editor.putString("passWord", null);
				}
				mPreference.editor.putString("userId", String.valueOf(loginCode));
				AppShareData.userId = String.valueOf(loginCode);
				AppShareData.userName = userName;
				AppShareData.passWord = passWord;
				//切换用户，登陆换图片
				//点击头像登陆
				if(StaticConstant.currentImageLogo != null){
					showUserLogo();
				}
				//点击 用户名登陆
				if(StaticConstant.currentUser != null){
					new UserInfo(AppShareData.userId).execute();
				}
				mPreference.saveToPref();

				//隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passWordEdit.getWindowToken(), 0);

				TabManager tm = TabManager.instance();
				if(mTask == TASK_CHANGE_MAIN_TAB_BY_CLASS){
					tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("act",new Intent(LoadOrRegister.this,clazz)));
					tm.startTabActivity(tm.getCurPosition());
				}else if(mTask == TASK_FINISH){
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_TO_PERSONAL_CENTER){
					Intent intent = new Intent(LoadOrRegister.this,PersonalCenterActivity.class);
					//判断是否有返回键
					if(TsouConfig.APP_CID.equals("1115") || TsouConfig.APP_CID.equals("1155")
							|| TsouConfig.APP_CID.equals("1227")){
						intent.putExtra("ExtraHasBack", true);
					}
					startActivity(intent);
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_CHANGE_MAIN_BY_TYPE){
					String title = "";
					if(TypeConstant.COMMENT.equals(mType)){
						title = getString(R.string.my_comment);
					}else if(TypeConstant.SHARE.equals(mType)){
						title = getString(R.string.my_share);
					}else if(TypeConstant.SHOPPING.equals(mType)){
						title = getString(R.string.shopping_cart);
					}
					tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("activity",new Skip(tm.getTabHost()).getListIntent(mType,TypeConstant.ID_0,"",title)));
					tm.startTabActivity(tm.getCurPosition());
				}else if(mTask == TASK_SPECIAL_PERSONAL){
					Intent intent = new Intent(LoadOrRegister.this,PersonalCenterActivity.class);
					//判断是否有返回键
					if(!TsouConfig.SPECIAL_INSIDE){
						intent.putExtra("ExtraHasBack", true);
					}
					startActivity(intent);
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_COMMENT){
					Intent intent = new Intent(LoadOrRegister.this,MainCommentActivity.class);
					intent.putExtra("ExtraTitle", getString(R.string.my_comment));
					intent.putExtra("ExtraHasBack", true);
					startActivity(intent);
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_OTHER){
					new Intent(LoadOrRegister.this,TsouConfig.TAB_OTHER_CLASS);
					tm.setTabSpac(tm.getCurPosition(), tm.getTabSpac("item", TsouConfig.TAB_OTHER_CLASS));
					tm.startTabActivity(tm.getCurPosition());
				}else if(mTask == TASK_HOME){
					LoadOrRegister.this.finish();
				}else if(mTask == TASK_COLLECT){
					getString(R.string.my_collect);
					Intent intent = new Intent(LoadOrRegister.this,MainCollectionActivity.class);
					intent.putExtra("ExtraHasBack", true);
					startActivity(intent);
					LoadOrRegister.this.finish();
				}
				if(!TsouConfig.HOME_HAS_BOTTOM_TAB){
					LoadOrRegister.this.finish();
				}
			}
		}

	}

	public class UserInfo extends AsyncTask<Void, Void, Void> {
		private String uid;
		public UserInfo(String uid){
			this.uid = uid;
		}
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			try {
				String userData = Protocol.getInstance(LoadOrRegister.this).getJsonData(mServersPort.User_Json(uid));
				// An empty reply or "[]" means there is no profile. result.t then keeps whatever
				// it held before, and the handler still runs.
				if(!userData.isEmpty() && !userData.equals("[]")){
					Type listType = new TypeToken<UserInfoBean>(){}.getType();
					Gson gson = new Gson();
					// Written on the background thread. The handler reads it only after
					// onPostExecute posts message 2, so the read happens after this write.
					result.t =(UserInfoBean)gson.fromJson(userData, listType);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			handler.sendEmptyMessage(2);
		}

	}

	/** 在后台取登录用户的头像，取到后显示在头像上 */
	private void showUserLogo(){
		// The id is captured now, so a later login that changes AppShareData.userId does not
		// change which logo this task fetches.
		final String logoUid = AppShareData.userId;
		new AsyncTask<Void, Void, Bitmap>(){
			@Override
			protected Bitmap doInBackground(Void... params) {
				return getUserLogo(logoUid);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Checked again on the main thread because the target view may have been cleared
				// while the fetch was running.
				if(StaticConstant.currentImageLogo != null){
					StaticConstant.currentImageLogo.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}

	@SuppressLint("NewApi")
	private Bitmap getUserLogo(String uid){
		Bitmap bitmap = null;
		String url_head = NetworkConstant.sPortServe()+"User_Logo?id=";
		String loadImg = Protocol.getInstance(this).getHttpGep(url_head+uid);
		try {
			// The server sends the image as Base64 text. An empty or null reply shows the bundled
			// default icon. A decode exception is swallowed and returns null, so the logo view is
			// then cleared.
			if(loadImg!=null&&!loadImg.equals("")){
				byte[] bytes = Base64.decode(loadImg, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}else{
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon2);
			}
		} catch (Exception e) {
		}
		return bitmap;
	}
}
