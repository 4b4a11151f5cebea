package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;

/**
 * 搜索
 * */
public class SettingSearchActivity extends TsouProtocolActivity {
	private EditText grabble_e;
	private Button grabble_bt;
	private TextView search_next1,search_next2,search_next3,search_next4;
	private Spinner search_spinner1,search_spinner2,search_spinner3,search_spinner4,search_spinner5,search_spinner6;
	private List<ChannelBean> beanList1,beanList2,beanList3,beanList4,beanList5;
	private List<String> channels1,channels2,channels3,channels4,channels5,types;
	private List<TsouBean> tsoubeanList2,tsoubeanList3,tsoubeanList4,tsoubeanList5;
	private String spinner1,spinner2,spinner3,spinner4,spinner5,str;
	private String httpUrl;
	private TsouBean bean;
	private TsouAdapter<NewsListBean> mAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_search);
		// The "全部" entry is added before initItem appends the channel titles, so position 0 of the
		// first spinner always means all channels. Each later position is one past its index in
		// beanList1.
		channels1=new ArrayList<String>();
		channels1.add("全部");
		// initView must run before setAdapter1, because the spinner fields are null until
		// findViewById has filled them.
		initView();
		initItem();
		setAdapter1(search_spinner1,channels1,beanList1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化第一个spinner数据
	 * **/
	private void initItem() {
		// This is the shared channel list itself, not a copy, so the titles reflect whatever
		// AppShareData.channelList holds when the screen is created.
		beanList1=AppShareData.channelList;
		for (int i = 0; i < beanList1.size(); i++) {
			String title=beanList1.get(i).getTitle();
			channels1.add(title);
		}
	}
	
	/**
	 * 设置第一个spinner的监听事件
	 * **/
	private void setAdapter1(Spinner spinner,final List<String> list,final List<ChannelBean> beanList){
	       //建立Adapter并且绑定数据源
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list );
       //绑定 Adapter到控件
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						// This shows the spinner that was just used again, even if an earlier hide
						// message made it invisible.
						parent.setVisibility(View.VISIBLE);
						spinner1=list.get(position);
						// The position - 1 offset skips the "全部" entry. A channel with children
						// fills the second spinner and shows it. Position 0, or a channel without
						// children, hides every deeper level instead.
						if (position>0&&beanList.get(position-1).getSon().size()>0) {
							beanList2=beanList.get(position-1).getSon();
							channels2=new ArrayList<String>();
							for (int i = 0; i < beanList2.size(); i++) {
								String title=beanList2.get(i).getTitle();
								channels2.add(title);
							}
							setAdapter2(search_spinner2, channels2, beanList2);
							mHandler.sendEmptyMessage(0);
						}else{
							// On "全部", bean keeps its previous value. That is harmless only
							// because both search paths send "全部" to start(), which never reads
							// bean.
							if(position>0)
							bean=beanList.get(position-1);
							mHandler.sendEmptyMessage(1);
						}
				}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	/**
	 * 设置第二个spinner的监听事件
	 * **/
	private void setAdapter2(Spinner spinner,final List<String> list,final List<ChannelBean> beanList){
	       //建立Adapter并且绑定数据源
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list );
	       //绑定 Adapter到控件
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
							parent.setVisibility(View.VISIBLE);
							spinner2=list.get(position);
							try {
								// The bean is recorded before the type check, so a MENU channel
								// stays the search target until one of its children is picked or
								// its child request returns.
								bean=beanList.get(position);
					            // Only MENU channels ask the server for a further level. Any other
					            // type ends the chain here and hides the deeper spinners.
					            if (beanList.get(position).getType().equals(TypeConstant.MENU)){
									mCommonAsyncTask.taskInitChannel(ServersPort.getInstance()
											.Channel_List(beanList.get(position).getChid()), new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

										@Override
										public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
									// An empty child list sends no message, so the deeper spinners
									// keep their last contents and visibility.
									if(result.list.size()>0){
										beanList3=result.list;
										channels3=new ArrayList<String>();
										for (int i = 0; i <beanList3.size(); i++) {
											String title=beanList3.get(i).getTitle();
											channels3.add(title);
										}
										setAdapter3(search_spinner3, channels3, beanList3);
										mHandler.sendEmptyMessage(2);
									}
										}
									});
						}
							else{
								bean=beanList.get(position);
								mHandler.sendEmptyMessage(3);
							}
					}catch (Exception e) {
					}}
			
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
		}
	/**
	 * 设置第三个spinner的监听事件
	 * **/
	private void setAdapter3(Spinner spinner,final List<String> list,final List<ChannelBean> beanList){
	       //建立Adapter并且绑定数据源
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list );
	       //绑定 Adapter到控件
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
							parent.setVisibility(View.VISIBLE);
							spinner3=list.get(position);
							try {
								bean=beanList.get(position);
					            if (beanList.get(position).getType().equals(TypeConstant.MENU)){
									mCommonAsyncTask.taskInitChannel(ServersPort
											.getInstance().Channel_List(beanList.get(position).getChid()), new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

										@Override
										public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
									if(result.list.size()>0){
										beanList4=result.list;
										channels4=new ArrayList<String>();
										for (int i = 0; i <beanList4.size(); i++) {
											String title=beanList4.get(i).getTitle();
											channels4.add(title);
										}
										setAdapter4(search_spinner4, channels4, beanList4);
										mHandler.sendEmptyMessage(4);
									}
										}
									});
						}
							else{
								bean=beanList.get(position);
								mHandler.sendEmptyMessage(5);
							}
					}catch (Exception e) {
					}}
			
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
		}
	
	/**
	 * 设置第四个spinner的监听事件
	 * **/
	private void setAdapter4(Spinner spinner,final List<String> list,final List<ChannelBean> beanList){
	       //建立Adapter并且绑定数据源
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list );
	       //绑定 Adapter到控件
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
							parent.setVisibility(View.VISIBLE);
							spinner4=list.get(position);
							try {
								bean=beanList.get(position);
					            if (beanList.get(position).getType().equals(TypeConstant.MENU)){
									mCommonAsyncTask.taskInitChannel(ServersPort
											.getInstance().Channel_List(beanList.get(position).getChid()), new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

										@Override
										public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
									if(result.list.size()>0){
										beanList5=result.list;
										channels5=new ArrayList<String>();
										for (int i = 0; i <beanList5.size(); i++) {
											String title=beanList5.get(i).getTitle();
											channels5.add(title);
										}
										setAdapter5(search_spinner5, channels5, beanList5);
										mHandler.sendEmptyMessage(6);
									}
										}
									});
						}
							else{
								bean=beanList.get(position);
								mHandler.sendEmptyMessage(7);
							}
					}catch (Exception e) {
					}}
			
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
		}
	
	/**
	 * 设置第五个spinner的监听事件
	 * **/
	private void setAdapter5(Spinner spinner,final List<String> list,final List<ChannelBean> beanList){
	       //建立Adapter并且绑定数据源
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list );
	       //绑定 Adapter到控件
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
							parent.setVisibility(View.VISIBLE);
							spinner5=list.get(position);
							try {
								bean=beanList.get(position);
					            if (beanList.get(position).getType().equals(TypeConstant.MENU)){
									mCommonAsyncTask.taskInitChannel(ServersPort
											.getInstance().Channel_List(beanList.get(position).getChid()), new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

										@Override
										public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
											if(result.list.size()>0){
												final List<ChannelBean> beanList6=result.list;
												List<String> channels6=new ArrayList<String>();
												for (int i = 0; i <beanList6.size(); i++) {
													channels6.add(beanList6.get(i).getTitle());
												}
												// The sixth spinner is the last level and is built
												// inline. Picking an item there only changes bean
												// and posts no visibility message.
												ArrayAdapter<String> adapter6=new ArrayAdapter<String>(SettingSearchActivity.this,android.R.layout.simple_spinner_item, channels6);
												adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
												search_spinner6.setAdapter(adapter6);
												search_spinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
													@Override
													public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
														bean=beanList6.get(position);
													}

													@Override
													public void onNothingSelected(AdapterView<?> parent) {}
												});
												mHandler.sendEmptyMessage(8);
											}
										}
									});
						}
							else{
								bean=beanList.get(position);
								mHandler.sendEmptyMessage(9);
							}
					}catch (Exception e) {
					}}
			
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
		}
	
	
	/**
	 * The message number encodes the level. Even numbers show the spinner one level below the
	 * selection, and odd numbers hide everything below it. For example, 3 (second spinner,
	 * non-MENU) hides search_next2 and spinners 3 to 6. 4 shows only spinner 4, because
	 * search_next3 is shown later by 6.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				search_next1.setVisibility(View.VISIBLE);
				search_spinner2.setVisibility(View.VISIBLE);
				break;
			case 1:
				search_next1.setVisibility(View.INVISIBLE);
				search_spinner2.setVisibility(View.INVISIBLE);
				search_next2.setVisibility(View.INVISIBLE);
				search_spinner3.setVisibility(View.INVISIBLE);
				search_spinner4.setVisibility(View.INVISIBLE);
				search_next3.setVisibility(View.INVISIBLE);
				search_spinner5.setVisibility(View.INVISIBLE);
				search_next4.setVisibility(View.INVISIBLE);
				search_spinner6.setVisibility(View.INVISIBLE);
				break;
			case 2:
				search_next2.setVisibility(View.VISIBLE);
				search_spinner3.setVisibility(View.VISIBLE);
				break;
			case 3:
				search_next2.setVisibility(View.INVISIBLE);
				search_spinner3.setVisibility(View.INVISIBLE);
				search_spinner4.setVisibility(View.INVISIBLE);
				search_next3.setVisibility(View.INVISIBLE);
				search_spinner5.setVisibility(View.INVISIBLE);
				search_next4.setVisibility(View.INVISIBLE);
				search_spinner6.setVisibility(View.INVISIBLE);
				break;
			case 4:
				search_spinner4.setVisibility(View.VISIBLE);
				break;
			case 5:
				search_spinner4.setVisibility(View.INVISIBLE);
				search_next3.setVisibility(View.INVISIBLE);
				search_spinner5.setVisibility(View.INVISIBLE);
				search_next4.setVisibility(View.INVISIBLE);
				search_spinner6.setVisibility(View.INVISIBLE);
				break;
			case 6:
				search_next3.setVisibility(View.VISIBLE);
				search_spinner5.setVisibility(View.VISIBLE);
				break;
			case 7:
				search_next3.setVisibility(View.INVISIBLE);
				search_spinner5.setVisibility(View.INVISIBLE);
				search_next4.setVisibility(View.INVISIBLE);
				search_spinner6.setVisibility(View.INVISIBLE);
				break;
			case 8:
				search_next4.setVisibility(View.VISIBLE);
				search_spinner6.setVisibility(View.VISIBLE);
				break;
			case 9:
				search_next4.setVisibility(View.INVISIBLE);
				search_spinner6.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 初始化控件
	 * */
	private void initView(){
		mMainTitleView.setText("搜索");
		grabble_e=(EditText) findViewById(R.id.grabble_e);
		mMainLeftView.setVisibility(View.VISIBLE);
		grabble_e.setOnEditorActionListener(actioinListner);
		grabble_bt=(Button) findViewById(R.id.grabble_bt);
		grabble_bt.setOnClickListener(ButtonactionListener);
		search_next1=(TextView) findViewById(R.id.search_next1);
		search_next2=(TextView) findViewById(R.id.search_next2);
		search_next3=(TextView) findViewById(R.id.search_next3);
		search_next4=(TextView) findViewById(R.id.search_next4);
		search_spinner1=(Spinner) findViewById(R.id.search_spinner1);
		search_spinner2=(Spinner) findViewById(R.id.search_spinner2);
		search_spinner3=(Spinner) findViewById(R.id.search_spinner3);
		search_spinner4=(Spinner) findViewById(R.id.search_spinner4);
		search_spinner5=(Spinner) findViewById(R.id.search_spinner5);
		search_spinner6=(Spinner) findViewById(R.id.search_spinner6);
	}
	
	private TextView.OnEditorActionListener actioinListner = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = true;
			// This accepts either the keyboard's search action or the release of ENTER. handled
			// starts true, so every other editor action is also reported as consumed.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || ((event != null && event.getAction() ==KeyEvent.ACTION_UP) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				String searchText = "";
				if (v != null) {
					searchText = v.getText().toString().trim();
				}
				// Whitespace-only input is treated as empty because of the trim. Returning false
				// leaves the event to the default handling.
				if("".equals(searchText)){
					Toast.makeText(mContext, "请输入内容之后再搜索", Toast.LENGTH_SHORT).show();
					handled = false;
				} else {
					// spinner1 is null until the first spinner's listener has fired at least once.
					// The "全部" branch runs a global search, and every other choice searches within
					// bean.
					if (spinner1.equals("全部")) {
						TsouConfig.IS_MENU_SEARCH_ALL = true ;
						StaticConstant.searchType = "";
						start(searchText);
					} else {
						TsouConfig.IS_MENU_SEARCH_ALL = false ;
						doSearch(searchText);
						// searchType is set after doSearch, so it records bean's type even when
						// doSearch refuses the search.
						StaticConstant.searchType = bean.getType();
					}
				}
			}
			return handled;
		}
	};
	
	/**
	 * This mirrors the editor listener so the button and the keyboard key follow the same rules.
	 */
	private View.OnClickListener ButtonactionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String searchText = grabble_e.getText().toString().trim();
			if("".equals(searchText)){
				Toast.makeText(mContext, "请输入内容之后再搜索", Toast.LENGTH_SHORT).show();
				return;
			}	
			if (spinner1.equals("全部")) {
				TsouConfig.IS_MENU_SEARCH_ALL = true ;
				StaticConstant.searchType = "";
				start(searchText);
			} else {
				TsouConfig.IS_MENU_SEARCH_ALL = false ;
				doSearch(searchText);
				StaticConstant.searchType = bean.getType();
			}
			
		}
	};
	
	public class SpinnerAdapter extends BaseAdapter{
		List<String> beanList;
		
		public SpinnerAdapter(List<String> beanList){
			this.beanList=beanList;
		}

		@Override
		public int getCount() {
			return beanList.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the list size for every position, not the item at that position.
			return beanList.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			// Views are inflated once and their TextView is cached in the tag. Recycled views skip
			// the lookup.
			if(convertView==null){
				holder=new HolderView();
				convertView=View.inflate(mContext, R.layout.spinner_item,null);
				holder.tvView1=(TextView) convertView.findViewById(R.id.province);
				convertView.setTag(holder);
			}else{
				holder=(HolderView)convertView.getTag();
			}
			holder.tvView1.setText(beanList.get(position));
			return convertView;
		}
		
	}
	
	class HolderView{
		TextView tvView1;
	}

	/**
	 * 关键字检索
	 * */
	private void doSearch(String searchText) {
		
		// Channels of type txt or show cannot be searched, so only a toast is shown and no
		// activity starts.
		if (HelpClass.isEqual(bean.getType(),"txt", "show")) {
			Toast.makeText(mContext, "该类型不能搜索", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, SettingSearchListActivity.class);
			// The type, chid and typeid of the chosen channel scope the search. "setting" marks
			// the request as coming from this screen.
			intent.putExtra("ExtraType", bean.getType());
			intent.putExtra("ExtraTitle", getString(R.string.grabble));
			intent.putExtra("Extra", searchText);
			intent.putExtra("ExtraChid", bean.getChid());
			intent.putExtra("setting", "SETTING_SEARCH");
			intent.putExtra("ExtraTypeID", bean.getTypeid());
			intent.putExtra("DATA", false);
			startActivity(intent);
		}
	}
	
	private void start(String searchText) {

			// A global search carries only the SEARCH type and the text, with no channel id.
			Intent intent = new Intent(this, TsouListActivity.class);
			intent.putExtra("ExtraType", TypeConstant.SEARCH);
			intent.putExtra("ExtraTitle", getString(R.string.grabble));
			intent.putExtra("Extra", searchText);
			intent.putExtra("DATA", false);
			startActivity(intent);
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The lists are dropped here so nothing on this screen keeps them after it is destroyed.
		// Because beanList1 shares the same list as AppShareData.channelList, that list itself is
		// left unchanged.
		beanList1=null;
		beanList2=null;
		beanList3=null;
		beanList4=null;
		beanList5=null;
		channels1=null;
		channels2=null;
		channels3=null;
		channels4=null;
		channels5=null;
	}

}
