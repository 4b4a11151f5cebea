package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ContentBean;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.common.Async.TaskStatusListener;
import tsou.lib.common.CallClient;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.tools.AsyncImageLoaderToFileSoftReference;
import tsou.lib.tools.MyGallery;
import tsou.lib.tools.TsouConstants;
import tsou.lib.util.HelpClass;
import tsou.lib.util.MyDialog;
import tsou.lib.util.UIResize;
import tsou.lib.util.Utils;
import tsou.lib.view.PhotoView;
import tsou.share.UMShareUtil;
import tsou.widget.XImageView;

/**
 * 商品详细页面
 * 
 */
@SuppressLint("DefaultLocale")
public class TsouProductDetailsActivity extends TsouProtocolActivity implements OnClickListener {
	private UMShareUtil mUMShareUtil;

	class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Page scripts call this through the name "js2java". WebView runs such calls off the main
		 * thread, so the index goes through handler instead of touching views here.
		 */
		public void imageIndex(int index) { // 面向 JS 暴露的方法
			Message msg = new Message();
			msg.what = index;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created on the main thread with no explicit Looper, so messages from the JS bridge are
	 * handled on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int index = msg.what;
			photoView.setIndex(index);
			showGallery(index);
		}
	};
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// obj always carries the String built in getAllCounts.
			String count = (String) msg.obj;
			text_comment_count.setText(count);
		}
	};

	private RelativeLayout rl_image;// 显示图片的，主Layout

	private MyGallery gallery;// 显示图片Gallery

	private TextView text_title;// 显示当前浏览的是第几张图

	private Button btn_save;

	/** 内容 */
	private WebView mWebView;

	/** 条目的id */
	private String mID;
	/** 条目的类型 */
	private String mType;
	/** 条目的标题 */
	private String mTitle;
	/** 条目的url地址 */
	private String mPageUrl;
	/** 条目的类型id */
	private String mTypeId;
	/** 进行频道跳转的扩展 */
	private String mExtra;
	/** 条目当前频道id */
	private String mChid;
	/** 频道标题 **/
	private TextView text_main_title_news;
	/** 返回按钮 **/
	private Button btn_news_back;
	/** 分享按钮 **/
	private Button btn_news_share;
	/** 收藏按钮 **/
	private Button btn_news_collection;
	/** Logo **/
	private XImageView img_logo_news;
	private EditText edit_text_comment;
	private Button btn_express;
	/** 评论的内容 */
	private String commentStr;

	/** 商品详情数据集合 */
	private ContentBean bean;

	private TextView text_title_product;
	private TextView text_product_price;
	private TextView text_product_price_old; // 原价，带删除线
	/** 加入购物车 立即下单 */
	private Button btn_add_cart, btn_buy;
	private FrameLayout frame_show_comments; // 查看评论
	private TextView text_comment_count;
	/** 大图显示页面显示对象 */
	private PhotoView photoView;
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A price2 of 0 means there is no quote. Clickable then turns false, so onClick
			// refuses buying and adding to the cart.
			if (bean.getPrice2() == 0) {
				text_product_price.setText("暂无报价");
				Clickable = false;
			} else {
				if (TsouConfig.APP_CID.equals("2153")) {
					// Shows the price in units of ten thousand with one decimal: 123456 / 1000.0 =
					// 123.456, rounded to 123, / 10.0 gives "¥12.3万".
					text_product_price.setText("¥" + Math.round(bean.getPrice2() / 1000.0) / 10.0 + "万");
				} else {
					text_product_price.setText("¥" + bean.getPrice2());
					if(TsouConfig.PRO_PRICE){
						// text_product_price_old is only looked up in initView when PRO_PRICE is
						// set, so it may only be touched under the same flag.
						text_product_price_old.setText("   " + bean.getPrice1() + "元");
						text_product_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
						// setFlags replaces every paint flag rather than adding one, so this call
						// has to carry both strike-through and anti-alias.
						text_product_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置删除线和抗锯齿
					}
				}
			}
			text_title_product.setText(bean.getTitle());

			text_main_title_news.setText(getResources().getString(R.string.text_detail_info));
			if (!TextUtils.isEmpty(bean.getLogo()) && !bean.getLogo().equals("0.gif")) {
				img_logo_news.setBackgroundURL(bean.getLogo(), true);
				img_logo_news.setVisibility(View.VISIBLE);
			} else {
				img_logo_news.setVisibility(View.GONE);
			}

		}
	};
	private ProgressDialog progressDialog = null;
	private boolean Clickable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.product_detail_activity);
		mUMShareUtil = Utils.getUmShareUtil(this);
		Intent intent = getIntent();
		// The bean from the intent fills the page until BeanAsyncTask succeeds. photoView keeps
		// the reference passed at construction, even after the field is reassigned.
		bean = (ContentBean) intent.getSerializableExtra("ExtraContentBean");
		mID = intent.getExtras().getString("ExtraID");
		mType = intent.getStringExtra("ExtraType");
		mTitle = intent.getStringExtra("ExtraTitle");
		mPageUrl = intent.getStringExtra("ExtraPageURL");
		mTypeId = intent.getStringExtra("ExtraTypeID");
		mExtra = intent.getStringExtra("Extra");
		mChid = intent.getStringExtra("ExtraChid");

		// 隐藏头部
		mHeaderView.setVisibility(View.GONE);

		initView();
		initData();
		initProgress();
		// Must come after initView, because it takes rl_image, gallery and text_title, which are
		// only found there.
		photoView = new PhotoView(this, mType, mID, rl_image, gallery, text_title, bean);

		// The network load only replaces bean and fills the header on success; otherwise the
		// intent's bean stays.
		new BeanAsyncTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the count also refreshes after returning from the comment
		// screen.
		getAllCounts();// 评论数
	}

	private void initView() {
		text_title_product = (TextView) findViewById(R.id.text_title_product);
		text_product_price = (TextView) findViewById(R.id.text_product_price);
		if(TsouConfig.PRO_PRICE){
			text_product_price_old = (TextView) findViewById(R.id.text_product_price_old);
		}
		btn_buy = (Button) findViewById(R.id.btn_buy);
		btn_add_cart = (Button) findViewById(R.id.btn_add_cart);
        if(mChid!=null){
            if (mChid.equals("64979")) {
                btn_buy.setVisibility(View.GONE);
                btn_add_cart.setVisibility(View.GONE);
            }
        }
		UIResize.setLinearResizeUINew2(btn_buy, 304, 80);
		UIResize.setLinearResizeUINew2(btn_add_cart, 304, 80);
		// NORMAL apps never show buying, whatever the channel.
		if(TsouConfig.Category.NORMAL.equals(TsouConfig.APP_CATEGORY)){
			btn_buy.setVisibility(View.GONE);
			btn_add_cart.setVisibility(View.GONE);
		}
		frame_show_comments = (FrameLayout) findViewById(R.id.frame_show_comments);
		text_comment_count = (TextView) findViewById(R.id.text_comment_count);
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
		btn_news_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_news_share.setOnClickListener(this);
		btn_news_collection.setOnClickListener(this);
		btn_express.setOnClickListener(this);
		frame_show_comments.setOnClickListener(this);
		btn_add_cart.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		// Focus on the input swaps the comment-count frame for the send button, and losing focus
		// swaps them back.
		edit_text_comment.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					frame_show_comments.setVisibility(View.GONE);
					btn_express.setVisibility(View.VISIBLE);
				} else {
					frame_show_comments.setVisibility(View.VISIBLE);
					btn_express.setVisibility(View.GONE);
				}
			}
		});
	}

	@SuppressLint("NewApi")
	private void initData() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置支持JavaScript脚本
		webSettings.setSavePassword(false); // 设置不保存密码
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setBuiltInZoomControls(false); // 设置不显示缩放按钮
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 设置滚动条样式：在控件内部右边显示窄的滚动条
		mWebView.addJavascriptInterface(new JavascriptInterface(this), "js2java");
		mWebView.setWebViewClient(new CallClient(this, (ViewSwitcher) findViewById(R.id.viewSwitcherWebLayout)));
		mWebView.requestFocus();
		mWebView.setBackgroundColor(getResources().getColor(R.color.white));
		// For a product, "pro" goes through firstLetterToUpper, then "_Content?id=" and mID are
		// appended. IMAGE items load the news page.
		String url = NetworkConstant.sPortServe()
				+ HelpClass.firstLetterToUpper(mType.equals(TypeConstant.IMAGE) ? TypeConstant.NEWS : (mType.equals(TypeConstant.PRODUCT) ? "pro" : mType)) + "_Content"
				+ "?id=" + mID;
		mWebView.loadUrl(url);
	}

	private void showGallery(int index) {
		// isShowPic is static and read by both back handlers. Since it is set true here, the block
		// below always runs.
		StaticConstant.isShowPic = true;
		rl_image.setVisibility(View.VISIBLE);
		if (StaticConstant.isShowPic) {
			btn_news_collection.setVisibility(View.INVISIBLE);
			btn_news_share.setVisibility(View.INVISIBLE);
			text_main_title_news.setText("预览");
		}
		photoView.initGalleryView(index);
	}

	private void initProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.text_dialog_wait));
		progressDialog.setMessage(getResources().getString(R.string.text_is_save));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_save) {
			AsyncImageLoaderToFileSoftReference asynImageLoaderCouponList = TsouConstants.asynImageLoaderCouponList;
			asynImageLoaderCouponList.saveBitMap(StaticConstant.currentImageUrl, 1000, progressDialog, mToastShow);
			// Asks for a media rescan so the saved image shows in galleries. From KitKat on, apps
			// may not send this broadcast.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
		} else if (view.getId() == R.id.btn_news_back) {
			// Back first closes the image preview and restores the header, the same as onKeyDown
			// does. Only without a preview does it finish.
			if (StaticConstant.isShowPic) {
				rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
			} else {
				finish();
			}
		}

		else if (view.getId() == R.id.btn_news_share) {
			Utils.hideSoftInputFromWindow(view.getWindowToken(), this);// 隐藏软键盘
			share(); // 分享
		} else if (view.getId() == R.id.btn_news_collection) {
			collect();
		} else if (view.getId() == R.id.btn_express) {
			comment();
		} else if (view.getId() == R.id.frame_show_comments) {
			Intent intent = new Intent(mContext, DetailCommentActivity.class);
			intent.putExtra("ExtraType", mType);
			// The comment screen gets the item id under "ExtraChid", not mChid.
			intent.putExtra("ExtraChid", mID);
			intent.putExtra("isShowKb", 1);
			intent.putExtra("beanTitle", bean.getTitle());
			startActivity(intent);
		}

		else if (view.getId() == R.id.btn_buy) {
			if (!Clickable) {
				Toast.makeText(this, "暂无报价，无法进行购买", Toast.LENGTH_SHORT).show();
			} else {
				// The static flags are set before the call so code reading them later knows which
				// action started it.
				StaticConstant.isBuying = true;
				buyProduct();
			}
		} else if (view.getId() == R.id.btn_add_cart) {
			if (!Clickable) {
				Toast.makeText(this, "暂无报价，无法加入购物车", Toast.LENGTH_SHORT).show();
			} else {
				StaticConstant.cartAdd = true;
				StaticConstant.isBuying = false;
				addToCart();
			}
		}
	}

	private void buyProduct() {
		if (!isUserLogin()) {
			startActivity(new Intent(this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_FINISH));
		} else {
			int isGroup = 0;
			// Group items are sent as "1" and everything else as "0", both as strings.
			if (TypeConstant.GROUP.equals(mType)) {
				isGroup = 1;
			}

			// The cart screen opens whatever the result status is.
			mCommonAsyncTask.taskAddToShoppingCart(isGroup + "", mID, new TaskStatusListener<AsyncResult<Integer>>() {

				@Override
				public void onResult(ResultType status, AsyncResult<Integer> result, LoadedFrom loadedFrom) {
					Intent intent = new Intent(mContext, MainShopcartActivity.class);
					intent.putExtra("ExtraHasBack", true);
					startActivity(intent);

				}
			});

		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 opens the order list for any request code.
		if (resultCode == 100) {
			Intent intent = new Intent(mContext, MainOrderActivity.class);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void addToCart() {
		if (!isUserLogin()) {
			startActivity(new Intent(this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_FINISH));
		} else {
			// Rechecked here because the price can still be 0 when Clickable was never cleared.
			if (bean.getPrice2() == 0) {
				mToastShow.show(getResources().getString(R.string.text_no_price));
			} else {
				int isGroup = 0;
				if (TypeConstant.GROUP.equals(mType)) {
					isGroup = 1;
				}
				mCommonAsyncTask.taskAddToShoppingCart(isGroup + "", mID, null);
			}
		}
	}


	@SuppressLint("NewApi")
	private boolean checkInformation() {
		boolean isReady = true;
		// Blank or whitespace-only input is refused. The 200-character limit below counts the
		// untrimmed text.
		if (edit_text_comment.getText().toString().trim().equals("") || edit_text_comment.getText().toString().trim() == null) {
			isReady = false;
			edit_text_comment.requestFocus();
			edit_text_comment.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", getString(R.string.text_no_comment_notice));
			myFragment.show(getFragmentManager(), tag);

		} else if (edit_text_comment.getText().toString().length() > 200) {
			isReady = false;
			edit_text_comment.requestFocus();
			edit_text_comment.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "评论长度不得多于200字");
			myFragment.show(getFragmentManager(), tag);

		}
		return isReady;
	}

	public void GoComment(View view) {
		Intent intent = new Intent(mContext, DetailCommentActivity.class);
		intent.putExtra("ExtraType", mType);
		intent.putExtra("ExtraChid", mID);
		intent.putExtra("isShowKb", 1);
		intent.putExtra("beanTitle", bean.getTitle());

		startActivity(intent);
	}

	@SuppressLint("NewApi")
	private void comment() {
		if (!isUserLogin()) {
			Intent intent = new Intent();
			intent.setClass(this, LoadOrRegister.class);
			intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		} else {

			if (Utils.isConnect(mContext)) {
				// Stores the trimmed text before validation; only this trimmed string is sent.
				commentStr = edit_text_comment.getText().toString().trim();
				if (checkInformation()) {
					mCommonAsyncTask.taskSendReport(mID, mType, bean.getTitle(), commentStr, null, new TaskStatusListener<AsyncResult<Integer>>() {

						@Override
						public void onResult(ResultType status, AsyncResult<Integer> t, LoadedFrom loadedFrom) {
							// Only a successful send clears the input, drops focus, refreshes the
							// count and brings back the count frame.
							if (status == ResultType.SUCCESS) {
								edit_text_comment.setText("");
								edit_text_comment.clearFocus();
								getAllCounts();
								showCommentCounts();

							}
						}
					});

				}
			} else {
				mToastShow.show();
			}
		}
	}

	private void showCommentCounts() {
		frame_show_comments.setVisibility(View.VISIBLE);
		btn_express.setVisibility(View.GONE);
	}

	private void getAllCounts() {
		mCommonAsyncTask.taskGetAllCommentCount(mType, mID, new TaskStatusListener<AsyncResult<Integer>>() {

			@Override
			public void onResult(ResultType status, AsyncResult<Integer> t, LoadedFrom loadedFrom) {
				// Any status other than SUCCESS shows "0". The text goes to handler2 so the
				// TextView is updated on the main thread.
				String count = "0";
				if (status == ResultType.SUCCESS) {
					count = String.valueOf(t.getT());
				}
				Message msg = new Message();
				msg.obj = count;
				handler2.sendMessage(msg);

			}
		});
	}

	@SuppressLint("NewApi")
	private void collect() {
		if (!isUserLogin()) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoadOrRegister.class);
			intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
			intent.putExtra("ExtraHasBack", true);

			startActivity(intent);

		} else {

			mCommonAsyncTask.taskCollection(mType, mID, null);

		}

	}

	/**
	 * 分享功能
	 * */
	private void share() {
		if (!isUserLogin()) {

			startActivity(new Intent(this, LoadOrRegister.class).putExtra("ExtraHasBack", true).putExtra("Extra", LoadOrRegister.TASK_FINISH));

		} else {
			// The shared text is the share prefix, the title, and the link built from
			// sPortServe(), mPageUrl and mID.
			String strShare = getResources().getString(R.string.text_share_info) + bean.getTitle() + "   " + NetworkConstant.sPortServe() + mPageUrl + mID;
			mUMShareUtil.share(strShare, NetworkConstant.sPortServe() + mPageUrl + mID);
			mCommonAsyncTask.taskShareAdd(mID, mType, bean.getTitle(), null);

		}
	}

	/** 条目json解析Asynctask */
	class BeanAsyncTask extends AsyncTask<Integer, Void, AsyncResult<ContentBean>> {

		@SuppressLint("NewApi")
		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		protected AsyncResult<ContentBean> doInBackground(Integer... params) {
			AsyncResult<ContentBean> result = new AsyncResult<>();
			Gson gson = new Gson();

			String httpUrl = mServersPort.Detail(mType, mID);

			Type listType = new TypeToken<ContentBean>() {
			}.getType();

			try {
				String JSONString = mProtocol.getJsonData(httpUrl);
				// A non-empty body other than "[]" is parsed. "[]" means EMPTY, an empty string or
				// null means FAILED, and any thrown exception means ERROR.
				if (JSONString != null) {
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						// This branch sets no type; onPostExecute swaps in the bean only when the
						// type reads SUCCESS.
						result.t = (ContentBean) gson.fromJson(JSONString, listType);
						result.t.setType(mType);
					} else if (JSONString.equals("[]")) {
						result.type = ResultType.EMPTY;
					} else {
						result.type = ResultType.FAILED;
					}
				} else {
					result.type = ResultType.FAILED;
				}
			} catch (Exception e) {
				result.type = ResultType.ERROR;
			}

			return result;
		}

		protected void onPostExecute(AsyncResult<ContentBean> result) {
			super.onPostExecute(result);
			switch (result.type) {
			case SUCCESS:
				bean = result.t;
				// The header and price are filled on the main thread through handler3 once the new
				// bean is in place.
				handler3.sendEmptyMessage(1);
				break;
			case EMPTY:/* do nothing */
				break;
			case FAILED:/* do nothing */
				break;
			case ERROR:
				break;

			}
		}
	}

	/**
	 * 物理按钮处理
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While a preview is open, Back only closes it and the activity stays.
			if (StaticConstant.isShowPic) {
				rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
			} else {
				result = super.onKeyDown(keyCode, event);
			}

		}
		return result;
	}
}
