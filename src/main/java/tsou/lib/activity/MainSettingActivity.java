package tsou.lib.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.Ver_AndroidBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.Utils;
import tsou.share.UMShareUtil;
import tsou.zxing.MipcaActivityCapture;

public class MainSettingActivity extends TsouProtocolActivity implements View.OnClickListener {
	private TextView top_title_tv;
	private View title_back_img;
	
	private RelativeLayout personal_about_layout,personal_bianmin_layout,personal_personal_layout,personal_update_layout,personal_help_layout,
	personal_feedback_layout, personal_search_layout,personal_code_layout,personal_push_layout;
	
	//关于我们
	private TextView About_Us;
	//新手帮助
	private TextView newHandHelp;
	private String httpUrl;
	private UMShareUtil mUmShareUtil;
	
	private final int NEWSLISTBEAN_DATA_END = 1001;
	private final int HELP_DATA_END = 1003;
	private List<Ver_AndroidBean> verLise1 = new ArrayList<Ver_AndroidBean>();
	
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END : {
				if (verLise1 != null) {
					int versionLactionCode = Utils.getAppVersionCode(mContext);
					// The dialog is dismissed only when the installed version code is non-zero and
					// below this constant.
					int versionNewCode = 2;
					if (versionLactionCode != 0 && versionLactionCode < versionNewCode) {
						Utils.onfinishDialog();
					}
				} else {
					Utils.onfinishDialog();
				}
				break;
			}
			case HELP_DATA_END:{
				setView();
				break;
			}
			}
		};
	};
	
	private TextView tvVersion;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_setting);
        mUmShareUtil = Utils.getUmShareUtil(this);
        initView();
        // Cached data from an earlier load is shown at once. An empty list waits for onResume to
        // fetch it.
        if(StaticConstant.SETTING_ABOUT_DATA.size() != 0){
        	setView();
        }
    }
    
    /**
     * Synchronized on this activity, so overlapping calls run one at a time.
     */
    private synchronized void setDataList(){
    	if(Utils.isConnect(mContext)){
    		
    		Utils.onCreateDialog(this);
    		httpUrl = mServersPort.Help_List();
    		TaskManager.getInstance().submit(new HelpListTask(Task.TASK_PRIORITY_HEIGHT));
    	}else{
    		mToastShow.show();
    	}
    }
    
    private void initView(){
    	title_back_img = findViewById(R.id.main_left_img);
    	title_back_img.setOnClickListener(this);
    	
    	top_title_tv = (TextView)findViewById(R.id.main_title_tv);
    	if (HelpClass.isEmpty(mTitle)) {
    		top_title_tv.setText(R.string.install);
		} else {
			top_title_tv.setText(mTitle);
		}
    	
    	personal_about_layout = (RelativeLayout)findViewById(R.id.personal_about_layout);
    	personal_about_layout.setOnClickListener(this);
    	
    	personal_bianmin_layout = (RelativeLayout)findViewById(R.id.personal_bianmin_layout);
    	personal_bianmin_layout.setOnClickListener(this);
    	
    	personal_search_layout = (RelativeLayout)findViewById(R.id.personal_search_layout);
    	personal_search_layout.setOnClickListener(this);
    	
    	personal_code_layout = (RelativeLayout)findViewById(R.id.personal_code_layout);
    	personal_code_layout.setOnClickListener(this);
    	
    	personal_push_layout = (RelativeLayout)findViewById(R.id.personal_openpush_layout);
    	personal_push_layout.setOnClickListener(this);
    	
    	if(TsouConfig.SETTING_IS_BIAN_MIN_IN_SETTING){
    		personal_bianmin_layout.setVisibility(View.VISIBLE);
    	}else{
    		personal_bianmin_layout.setVisibility(View.GONE);
    	}
    	
    	personal_personal_layout = (RelativeLayout)findViewById(R.id.personal_personal_layout);
    	personal_personal_layout.setOnClickListener(this);
    	
    	if(TsouConfig.SETTING_IS_PERSONAL_IN_SETTING){
    		personal_personal_layout.setVisibility(View.VISIBLE);
    	}else{
    		personal_personal_layout.setVisibility(View.GONE);
    	}
    	
    	personal_update_layout = (RelativeLayout)findViewById(R.id.personal_update_layout);
    	personal_update_layout.setOnClickListener(this);
    	
    	tvVersion = (TextView)findViewById(R.id.tvVersion);
    	
        String verName = null;
		try {
			verName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The suffix is added only when the package lookup succeeded, e.g. "1.2" appends "(V1.2)".
		if(verName != null)
			tvVersion.append("(V" + verName + ")");
    	
    	personal_help_layout = (RelativeLayout)findViewById(R.id.personal_help_layout);
    	personal_help_layout.setOnClickListener(this);
    	
    	personal_feedback_layout = (RelativeLayout)findViewById(R.id.personal_feedback_layout);
    	personal_feedback_layout.setOnClickListener(this);
    	findViewById(R.id.temp_layout).setOnClickListener(this);
    	findViewById(R.id.personal_share_layout).setOnClickListener(this);
    	
    	About_Us = (TextView)findViewById(R.id.About_Us);
    	newHandHelp = (TextView)findViewById(R.id.newHandHelp);
    	
    	// For these APP_CID values the search and scan rows are hidden. The update row gets the a3
    	// background.
    	if(HelpClass.isEqual(TsouConfig.APP_CID, "1447", "1472", "1454", "1455", "1450", "1453", "1446")){
    		personal_update_layout.setBackgroundResource(R.drawable.bg_moresq_a3);
    		personal_search_layout.setVisibility(View.GONE);
    		personal_code_layout.setVisibility(View.GONE);
    	}
    	// The blocks below run after the one above, so their visibility and background settings
    	// override earlier ones for the same row.
    	if (TsouConfig.SETTING_IS_PUSHOPEN_IN_SETTING) {
    		personal_search_layout.setBackgroundResource(R.drawable.bg_moresq_a2);
    		personal_push_layout.setVisibility(View.VISIBLE);
		}
    	
    	//按配置隐藏入口
    	if (!TsouConfig.SETTING_IS_ABOUT_ME_IN_SETTING) {
    		personal_about_layout.setVisibility(View.GONE);
    		personal_help_layout.setBackgroundResource(R.drawable.bg_moresq_a1);
		}
    	if (!TsouConfig.SETTING_IS_SEARCH_IN_SETTING) {
    		personal_search_layout.setVisibility(View.GONE);
    		personal_code_layout.setBackgroundResource(R.drawable.bg_moresq_a3);
		}
    	if (!TsouConfig.SETTING_IS_SAOYISAO_IN_SETTING) {
    		personal_code_layout.setVisibility(View.GONE);
    		personal_update_layout.setBackgroundResource(R.drawable.bg_moresq_a3);
		}
    }
    
	public void onClick(View v) {
		// Every branch runs inside this try, and its catch discards exceptions, so a failing
		// branch leaves the screen unchanged.
		try {
			// The connectivity check comes before every branch, the back arrow included.
			if(!Utils.isConnect(mContext)){
				mToastShow.show();
				return;
			}
			
			if(v.getId() == R.id.personal_about_layout){//关于我们
				// The size guard makes the click do nothing until an entry 0 exists. The help
				// branch likewise needs entry 1.
				if(StaticConstant.SETTING_ABOUT_DATA.size() > 0)
					toOtherActivity(StaticConstant.SETTING_ABOUT_DATA.get(0).getId(), StaticConstant.SETTING_ABOUT_DATA.get(0).getTitle());
			}else if (v.getId() == R.id.personal_bianmin_layout) {//便民
				// A value of -1 marks the position as unset. It defaults to the last channel and
				// is written back to the shared config, so later clicks reuse it.
				if(TsouConfig.BIAN_MIN_POS == -1)
					TsouConfig.BIAN_MIN_POS = AppShareData.channelList.size() - 1;
				new Skip(mContext).skipToListActivity(AppShareData.channelList.get(TsouConfig.BIAN_MIN_POS));
			}else if(v.getId() == R.id.personal_personal_layout){//个人中心
				// An empty userId routes through LoadOrRegister, with PersonalCenterActivity
				// passed under "DATA".
				if (!AppShareData.userId.equals("")) {
					startActivity(new Intent(this, PersonalCenterActivity.class).putExtra("ExtraHasBack", true));
			 	} else {
		 			Intent intent = new Intent(this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra("DATA", PersonalCenterActivity.class).putExtra("ExtraHasBack", true);

		 			startActivity(intent);
		 		}
			}else if(v.getId() == R.id.personal_update_layout){//版本更新
				updateSoftware();
			}else if(v.getId() == R.id.personal_help_layout){//帮助
				if(StaticConstant.SETTING_ABOUT_DATA.size() > 1)
					toOtherActivity(StaticConstant.SETTING_ABOUT_DATA.get(1).getId(), StaticConstant.SETTING_ABOUT_DATA.get(1).getTitle());
			}else if(v.getId() == R.id.personal_feedback_layout){//意见反馈
				Intent intent = new Intent(this, EditBBSReport.class);
				intent.putExtra("Extra", EditBBSReport.TASK_FEEDBACK);
				startActivity(intent);
			}else if(v.getId() == R.id.main_left_img){//返回
				finish();
			}else if(v.getId() == R.id.personal_share_layout){//推荐本软件
				String appName = TsouConfig.APP_SHARE_URL_INDENT;
				String url;
				if(appName.startsWith("http")){
					url = "<a href='" + appName + "'>" + appName + "</a>";
				}else{
					url = "<a href='" + "http://apps.example/" + appName + "'>" + "http://apps.example/" + appName + "</a>";
				}
				// Html.fromHtml drops the anchor markup, so only the link text, which is the URL
				// itself, is joined into the message.
				String content = "我正在使用“" + getString(R.string.app_name) + "”,这是一款非常好的软件，推荐给你哦！下载地址 " + Html.fromHtml(url);
				if(TsouConfig.SETTING_SHARE_IN_SYSTEM){
					Intent intent = new Intent(Intent.ACTION_SEND);       // 启动分享发送的属性 
					intent.setType("text/plain");                   // 分享发送的数据类型  
					intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)); // 分享的主题
					intent.putExtra(Intent.EXTRA_TEXT, content);    // 分享的内容
					startActivity(Intent.createChooser(intent, "分享到"));                           // 目标应用选择对话框的标题  
				}else{
					mUmShareUtil.share(content, Html.fromHtml(url).toString());
				}
			} else if (v.getId() == R.id.temp_layout) {
				Intent intent = new Intent(this, TempActivity.class);
				intent.putExtra("ExtraTitle", "招商电话");
				intent.putExtra("ExtraHasBack", true);
				intent.putExtra("ExtraHasRight", false);
				startActivity(intent);
			} else if (v.getId() == R.id.personal_search_layout) {
				Intent intent = new Intent(this, SettingSearchActivity.class);
				startActivity(intent);
			} else if (v.getId() == R.id.personal_code_layout) {
				Intent intent = new Intent(this, MipcaActivityCapture.class);
				// If the scanner is already on the back stack, the activities above it are cleared
				// instead of a second copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Extra", true);
				startActivity(intent);
			} else if(v.getId() == R.id.personal_openpush_layout){
				Intent intent = new Intent(this, OpenPushActivity.class);
				intent.putExtra("ExtraTitle", "推送设置");
				intent.putExtra("ExtraHasBack", true);
				intent.putExtra("ExtraHasRight", false);
				startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
	
	private void toOtherActivity(String id, String title) {
		// For example, id "5" gives the server base followed by "Help_Page?id=5".
		startActivity(new Intent(this, WebViewShow.class).putExtra("ExtraWebUrl", NetworkConstant.sPortServe() + "Help_Page?id=" + id).putExtra("ExtraTitle", title));
	}
	
	//检查更新
    private void updateSoftware() {
    	Utils.onCreateDialog(this);
  		httpUrl = mServersPort.Ver_Android();
		new UpdateSoft.UpdateSoftware(this).execute();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched only while the shared list is empty. Once it is filled, later visits
		// reuse it without a network call.
		if(StaticConstant.SETTING_ABOUT_DATA == null || StaticConstant.SETTING_ABOUT_DATA.size() == 0){
	    	setDataList();
		}
	}
	
	//页面更新
	private void setView() {
		if (StaticConstant.SETTING_ABOUT_DATA != null && StaticConstant.SETTING_ABOUT_DATA.size() > 0) {
			// Whatever the list length, only entries 0 and 1 are ever read. With a single entry
			// only About_Us is set.
			for (int i = 0; i < StaticConstant.SETTING_ABOUT_DATA.size(); i++) {
				if(i%2 == 0) {
					About_Us.setText(StaticConstant.SETTING_ABOUT_DATA.get(0).getTitle());
				} else if (i%2 == 1) {
					newHandHelp.setText(StaticConstant.SETTING_ABOUT_DATA.get(1).getTitle());
				}
			}
		}
		
		Utils.onfinishDialog();
	}
		
	//关于我们，新手帮助
	class HelpListTask extends Task {
		public HelpListTask(int priority) {
			super(priority);
		}

		protected void doTask() {
			try {
				// httpUrl is read when the task runs, not when it is submitted. Anything that
				// reassigns the field in between changes what is fetched.
				String newsListString = mProtocol.getJsonData(httpUrl);
				if (!HelpClass.isEmpty(newsListString) && !newsListString.equals("[]")) {
					Type listType = new TypeToken<ArrayList<TsouBean>>(){}.getType();
					Gson gson = new Gson();
					// SETTING_ABOUT_DATA is a shared static list. It is cleared only after a
					// non-empty reply, so a blank reply or "[]" keeps whatever was cached before.
					// Index 0 feeds the about entry and index 1 feeds the help entry.
					StaticConstant.SETTING_ABOUT_DATA.clear();
					StaticConstant.SETTING_ABOUT_DATA.addAll((Collection<? extends TsouBean>) gson.fromJson(newsListString, listType));
			    }
				// This is sent even when the reply was empty, so setView still runs and closes the
				// dialog opened in setDataList.
				mHandler.sendEmptyMessage(HELP_DATA_END);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	}
}
