package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BookChannelBean;
import tsou.lib.bean.CompanyInfo;
import tsou.lib.bean.ContentBean;
import tsou.lib.common.Async;
import tsou.lib.common.CallClient;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.tools.AsyncImageLoaderToFileSoftReference;
import tsou.lib.tools.MyGallery;
import tsou.lib.tools.TsouConstants;
import tsou.lib.util.HelpClass;
import tsou.lib.util.UIResize;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.Utils;
import tsou.lib.view.PhotoView;
import tsou.share.UMShareUtil;
import tsou.widget.XImageView;

/**
 * Detail screen for one company entry. It loads the entry's page into a WebView, fetches the full
 * ContentBean in the background, and offers directions, dialing, sharing, favouriting and, for
 * type id 2501, a booking form.
 */
@SuppressLint("DefaultLocale") public class TsouCompanyDetailsActivity extends TsouProtocolActivity implements View.OnClickListener{
	
	private TextView text_title_company,text_company_address,text_company_tel;
	private LinearLayout layout_guide,layout_call;
	private RelativeLayout rl_comments;//评论栏
	private RelativeLayout rl_share;//分享栏及评论框
	private EditText edit_text_comment;
	private Button btn_express;
	private TextView text_main_title_news;
	private Button btn_news_back,btn_news_share,btn_news_collection;
	private XImageView img_logo_news;
	private RelativeLayout rl_image;
	private TextView text_title;//有关图片的包括图片标题
	private XImageView adimage;
	private MyGallery gallery;
	private Button btn_save;
	private ContentBean bean;
	private WebView mWebView;
	private String mTypeId;
	private ImageView book;
	private Boolean isOpen = false;
	private String mType,mID,mTitle,mPageUrl,mExtra;
	private String mChild; 
	private UMShareUtil mUMShareUtil;
	private PhotoView photoView;
	private RelativeLayout rl_book;
	private TextView book_time;
	private SimpleDateFormat df;
	private Calendar cal = Calendar.getInstance();
	private LinearLayout content_book_line;
	private AlertDialog dialog;
	private CompanyInfo mCompanyInfo = CompanyInfo.getCompanyInfo();

	
	/**
	 * Methods on the JavaScript interface run on a WebView background thread. This handler moves
	 * the gallery update onto the main thread; msg.what carries the image index.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			int index = msg.what;
			photoView.setIndex(index);
			showGallery(index);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_detail_activity);
        mUMShareUtil = Utils.getUmShareUtil(this);
        
		// mTypeId and mType must be present in the intent, because initView and initData call
		// equals on them.
		Intent intent = getIntent();
		bean = (ContentBean) intent.getSerializableExtra("ExtraContentBean");
		mID = getIntent().getExtras().getString("ExtraID");
		mType = intent.getStringExtra("ExtraType");
        mTitle = intent.getStringExtra("ExtraTitle");
        mPageUrl = intent.getStringExtra("ExtraPageURL");
        mTypeId = intent.getStringExtra("ExtraTypeID");
        mExtra = intent.getStringExtra("Extra");
		mChild = intent.getStringExtra("ExtraChid");
		
		mHeaderView.setVisibility(View.GONE);
		
		// Order matters: initView binds the views that initData and PhotoView use. PhotoView
		// receives the bean from the intent, and the bean fetched later by BeanAsyncTask is not
		// passed to it.
		initView();
		initData();
		initProgress();
		photoView = new PhotoView(this, mType, mID, rl_image, gallery, text_title, bean);
		new BeanAsyncTask().execute();
	}
	
	 private void initView() {
		 
		text_title_company = (TextView) findViewById(R.id.text_title_company); 
		text_company_address = (TextView) findViewById(R.id.text_company_address); 
		text_company_tel = (TextView) findViewById(R.id.text_company_tel);
	 	layout_guide = (LinearLayout) findViewById(R.id.layout_guide);
	 	layout_call = (LinearLayout) findViewById(R.id.layout_call);
	 	rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);//评论栏
	 	rl_share = (RelativeLayout) findViewById(R.id.rl_share);//分享栏及评论框
	 	rl_share.setOnClickListener(this);
	 	edit_text_comment = (EditText) findViewById(R.id.edit_text_comment);
	 	btn_express = (Button) findViewById(R.id.btn_express);
		
		text_main_title_news = (TextView) findViewById(R.id.text_main_title_news);
		btn_news_back = (Button) findViewById(R.id.btn_news_back);
		btn_news_share = (Button) findViewById(R.id.btn_news_share);
		btn_news_collection = (Button) findViewById(R.id.btn_news_collection);
		img_logo_news = (XImageView) findViewById(R.id.img_logo_news);
		mWebView = (WebView) findViewById(R.id.news_webview);
		
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		gallery = (MyGallery) findViewById(R.id.gallery_view);
		text_title = (TextView) findViewById(R.id.text_title);
		
		btn_save = (Button) findViewById(R.id.btn_save);
		
		//预约单
		book = (ImageView) findViewById(R.id.content_book);
		try{
			rl_book = (RelativeLayout) findViewById(R.id.rl_content_book);
			content_book_line = (LinearLayout) findViewById(R.id.content_book_line);
		}catch(Exception e){
			
		}
		
		// Type id 2501 gets booking. setListData starts the fetch of booking fields. The style
		// flag picks the full-width booking row over the small icon.
		if(mTypeId.equals("2501") && TsouConfig.IS_MY_COMPANY_STYLE){
			setListData();
			book.setVisibility(View.GONE);
			rl_book.setVisibility(View.VISIBLE);
			content_book_line.setVisibility(View.VISIBLE);
			rl_book.setOnClickListener(this);
		}else if(mTypeId.equals("2501")){
			setListData();
			book.setVisibility(View.VISIBLE);
			book.setOnClickListener(this);
		}else{
			book.setVisibility(View.GONE);
		}

		btn_news_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_news_share.setOnClickListener(this);
		btn_news_collection.setOnClickListener(this);
		btn_express.setOnClickListener(this);
		layout_guide.setOnClickListener(this);
		layout_call.setOnClickListener(this);
		rl_comments.setOnClickListener(this);
		
		// App id 1779 shows an ad block above the content. The click builds the link from
		// StaticConstant.adbean at click time.
		if(TsouConfig.APP_CID.equals("1779")){
			adimage = (XImageView) findViewById(R.id.adimage);
			findViewById(R.id.tuiguang_title).setVisibility(View.VISIBLE);
			UIResize.setLinearResizeUINew2(findViewById(R.id.tuiguang_title), 620, 60);
			adimage.setVisibility(View.VISIBLE);
			UIResize.setLinearResizeUINew2(adimage, 620, 200);
			if(StaticConstant.adbean!=null){
				adimage.setImageURL(StaticConstant.adbean.getLogo());
			}
			adimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if(Utils.isConnect(TsouCompanyDetailsActivity.this)){
						Intent intent=new Intent(TsouCompanyDetailsActivity.this,WebViewShow.class);
						intent.putExtra("ExtraTitle", "详情");
						intent.putExtra("ExtraWebUrl", NetworkConstant.sPortServe()+"Adv_Page?id="+StaticConstant.adbean.getId());
						startActivity(intent);
					}else{
						Toast.makeText(TsouCompanyDetailsActivity.this, R.string.waiting_no_net, Toast.LENGTH_SHORT).show();
					}
					
				}
			});
		}
	}
	private void initData(){
		// Webview 不支持透明背景的解决方案
		mWebView.setBackgroundColor(0);
		WebSettings webSettings = mWebView.getSettings();
		//启动javascript
		webSettings.setJavaScriptEnabled(true);
		//不保存密码
		webSettings.setSavePassword(false);
		//支持文件存放
		webSettings.setAllowFileAccess(true);
		//不显示缩放视图
		webSettings.setBuiltInZoomControls(false);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.addJavascriptInterface(new JavascriptInterface(this), "js2java");
		mWebView.setWebViewClient(new CallClient(this,(ViewSwitcher)findViewById(R.id.viewSwitcherWebLayout)));
		mWebView.requestFocus();
	
		// For IMAGE the news page is used, and for PRODUCT the prefix is "pro". With mType PRODUCT
		// and mID "42" this is sPortServe() + firstLetterToUpper("pro") + "_Content?id=42".
		String url = NetworkConstant.sPortServe() + 
				HelpClass.firstLetterToUpper(mType.equals(TypeConstant.IMAGE) ? 
				TypeConstant.NEWS : mType.equals(TypeConstant.PRODUCT) ? "pro" : mType) + 
				"_Content?id=" + mID;
		mWebView.loadUrl(url);
	}
	
	private void showGallery(int index){
		// isShowPic is set just before it is tested, so the block always runs. The flag is static
		// and tells both back handlers that the preview is open.
		StaticConstant.isShowPic = true;
		rl_image.setVisibility(View.VISIBLE);//显示大图
		if(StaticConstant.isShowPic){
			btn_news_collection.setVisibility(View.INVISIBLE);
			btn_news_share.setVisibility(View.INVISIBLE);
			text_main_title_news.setText("预览");
		}
		photoView.initGalleryView(index);
	}
	
	 class JavascriptInterface{
			private Context context;
			public JavascriptInterface(Context context){
				this.context = context;
			}

			public void imageIndex(int index){
				Message msg  = new Message();
				msg.what = index;
				handler.sendMessage(msg);
			}
		}
	
	private ProgressDialog progressDialog = null;
	private void initProgress() {
		/* 进行圈的圈圈 */ 
		progressDialog = new ProgressDialog(this); 
		progressDialog.setTitle(getResources().getString(R.string.text_dialog_wait)); 
		progressDialog.setMessage(getResources().getString(R.string.text_is_save));
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_save) {
			AsyncImageLoaderToFileSoftReference asynImageLoaderCouponList = TsouConstants.asynImageLoaderCouponList;
			asynImageLoaderCouponList.saveBitMap(StaticConstant.currentImageUrl, 1000, progressDialog, mToastShow);
			//通知相册更新
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
		}
		else if (view.getId() == R.id.btn_news_back) {
			// Back first closes an open image preview and restores the header. The activity
			// finishes only when no preview is showing. onKeyDown mirrors this.
			if(StaticConstant.isShowPic){
				rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
			}else{
				finish();
			}
		} else if (view.getId() == R.id.btn_news_share) {//分享
			Utils.hideSoftInputFromWindow(view.getWindowToken(), this);
			share();
		} else if (view.getId() == R.id.rl_share) {//分享
			Utils.hideSoftInputFromWindow(view.getWindowToken(), this);
			share();
		} else if (view.getId() == R.id.btn_news_collection) {
			collect();
		} else if(view.getId() == R.id.btn_express){//提交评论
		} else if (view.getId() == R.id.rl_comments) {
			Intent intent = new Intent(mContext, DetailCommentActivity.class);
			intent.putExtra("ExtraType", mType);
			intent.putExtra("ExtraChid", mID);
			intent.putExtra("isShowKb", 1);
			intent.putExtra("beanTitle", bean.getTitle());
			startActivity(intent);
		} else if(view.getId() == R.id.layout_guide){
			guide();
		} else if(view.getId() == R.id.layout_call){
			call();
		}
		else if(view.getId() == R.id.content_book || view.getId() == R.id.rl_content_book){
			// App id 1786 opens a separate booking screen instead of the inline dialog.
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1786")) {
				Intent intent = new Intent(TsouCompanyDetailsActivity.this, MyBookActivity.class);
				intent.putExtra("ExtraTitle", "预约修车");
				intent.putExtra("ExtraChid", bean.getChid());
				intent.putExtra("ExtraID", mID);
				startActivity(intent);
			}else{
				AlertDialog.Builder b = new AlertDialog.Builder(TsouCompanyDetailsActivity.this).setTitle("填写预约单");
				View dialogView = View.inflate(mContext, R.layout.dialog_book_detail, null);
				LinearLayout book_linear = (LinearLayout) dialogView.findViewById(R.id.book_linear);
				final EditText name = (EditText) dialogView.findViewById(R.id.book_name);
				final EditText tel = (EditText) dialogView.findViewById(R.id.book_tel);
				book_time = (TextView) dialogView.findViewById(R.id.book_time);
				final EditText book_add = (EditText) dialogView.findViewById(R.id.book_add);
				final EditText book_note = (EditText) dialogView.findViewById(R.id.book_note);
				LinearLayout linear1=	(LinearLayout)dialogView.findViewById(R.id.linear1);
				LinearLayout linear2=(LinearLayout)dialogView.findViewById(R.id.linear2);
				LinearLayout linear3=(LinearLayout)dialogView.findViewById(R.id.linear3);
				RelativeLayout linear_time = (RelativeLayout) dialogView.findViewById(R.id.linear_time);
				RelativeLayout linear_add = (RelativeLayout) dialogView.findViewById(R.id.linear_add);
				RelativeLayout linear_note = (RelativeLayout) dialogView.findViewById(R.id.linear_note);
				TextView loadAddView = (TextView) dialogView.findViewById(R.id.load_add);
				
			   //预约项对应的输入控件
				final List<View> edits = new ArrayList<View>();
				// list is null when the field fetch failed or returned nothing. Then only name and
				// phone stay visible. Otherwise edits gets exactly one view per list entry, in
				// list order, so edits.get(i) always matches list.get(i) at submit. If the fetch
				// has not finished, list is still empty and no rows are added.
				if(list != null){
					linear_time.setVisibility(View.GONE);
					linear1.setVisibility(View.GONE);
					for(int i=0; i < list.size(); i++){
						String title = list.get(i).getTitle();
						if(title.equals("预订时间")){
							linear_time.setVisibility(View.VISIBLE);
							linear1.setVisibility(View.VISIBLE);
							edits.add(book_time);
						}
						else{
							View itemView = View.inflate(mContext, R.layout.book_item, null);
							TextView text_add = (TextView) itemView.findViewById(R.id.load_add);
							EditText edit_add = (EditText) itemView.findViewById(R.id.book_add);
							text_add.setText(list.get(i).getTitle() + ": ");
							
							if(list.get(i).getTitle().equals("价格") || list.get(i).getTitle().equals("预定数量")){
								 // No sign is allowed; a decimal point is.
								 DigitsKeyListener numericOnlyListener = new DigitsKeyListener(false,true);
								 edit_add.setKeyListener(numericOnlyListener);
							}
							
							edit_add.setHint("请填写" + list.get(i).getTitle());
							edits.add(edit_add);
							book_linear.addView(itemView);
						}
					}
				}else{
					linear_time.setVisibility(View.GONE);
					linear_add.setVisibility(View.GONE);
					linear_note.setVisibility(View.GONE);
					linear1.setVisibility(View.GONE);
					linear2.setVisibility(View.GONE);
					linear3.setVisibility(View.GONE);
				}
				
				Button book = (Button) dialogView.findViewById(R.id.bt_book);
				Button bookcancel = (Button) dialogView.findViewById(R.id.bt_book_cancel);
				b.setView(dialogView);
				
				// The dialog is built either way but shown only to a logged-in user. Others are
				// sent to the login screen.
				if(!isUserLogin()){//需要登陆
					Intent intent=new Intent();
					intent.setClass(this, LoadOrRegister.class);
					intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
					intent.putExtra("ExtraHasBack", true);
					startActivity(intent);
				}else{
					dialog = b.create();
					dialog.show();
				}
						
				
				book.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@SuppressLint("NewApi")
					public void onClick(View v) {
						String userName = "";
						String usertel = "";
						String bookTime = ""; 
						String bookAdd = "";
						String bookNote = "";
						userName = name.getText().toString();
						usertel = tel.getText().toString();
						bookTime = book_time.getText().toString();
						bookAdd = book_add.getText().toString();
						bookNote = book_note.getText().toString();
						// Each entry's input is written back with setValue before validation, so
						// values stay in list even when validation then rejects the form.
						if(list != null){
							for(int i = 0; i < list.size(); i++){
								String value = "";
								if(list.get(i).getTitle().equals("预订时间")){				
									value = ((TextView)edits.get(i)).getText().toString();
								}else{
									value = ((EditText)edits.get(i)).getText().toString();
								}					
								list.get(i).setValue(value);
							}
						}
							
						// Checks run in order: name not empty and at most 20 chars, then phone at
						// least 6 and at most 13 chars. The first failure sets an error on its
						// field and keeps the dialog open.
						if(userName.equals("")){
							name .requestFocus();  
							name .setFocusable(true);
							name.setError("姓名不能为空");
							
						}else if(userName.length() > 20){			
							name.requestFocus();  
							name.setFocusable(true);
							name.setError("姓名长度不得多于20位");
						}
						else if(usertel.equals("")){
							tel .requestFocus();  
							tel .setFocusable(true);
							tel.setError("电话不能为空");
						}else if(usertel.length() < 6){
							tel .requestFocus();  
							tel .setFocusable(true);
							tel.setError("电话号码长度不得少于6位");
						}else if(usertel.length() > 13){
							tel .requestFocus();  
							tel .setFocusable(true);
							tel.setError("电话号码长度不得多于13位");
						}
						else{
						dialog.cancel();
						if(list != null){
							book(userName,usertel,list);//预订	
						}else{
							book(userName,usertel,null);//预订	
						}
						
						}	
										
					}
				});
				
				bookcancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();	
					}
				});
				
				book_time.setOnClickListener(new View.OnClickListener() {
					
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						// The picker starts at cal, which holds the last picked date, or now if
						// none.
						new DatePickerDialog(TsouCompanyDetailsActivity.this, listener, 
								cal.get(Calendar.YEAR), 
								cal.get(Calendar.MONTH),
								cal.get(Calendar.DAY_OF_MONTH)).show();
					}
				});
			}
		}
	}
	
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			// DatePicker and Calendar both count months from 0, so month is passed through
			// unchanged.
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH,month);
			cal.set(Calendar.DAY_OF_MONTH,dayOfMonth);
			updateDate();	
		}
	};
	
	private void updateDate(){
		df = new SimpleDateFormat("yyyy-MM-dd");
		book_time.setText(df.format(cal.getTime()));
	}
	
	private void book(String name,String tel,List<BookChannelBean> beans){

		Log.d("test", "mID:" + mID +"mChild:" + mChild);
		mCommonAsyncTask.taskBook(name, tel, beans, mID, mChild, null);
			
		if(Async.myResult.type== AsyncResult.ResultType.SUCCESS){
		}	
	}
	
	private List<BookChannelBean> list = new ArrayList<BookChannelBean>();
	
	/**
	 * When offline no task is submitted and list keeps its current contents.
	 */
	public void setListData(){
		if (Utils.isConnect(mContext)) {
			TaskManager.getInstance().submit(new BookChannelTask(Task.TASK_PRIORITY_HEIGHT));
		}
	}
		
	/**
	 * Runs on a TaskManager thread. A null, empty or "[]" reply, or any exception, sets list to
	 * null. Otherwise the same list object is cleared and refilled.
	 */
	class BookChannelTask extends Task {

		public BookChannelTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				String newsListString = mProtocol.getJsonData(mServersPort.Book_Channel(mChild));
				if(newsListString!=null && !newsListString.equals("") && !newsListString.equals("[]")){
					Type listType = new TypeToken<ArrayList<BookChannelBean>>(){}.getType();
					Gson gson = new Gson();
					list.clear();
					list.addAll((ArrayList<BookChannelBean>)gson.fromJson(newsListString, listType));
				}else{
					list = null;
				}
			} catch (Exception e) {
				list = null;
				e.printStackTrace();
			}
		}
		
	}
	
	
	private void guide(){
		
		double lat,lng;
		try {
			// With contentSign "baidumap" the coordinates come from the shared CompanyInfo, not
			// the bean. A null or non-numeric value makes Double.valueOf throw, and that shows the
			// toast.
			if(AppShareData.contentSign.equals("baidumap")){
				lat = Double.valueOf(mCompanyInfo.getMaplat());
				lng = Double.valueOf(mCompanyInfo.getMaplng());
			}else{
				lat = Double.valueOf(bean.getMaplat());
				lng = Double.valueOf(bean.getMaplng());
			}
		} catch (Exception e) {
			mToastShow.show(getResources().getString(R.string.text_can_not_guide));
			return;
		}
		
		// 0,0 is treated as having no coordinates.
		if(lat==0 && lng==0){
			mToastShow.show(getResources().getString(R.string.text_can_not_guide));
		}else {
			// If launching Baidu navigation throws, the user is offered a download of the map app
			// instead.
			if(TsouConfig.COMPANY_DETAIL_ROUTE_PLAN){
				Intent intent = new Intent(this, CompMapActivity.class);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				startActivity(intent);
			}else{
				try {
					BaiduMapNavigation.openBaiduMapNavi(createBaiduNavi(lat,lng), this);
				} catch (Exception e) {
					AlertDialog.Builder b = new AlertDialog.Builder(this).
							setTitle(getResources().getString(R.string.text_load_notice)).
							setMessage(getResources().getString(R.string.text_load_map));
					b.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							mToastShow.show(getResources().getString(R.string.text_load_wait));
								new UpdateSoft(TsouCompanyDetailsActivity.this, false).downAppFile1();
						}
					}).setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}}).show();
				}
			}
		}
	}
	
	private NaviPara createBaiduNavi(double lat, double lng) {
		
		// The start point is the device position kept in StaticConstant.
		LatLng pt1 = new LatLng(StaticConstant.latitude, StaticConstant.longitude);// 起点
		LatLng pt2 = new LatLng(lat, lng);// 终点
		NaviPara para = new NaviPara();
		para.startPoint = pt1;
		para.startName = getResources().getString(R.string.text_start);
		para.endPoint = pt2;
		para.endName = getResources().getString(R.string.text_end);
		return para;
	}
		
	private void call(){
		// A null or empty phone number does nothing and shows no message.
		if(bean.getTel() != null && !bean.getTel().equals("")){
			Intent intent = new Intent(Intent.ACTION_DIAL ,Uri.parse("tel:"+bean.getTel()));
			startActivity(intent);
		}
	}
	
	
	private void collect(){
		if(!isUserLogin()){//需要登陆
			Intent intent=new Intent();
			intent.setClass(mContext, LoadOrRegister.class);
			intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		}else{
			//收藏
			mCommonAsyncTask.taskCollection(mType,mID,null);
		}
		
	}
	
	//分享
	private void share(){
		if(!isUserLogin()) {
			startActivity(new Intent(this, LoadOrRegister.class).putExtra("ExtraHasBack", true).
				putExtra("Extra", LoadOrRegister.TASK_FINISH));
		} else {
	        // Text is prefix + title + three spaces + link. The link appends mID directly to
	        // mPageUrl.
	        String strShare = getResources().getString(R.string.text_share_info) + bean.getTitle() + "   " + NetworkConstant.sPortServe() + mPageUrl + mID;
	        mUMShareUtil.share(strShare,NetworkConstant.sPortServe() + mPageUrl + mID);
	        mCommonAsyncTask.taskShareAdd(mID, mType, bean.getTitle(), null);
		}	
	}
	
	class BeanAsyncTask extends AsyncTask<Integer, Void, AsyncResult<ContentBean>> {

		@SuppressLint("NewApi")
		@Override
		protected AsyncResult<ContentBean> doInBackground(Integer... params) {
			AsyncResult<ContentBean> result = new AsyncResult<ContentBean>();
			Gson gson = new Gson();
			String httpUrl = mServersPort.Detail(mType, mID);
			Type listType = new TypeToken<ContentBean>(){}.getType();
			try {
				String JSONString = mProtocol.getJsonData(httpUrl);
				if (JSONString != null) {
					// Results map as follows: empty string or null gives FAILED, "[]" gives EMPTY,
					// and any exception gives ERROR. The parse path sets only result.t and leaves
					// type as the new AsyncResult had it.
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						result.t = (ContentBean) gson.fromJson(JSONString, listType);
						// The fetched bean gets the type of this screen.
						result.t.setType(mType);
					} else if (JSONString.equals("[]")) {
						result.type = AsyncResult.ResultType.EMPTY;
					} else {
						result.type = AsyncResult.ResultType.FAILED;
					}
				} else {
					result.type = AsyncResult.ResultType.FAILED;
				}
			} catch (Exception e) {
				result.type = AsyncResult.ResultType.ERROR;
			}
			return result;
		}

		@Override
		protected void onPostExecute(AsyncResult<ContentBean> result) {
			super.onPostExecute(result);
			if (result.type == AsyncResult.ResultType.SUCCESS) {
				// bean must be assigned before the message, because handler2 reads the field.
				bean = result.t;
				handler2.sendEmptyMessage(1);
			}else if (result.type == AsyncResult.ResultType.FAILED || result.type == AsyncResult.ResultType.EMPTY) {
				
			} else if (result.type == AsyncResult.ResultType.ERROR ) {
				
			}
		}
	}
	
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			text_title_company.setText(bean.getTitle());
			text_main_title_news.setText(getResources().getString(R.string.text_detail_info));
			text_company_address.setText(bean.getAddress());
			text_company_tel.setText(bean.getTel());
		
			// A logo of "0.gif" means no logo, so the view is hidden.
			if (bean.getLogo().equals("0.gif")) {
				img_logo_news.setVisibility(View.GONE);
			}else{
				img_logo_news.setBackgroundURL(bean.getLogo(), true);
				img_logo_news.setVisibility(View.VISIBLE);
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back reaches super. For other keys super is not called and false is returned.
		Boolean bl = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(StaticConstant.isShowPic){
				rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
			}else{
				bl = super.onKeyDown(keyCode, event);
			}
		}
		return bl;
	}
}
