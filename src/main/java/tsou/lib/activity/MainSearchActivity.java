package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.adapter.GrabbleHoodAdapter;
import tsou.lib.adapter.GrabbleHoodGridAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.UIResize;
import tsou.lib.util.Utils;
import tsou.widget.MyGridView;
import tsou.widget.XListView;

@SuppressLint("WrongViewCast")
public class MainSearchActivity extends TsouProtocolActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {
	private MyGridView mGridView;
	private XListView mXListView;
	private Button grabble_bt;
	private EditText grabble_e;
	private TsouAdapter<NewsListBean> mAdapter;
	
	private String str;
	private boolean isShowSelect = false ;
	
	private ScrollView scroll_info ;
	private LinearLayout layout_info ;
	private ImageButton btn_select ;
	private TextView text_item ;
	
	private List<NewsListBean> mData = new ArrayList<NewsListBean>();
	private final int NEWSLISTBEAN_DATA_END = 1001;
	private String[] itemArray = {"产品","企业","供求","文章"};
	private String[] typeArray = {TypeConstant.PRODUCT,TypeConstant.COMPANY,TypeConstant.NEEDS,TypeConstant.NEWS};
	
	private String httpUrl;
	// 是否加载中
	private boolean isLoading;
    
    private String mChid = null;
    private String mtype = null;
    private String flag;
    private ChannelBean bean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search);
		
		// Defaults to searching everything; start() sets it again for each search.
		TsouConfig.IS_MENU_SEARCH_ALL = true;
		
		Intent intent = getIntent();
		if (intent != null) {
			flag = intent.getStringExtra("flag");
			mChid = intent.getStringExtra("ExtraChid");
			mtype = intent.getStringExtra("ExtraType");
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				bean = (ChannelBean) bundle.getSerializable("bean");
				// This reads the same "flag" extra as above, so a non-null bundle gives the same
				// value.
				flag = bundle.getString("flag");
			}
		}
		
		initView();
		
		if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
			ImageView main_left_img = (ImageView) this.findViewById(R.id.main_left_img);
			main_left_img.setVisibility(View.VISIBLE);
			main_left_img.setBackgroundResource(R.drawable.button_return);
			main_left_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		addItemList();
	}
	
	protected void onResume() {
		super.onResume();
		// Every return to the screen discards the shown rows and reloads, so the list never
		// carries stale suggestions.
		mAdapter.clear();
		setListData();
	}
	public void setListData(){
		// 判断是否有网络
		if (!Utils.isConnect(mContext)) { // 不能访问
			mToastShow.show();
		} else {
			// 开始加载数据
			isLoading = true;
			httpUrl = mServersPort.SchKey_Cid();
			TaskManager.getInstance().submit(new GrabbleHoodTask(Task.TASK_PRIORITY_HEIGHT));

		}
	}
	/**
	 * 初始化界面
	 */
	 private void initView() {
		 mMainTitleView.setText(getString(R.string.grabble));
	
		 grabble_bt = (Button) findViewById(R.id.grabble_bt);
		 grabble_bt.setOnClickListener(this);
		 grabble_e = (EditText) findViewById(R.id.grabble_e);
		 // 初始化  XListView和控件
		
		mXListView = (XListView) findViewById(R.id.xListView);
		
		boolean back = getIntent().getBooleanExtra("ExtraHasBack", false);
		if(back){
			mMainLeftView.setVisibility(View.VISIBLE);
		}else{
			mMainLeftView.setVisibility(View.GONE);
		}
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mXListView.setDividerHeight(0);
		
		mGridView = (MyGridView) findViewById(R.id.mGridView);
		mGridView.setNumColumns(TsouConfig.SEARCH_GRID_SHOW_COLUMN);
		scroll_info = (ScrollView) findViewById(R.id.scroll_info);
		layout_info = (LinearLayout) findViewById(R.id.layout_info);
		btn_select = (ImageButton) findViewById(R.id.btn_select);
		text_item = (TextView) findViewById(R.id.text_item);
		// The channel selector button is shown only for this app id.
		if(HelpClass.isEqual(TsouConfig.APP_CID, "1073")){
			btn_select.setVisibility(View.VISIBLE);
		}
		btn_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isShowSelect){
					scroll_info.setVisibility(View.VISIBLE);
				}else{
					scroll_info.setVisibility(View.GONE);
				}
				// The flag tracks whether the selector panel is open, so each tap flips its
				// visibility.
				isShowSelect = !isShowSelect ;
			}
		});
		// Mode 1 shows results in the grid and routes its taps to onItemClick. Any other value
		// uses the XListView, the only view with pull-to-load.
		if(TsouConfig.SEARCH_SHOW_TYPE == 1){
			mAdapter = new GrabbleHoodGridAdapter(this);
			mGridView.setAdapter(mAdapter);
			mGridView.setVisibility(View.VISIBLE);
			mXListView.setVisibility(View.GONE);
			mGridView.setOnItemClickListener(MainSearchActivity.this);
		}else{
			mAdapter = new GrabbleHoodAdapter(this);
			mXListView.setAdapter(mAdapter);
			mGridView.setVisibility(View.GONE);
			mXListView.setVisibility(View.VISIBLE);
		}
		if(TsouConfig.SEARCH_IN_BODY_BG){
			mContainerLayout.setBackgroundResource(R.drawable.bg_inbody);
		}
	}

	 private String[] types = new String[]{"company","company","news","news","company","company","company","company","company","news","company","news","news"};
	private void addItemList(){
		UIResize.setRelativeResizeUINew2(scroll_info, 250, 228);
		List<ChannelBean> beanList = AppShareData.channelList;
		if(Utils.isConnect(mContext) && beanList != null){
			for(int i = 0 ; i < beanList.size() ; i++){
				// A final copy is needed so the click listener captures this row's index.
				final int position = i ;
				ChannelBean bean = beanList.get(i);
				TextView text = new TextView(mContext);
				text.setTextColor(Color.BLACK);
				text.setTextSize(18);
				final String title = bean.getTitle();
				final String child = bean.getChid();
				bean.getType();
				text.setText(title);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				lParams.setMargins(0, 5, 0, 5);
				lParams.gravity = Gravity.CENTER_HORIZONTAL;
				layout_info.addView(text, lParams);
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						text_item.setText(title);
						AppShareData.search_child = child;
						// types is indexed by the channel's position in channelList, so its order
						// must match that list.
						AppShareData.search_type = types[position];
					}
				});
			}
		}else{
			// Shown when offline or when no channel list has been loaded, and no entries are added
			// then.
			mToastShow.show();
		}
	}
	
	
	 @Override   
	    public void onClick(View view) {   
	        if(view.getId() == R.id.grabble_bt){  
 			   		// Input that is only whitespace is rejected before any search starts.
 			   		if("".equals(grabble_e.getText().toString().trim())){
						Toast.makeText(mContext, "请输入内容之后再搜索", Toast.LENGTH_SHORT).show();

					}else{
						str = grabble_e.getText().toString().trim();
						start();
					}
	        }   
	    }
	private void start(){
		// With a type passed in, the search is scoped to that channel and type. Otherwise it is a
		// global search through TsouListActivity, with searchType reset to empty.
		if(mtype!=null&&!mtype.equals("")){
			Intent intent = new Intent(MainSearchActivity.this,SettingSearchListActivity.class);

			TsouConfig.IS_MENU_SEARCH_ALL = false;
			StaticConstant.searchType = mtype;
			intent.putExtra("ExtraType",mtype);
			intent.putExtra("ExtraTitle", getString(R.string.grabble));
			intent.putExtra("ExtraChid", mChid);
			intent.putExtra("Extra", str);					
			startActivity(intent);

		}else{
			Intent intent = new Intent(MainSearchActivity.this,TsouListActivity.class);
			TsouConfig.IS_MENU_SEARCH_ALL = true;
			StaticConstant.searchType = "";
			intent.putExtra("ExtraType",TypeConstant.SEARCH);
			intent.putExtra("ExtraTitle", getString(R.string.grabble));
			intent.putExtra("Extra", str);
			intent.putExtra("DATA", false);
			startActivity(intent);
		}
	}
	/**
	 * 加载更多
	 */
	public void onLoadMore() {
		// Pull-to-load is ignored while a request is in flight, so no two pages are fetched at
		// once.
		if (!isLoading) {
			setListData();	
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsListBean bean = mAdapter.getList().get(position);
		// Tapping a result only fills the search box; a search still needs the button.
		grabble_e.setText(bean.getStr());
	}
	
	@Override
	protected void onDestroy() {
		mData.clear();
		super.onDestroy();
	}
	// ////////刷新信息的任务类
	class GrabbleHoodTask extends Task {

		
		public GrabbleHoodTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				// The current page index is appended straight to the URL, so each request asks the
				// server for the adapter's next page.
				String str = Protocol.getInstance(MainSearchActivity.this).getJsonData(httpUrl+mAdapter.getPageIndex());
				// A blank body or an empty JSON array counts as no results. Message 1000 only
				// clears the loading flag and stops the footer; the adapter keeps its rows.
				if (!HelpClass.isEmpty(str) && !str.equals("[]")) {
					Type type = new TypeToken<ArrayList<NewsListBean>>() {
					}.getType();
					Gson gson = new Gson();
					// mData is a reused buffer. It is cleared, then filled with this page only,
					// and the handler passes it to the adapter on the UI thread.
					mData.clear();
					mData.addAll((Collection<? extends NewsListBean>) gson
							.fromJson(str, type));

					mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				} else {
					mHandler.sendEmptyMessage(1000);
				}
			
			} catch (AppException e) {
				e.printStackTrace();
			}

		}
	}
	
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply, with or without data, resets the flag so onLoadMore can fire again.
			isLoading = false;
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END:
				mAdapter.refresh(mData);
				break;
			default:
				break;
			}

			// 刷新上拉加载更多的数据
			mXListView.stopLoadMore();

		}

	};
	
	
}
