package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ContentBean;
import tsou.lib.common.Async;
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
 * 团购详情Activity
 */
@SuppressLint("DefaultLocale")
public class TsouGroupDetailsActivity extends TsouProtocolActivity implements
		View.OnClickListener {

	private TextView text_current_price,// 现价
			text_original_price,// 原价
			text_discount,// 折扣
			text_buy_count,// 已团人数
			text_remain_time,// 剩余时间
			text_title_product,
			text_comment_count,// 评论条数
			text_main_title_news, // 头部标题
			text_title;

	private XImageView img_logo_news;// 标题LOGO
	private EditText edit_text_comment;
	private Button btn_buy,// 购买按钮
			btn_express, // 发表评论按钮
			btn_news_back, // 标题返回
			btn_news_share, // 标题分享
			btn_news_collection, // 标题收藏
			btn_save;// 保存按钮

	private UMShareUtil mUMShareUtil;

	private FrameLayout frame_show_comments;// 显示评论组件
	private RelativeLayout rl_image;
	private String mExtra;
	private String mID, mType, mTitle, mPageURL, mTypeID; // 请求网络中使用的外传值
	private ContentBean bean; // 存取数据的bean
	private MyGallery gallery;
	private WebView mWebView;
	private PhotoView photoView; // 图库
	private String commentStr; // 评论
	private boolean isCanBuy = true; // 是否能购买，根据团购起止时间判断是否在合理的购买时间内

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.group_detail_activity);

		mUMShareUtil = Utils.getUmShareUtil(this);

		Intent intent = getIntent();
		bean = (ContentBean) intent.getSerializableExtra("ExtraContentBean");
		mID = intent.getExtras().getString("ExtraID");
		mType = intent.getStringExtra("ExtraType");
		mTitle = intent.getStringExtra("ExtraTitle");
		mPageURL = intent.getStringExtra("ExtraPageURL");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mExtra = intent.getStringExtra("Extra");

		mHeaderView.setVisibility(View.GONE);
		// initView must run first. initData and PhotoView both use views it looks up.
		initView();
		initData();
		initProgress();
		photoView = new PhotoView(this, mType, mID, rl_image, gallery,
				text_title, bean);

		// 拉取数据
		new BeanAsyncTask().execute();
	};

	protected void onResume() {
		super.onResume();
		// Refreshes the comment count on every return to this screen, including coming back from
		// the comment list.
		getAllCounts();
	};

	/**
	 * 获取视图<span class="st">initView</span>
	 */
	private void initView() {
		text_current_price = (TextView) findViewById(R.id.text_current_price);// 现价
		text_original_price = (TextView) findViewById(R.id.text_original_price);// 原价
		// 设置原价中间有横线
		TextPaint p1 = text_original_price.getPaint();
		p1.setAntiAlias(true);
		// Strike-through marks the original price. The anti-alias flag is repeated because
		// setFlags replaces all of the flags.
		p1.setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);

		text_discount = (TextView) findViewById(R.id.text_discount);// 折扣
		text_buy_count = (TextView) findViewById(R.id.text_buy_count);// 已团人数
		text_remain_time = (TextView) findViewById(R.id.text_remain_time);// 团购剩余时间
		text_title_product = (TextView) findViewById(R.id.text_title_product);// 标题
		btn_buy = (Button) findViewById(R.id.btn_buy);// 立即购买按钮
		// The buy button keeps its layout space but is hidden outside shopping apps.
		if (!TsouConfig.APP_CATEGORY.equals(TsouConfig.Category.SHOPPING)) {
			btn_buy.setVisibility(View.INVISIBLE);
		}
		UIResize.setLinearResizeUINew2(btn_buy, 304, 80);
		frame_show_comments = (FrameLayout) findViewById(R.id.frame_show_comments);// 显示评论
		text_comment_count = (TextView) findViewById(R.id.text_comment_count);// 评论的条数
		edit_text_comment = (EditText) findViewById(R.id.edit_text_comment);// 输入评论内容
		btn_express = (Button) findViewById(R.id.btn_express);// 发表评论

		text_main_title_news = (TextView) findViewById(R.id.text_main_title_news); // 头部标题
		btn_news_back = (Button) findViewById(R.id.btn_news_back); // 头部返回
		btn_news_share = (Button) findViewById(R.id.btn_news_share);// 头部分享
		btn_news_collection = (Button) findViewById(R.id.btn_news_collection); // 头部收藏
		img_logo_news = (XImageView) findViewById(R.id.img_logo_news);// logo图片

		mWebView = (WebView) findViewById(R.id.news_webview);// 详情网址

		rl_image = (RelativeLayout) findViewById(R.id.rl_image);// 图片RelativeLayout
		gallery = (MyGallery) findViewById(R.id.gallery_view);// 图库
		text_title = (TextView) findViewById(R.id.text_title);// 图库标题
		btn_save = (Button) findViewById(R.id.btn_save);// 保存按钮

		btn_news_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_news_share.setOnClickListener(this);
		btn_news_collection.setOnClickListener(this);
		btn_express.setOnClickListener(this);
		frame_show_comments.setOnClickListener(this);
		btn_buy.setOnClickListener(this);

		// 设置发表评论焦点事件
		edit_text_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// While the editor has focus, the send button replaces the comment-count area, and
				// the reverse happens when focus leaves.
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

	/**
	 * 获取团购折扣<span class="st">getDiscount</span>
	 * 
	 * @param originalPrice
	 *            原价
	 * @param currentPrice
	 *            现价
	 * @return
	 */
	private String getDiscount(float originalPrice, float currentPrice) {
		// The discount is in tenths, shown to one decimal place. For example, original 100 and
		// current 75 give 7.5, so the text is 7.5 followed by the discount unit string.
		float zhekou = currentPrice / originalPrice * 10;
		String str = String.valueOf(zhekou);
		str = str.substring(0, 3);// 截取前三个字符，保留一位小数
		return new StringBuilder(str).append(
				getResources().getString(R.string.text_zhe)).toString();
	}

	/**
	 * 获取剩余时间<span class="st">getRemainTime</span>
	 * 
	 * @return
	 */
	private String getRemainTime(String str_start_time, String str_end_time) {
		String str = "";
		Date start_time = null;
		Date end_time = null;
		Date current_time = null;

		start_time = getDate(str_start_time);
		end_time = getDate(str_end_time);
		current_time = getCurrentTime();

		// A start time equal to or later than now counts as not started. Both strings must match
		// yyyy-MM-dd HH:mm:ss, the only pattern getDate accepts.
		if (start_time.getTime() - current_time.getTime() >= 0) {
			str = getResources().getString(R.string.text_not_start);
			text_remain_time.setTextColor(0xffff0000);
			isCanBuy = false;
		} else {
			long temp = end_time.getTime() - current_time.getTime();
			if (temp <= 0) {
				str = getResources().getString(R.string.text_not_end);
				text_remain_time.setTextColor(0xffff0000);
				isCanBuy = false;
			} else {
				// Integer division keeps whole days only. For example, 36 hours left gives
				// 86,400,000 ms into 129,600,000 ms, which is 1 day. Anything under 24 hours shows
				// 0 days.
				long day = temp / (24 * 60 * 60 * 1000);
				str = new StringBuilder(String.valueOf(getResources()
						.getString(
								R.string.text_remain_time))
						+ day).append(
						getResources().getString(R.string.text_day))
						.toString();
				isCanBuy = true;
			}
		}
		return str;
	}

	/**
	 * 获取当前时间<span class="st">getCurrentTime</span>
	 * 
	 * @return
	 */
	private Date getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Formatting and re-parsing drops the milliseconds. The current time then has the same
		// second precision as the parsed start and end times.
		String str = formatter.format(curDate);
		return getDate(str);
	}

	/**
	 * 转化为Date类型<span class="st">getDate</span>
	 * 
	 * @param str
	 * @return
	 */
	private Date getDate(String str) {
		Date d = null;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			d = df.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns null when the text does not match the pattern. The ParseException is only
		// printed.
		return d;
	}

	/**
	 * 加载网页<span class="st">initData</span>
	 */
	private void initData() {
		this.mWebView.setBackgroundColor(0);// 设置背景颜色 透明
		WebSettings s = this.mWebView.getSettings();
		s.setJavaScriptEnabled(true);// 支持js
		// 屏蔽系统存取密码的提示框
		s.setSavePassword(false);

		s.setAllowFileAccess(true);
		s.setBuiltInZoomControls(false);
		this.mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 添加js监听 这样html就能调用客户端
		this.mWebView.addJavascriptInterface(new JavascriptInterface(this), "js2java");
		// 超链接跳转
		this.mWebView.setWebViewClient(new CallClient(this,
				(ViewSwitcher) findViewById(R.id.viewSwitcherWebLayout)));

		this.mWebView.requestFocus();

		String title;
		// Picks the page name by type: IMAGE maps to news, PRODUCT to pro, and any other type is
		// used as it is. The first letter is then uppercased. For example, pro gives
		// Pro_Content?id= followed by mID.
		title = HelpClass.firstLetterToUpper(mType.equals(TypeConstant.IMAGE) ? TypeConstant.NEWS
				: mType.equals(TypeConstant.PRODUCT) ? "pro" : mType);
		String str = NetworkConstant.sPortServe() + title + "_Content?id="
				+ mID;// 网址
		this.mWebView.loadUrl(str);
	};

	/**
	 * 显示图库<span class="st">showGallery</span>
	 */
	private void showGallery(int index) {
		// The flag is shared through StaticConstant, and the back handlers read it to decide
		// whether to close the preview or leave.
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
		progressDialog.setTitle(getResources()
				.getString(R.string.text_dialog_wait));
		progressDialog.setMessage(getResources().getString(
				R.string.text_is_save));
	}

	private ProgressDialog progressDialog = null;
	/**
	 * 回调
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int index = msg.what; // 图片索引
			photoView.setIndex(index);
			showGallery(index);
		};
	};

	Handler handler2 = new Handler() {

		public void handleMessage(Message msg) {

			String count = (String) msg.obj;
			text_comment_count.setText(count);
		};
	};

	@Override
	public void onClick(View v) {
		// 保存
		if (v.getId() == R.id.btn_save) {
			AsyncImageLoaderToFileSoftReference asynImageLoaderCouponList = TsouConstants.asynImageLoaderCouponList;
			asynImageLoaderCouponList.saveBitMap(StaticConstant.currentImageUrl,
					1000, progressDialog, mToastShow);
			// 以下代码用于刷新相册
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
						.parse("file://"
								+ Environment.getExternalStorageDirectory())));
			}
		} else if (v.getId() == R.id.btn_news_back) {// 头部返回
			// When the image preview is open, back closes it and restores the share and collection
			// buttons instead of finishing the activity.
			if (StaticConstant.isShowPic) {
				this.rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
			} else {
				finish();
			}

		} else if (v.getId() == R.id.btn_news_share) {// 头部分享
			Utils.hideSoftInputFromWindow(v.getWindowToken(), this);
			share();

		} else if (v.getId() == R.id.btn_news_collection) {// 头部收藏
			collect();

		} else if (v.getId() == R.id.btn_express) {// 发表评论
			comment();

		} else if (v.getId() == R.id.frame_show_comments) {// 进入评论页面
			Intent intent = new Intent(mContext, DetailCommentActivity.class);
			intent.putExtra("ExtraType", mType);
			intent.putExtra("ExtraChid", mID);
			intent.putExtra("isShowKb", 1);
			intent.putExtra("beanTitle", this.bean.getTitle());
			startActivity(intent);

		} else if (v.getId() == R.id.btn_buy) {// 立即购买
			StaticConstant.isBuying = true;
			buyProduct();

		} else if (v.getId() == R.id.btn_add_cart) {// 加入购物车
			StaticConstant.cartAdd = true;
			StaticConstant.isBuying = false;
			addToCart();
		}
	}

	/**
	 * 购买<span class="st">buyProduct</span>
	 */
	private void buyProduct() {
		if (!isUserLogin()) {
			startActivity(new Intent(this, LoadOrRegister.class).putExtra(
					"Extra", LoadOrRegister.TASK_FINISH));
		} else {
			int isGroup = 0;
			// The server is told 1 for group items and 0 for everything else.
			if (TypeConstant.GROUP.equals(mType)) {
				isGroup = 1;
			}
			Log.d("test", "isGroup:" + isGroup);
			mCommonAsyncTask.taskAddToShoppingCart(String.valueOf(isGroup), mID,
					new Async.TaskStatusListener<AsyncResult<Integer>>() {
						@Override
						public void onResult(AsyncResult.ResultType status,
								AsyncResult<Integer> result, Async.LoadedFrom loadedFrom) {
							// The cart opens whatever status the add request returns.
							Intent intent = new Intent(mContext,
									MainShopcartActivity.class);
							intent.putExtra("ExtraHasBack", true);
							startActivity(intent);
						}
					});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 100 opens the order list, whatever the request code was.
		if (resultCode == 100) {
			Intent intent = new Intent(mContext, MainOrderActivity.class);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 加入购物车<span class="st">addToCart</span>
	 */
	private void addToCart() {
		if (!isUserLogin()) {
			startActivity(new Intent(this, LoadOrRegister.class).putExtra(
					"Extra", LoadOrRegister.TASK_FINISH));
		} else {
			// A current price whose text is "0" cannot be added to the cart.
			if (String.valueOf(bean.getPrice2()).equals("0")) {
				mToastShow.show(getResources().getString(R.string.text_no_price));
			} else {
				int isGroup = 0;
				if (TypeConstant.GROUP.equals(mType)) {
					isGroup = 1;
				}
				mCommonAsyncTask.taskAddToShoppingCart(String.valueOf(isGroup), mID, null);
			}
		}
	}

	@SuppressLint("NewApi")
	private boolean checkInformation() {
		boolean flag = true;
		// Blank or whitespace-only input is refused and focus goes back to the editor.
		if (edit_text_comment.getText().toString().trim().equals("")
				|| edit_text_comment.getText().toString().trim() == null) {
			edit_text_comment.requestFocus();
			edit_text_comment.setFocusable(true);
			DialogFragment myFragment;
			String tag = "dialog";

			String msg = "提示！";

			myFragment = MyDialog.newInstance(msg,
					getString(R.string.text_no_comment_notice));
			myFragment.show(getFragmentManager(), tag);
			return false;
		}
		// The 200-character limit is checked on the untrimmed text, while the trimmed text is what
		// gets sent.
		if (edit_text_comment.getText().toString().length() > 200) {
			edit_text_comment.requestFocus();
			edit_text_comment.setFocusable(true);
			DialogFragment myFragment;
			String tag = "dialog";

			String msg = "提示！";

			myFragment = MyDialog.newInstance(msg, "评论长度不得多于200字");
			myFragment.show(getFragmentManager(), tag);
			return false;
		}
		return flag;
	}

	/**
	 * 评论<span class="st">comment</span>
	 */
	private void comment() {
		if (!isUserLogin()) {
			Intent intent = new Intent();
			intent.setClass(this, LoadOrRegister.class);
			intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
			intent.putExtra("ExtraHasBack", true);
			this.startActivity(intent);
		} else {
			if (Utils.isConnect(mContext)) {
				// 评论
				commentStr = edit_text_comment.getText().toString().trim();
				if (checkInformation()) {
					mCommonAsyncTask.taskSendReport(mID, mType,
							bean.getTitle(), commentStr, null,
							new Async.TaskStatusListener<AsyncResult<Integer>>() {

								@Override
								public void onResult(AsyncResult.ResultType status,
										AsyncResult<Integer> result, Async.LoadedFrom loadedFrom) {
									// Only on success is the editor cleared and the count
									// reloaded. Clearing focus switches the view back from the
									// send button to the count.
									if (status == AsyncResult.ResultType.SUCCESS) {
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
		mCommonAsyncTask.taskGetAllCommentCount(mType, mID,
				new Async.TaskStatusListener<AsyncResult<Integer>>() {

					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<Integer> result, Async.LoadedFrom loadedFrom) {
						String count = "0";
						if (status == AsyncResult.ResultType.SUCCESS) {
							// The count is handed to handler2 so the TextView is set on the thread
							// that created the handler, not on the listener's thread.
							count = "" + String.valueOf(result.getT());
						}
						Message msg = new Message();
						msg.obj = count;
						handler2.sendMessage(msg);
					}
				});
	}

	/**
	 * 收藏<span class="st">collect</span>
	 */
	private void collect() {
		if (!isUserLogin()) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoadOrRegister.class);
			intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
			intent.putExtra("ExtraHasBack", true);
			this.startActivity(intent);
		} else {
			mCommonAsyncTask.taskCollection(mType, mID, null);
		}
	}

	/**
	 * 分享<span class="st">share</span>
	 */
	private void share() {
		if (!isUserLogin()) {
			startActivity(new Intent(this, LoadOrRegister.class).putExtra(
					"ExtraHasBack", true).putExtra("Extra",
					LoadOrRegister.TASK_FINISH));
		} else {
			// The shared text and link both end with the page path followed by the content id.
			String strShare = getResources()
					.getString(R.string.text_share_info)
					+ bean.getTitle() + "   " + NetworkConstant.sPortServe()
					+ mPageURL + mID;
			mUMShareUtil.share(strShare, NetworkConstant.sPortServe() + mPageURL + mID);
			mCommonAsyncTask.taskShareAdd(mID, mType, bean.getTitle(), null);
		}
	}

	/**
	 * 与javascript交互的类--此为回调方法，调用客户端 具体来说，就是webview 做一个接口给js调用
	 */
	class JavascriptInterface {

		@SuppressWarnings("unused")
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Called from page script through the name js2java. WebView runs such calls off the UI
		 * thread, so the index is passed through handler before any view is touched.
		 */
		public void imageIndex(int index) {
			Message msg = new Message();
			msg.what = index;
			TsouGroupDetailsActivity.this.handler.sendMessage(msg);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Boolean rs = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 物理返回键
			if (StaticConstant.isShowPic) {
				this.rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
			} else {
				rs = super.onKeyDown(keyCode, event);
			}
		}
		return rs;
	}



	Handler handler3 = new Handler() {

		public void handleMessage(Message msg) {
			String str1 = String.valueOf(bean.getPrice1());
			String str2 = String.valueOf(bean.getPrice2());

			text_buy_count.setText("0人已购买");// 团购数量
			text_buy_count.setVisibility(View.GONE);

			if (TsouConfig.APP_CID.equals("2153")) { // 以万为单位显示价格
				// Shows prices in units of ten thousand, rounded to one decimal place. For
				// example, 125000 becomes round(125.0) = 125, which becomes 12.5万.
				text_current_price
				.setText("\u00a5"
						+ Math.round(bean
								.getPrice2() / 1000.0)
						/ 10.0 + "万");
				text_original_price
						.setText("\u00a5"
								+ Math.round(bean
										.getPrice1() / 1000.0)
								/ 10.0 + "万");
			} else {
				text_current_price.setText(str2 + "元");//  现价
				text_original_price.setText(str1 + "元");//  原价
			}

			// getRemainTime sets isCanBuy as a side effect, so it must run before isCanBuy is read
			// just below. Any other path that shows a bean has to call it first, or the buy button
			// keeps its previous state.
			text_discount.setText(getDiscount(Float.parseFloat(str1), Float.parseFloat(str2)));//  折扣
			text_remain_time.setText(getRemainTime(bean.getRegtime(), bean.getEndtime()));//  剩余时间
			if (isCanBuy) {
				btn_buy.setEnabled(true);
			} else {
				btn_buy.setEnabled(false);
				// Once buying is closed, the button is disabled and given its selected-look
				// background.
				btn_buy.setBackgroundResource(R.drawable.product_buy_bg_sel);
			}
			text_title_product.setText(bean.getTitle());// 标题

			text_main_title_news.setText(getResources().getString(R.string.text_detail_info));// 详情
			// A missing logo or the placeholder 0.gif hides the logo view.
			if (TextUtils.isEmpty(bean.getLogo())
					|| bean.getLogo().equals("0.gif")) {
				img_logo_news.setVisibility(View.GONE);
			} else {
				img_logo_news.setBackgroundURL(bean.getLogo(), true);// logo
				img_logo_news.setVisibility(View.VISIBLE);
			}

		};
	};

	class BeanAsyncTask extends AsyncTask<Integer, Void, AsyncResult<ContentBean>> {

		@SuppressLint("NewApi")
		@Override
		protected AsyncResult<ContentBean> doInBackground(Integer... params) {
			AsyncResult<ContentBean> asyncResult = new AsyncResult<ContentBean>();
			Gson gson = new Gson();
			
			String httpUrl = mServersPort.Detail(mType, mID);// 网址
			Type listType = new TypeToken<ContentBean>() {
			}.getType();
			try {
				String jsonData = mProtocol.getJsonData(httpUrl);
				if (jsonData != null) {
					// An empty array means no content (EMPTY). An empty string counts as a failed
					// request (FAILED). Any exception while fetching or parsing gives ERROR.
					if (!jsonData.isEmpty() && !jsonData.equals("[]")) {
						asyncResult.t = gson.fromJson(jsonData, listType);
						asyncResult.t.setType(mType);
					} else {
						if (jsonData.equals("[]")) {
							asyncResult.type = AsyncResult.ResultType.EMPTY;
						} else {
							asyncResult.type = AsyncResult.ResultType.FAILED;
						}
					}
				} else {
					asyncResult.type = AsyncResult.ResultType.FAILED;
				}
			} catch (Exception e) {
				asyncResult.type = AsyncResult.ResultType.ERROR;
			}
			return asyncResult;
		}

		@Override
		protected void onPostExecute(AsyncResult<ContentBean> asyncResult) {
			super.onPostExecute(asyncResult);
			// The bean is replaced and the views are filled only on SUCCESS. Otherwise the bean
			// passed in the intent stays in use.
			if (asyncResult.type == AsyncResult.ResultType.SUCCESS) {
				bean = asyncResult.t;
				// handler3 reads bean, so the assignment above has to come before this message.
				handler3.sendEmptyMessage(1);
			}
		}
	}
	
}
