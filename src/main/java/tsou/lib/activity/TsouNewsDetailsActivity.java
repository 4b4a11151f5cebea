package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ContentBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.SoftVoteOpinion;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.common.Async;
import tsou.lib.common.CallClient;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.tools.AsyncImageLoaderToFileSoftReference;
import tsou.lib.tools.MyGallery;
import tsou.lib.tools.TsouConstants;
import tsou.lib.util.HelpClass;
import tsou.lib.util.MyDialog;
import tsou.lib.util.ToastShow;
import tsou.lib.util.UIResize;
import tsou.lib.util.Utils;
import tsou.lib.view.PhotoView;
import tsou.share.UMShareUtil;
import tsou.widget.XImageView;

/**
 * 详细新闻页面
 */
@SuppressLint("DefaultLocale")
public class TsouNewsDetailsActivity extends TsouProtocolActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/** 更新用户评论信息 */
	public static final int COMMENTUPDATE = 0;
	/** 无评论信息 */
	public static final int COMMENTNULL = 1;
	/** 热点评论按钮 */
	private Button btn_hot;
	/** 分享按钮 */
	private Button btn_news_share;
	/** 收藏按钮 */
	private Button btn_news_collection;
	/** 返回按钮 */
	private Button btn_news_back;
	/** 保存按钮 */
	private Button btn_save;
	/** 栏目头像 */
	private XImageView img_logo_news;
	/** 标题文本控件 */
	private TextView text_title_news;
	/** 标题文本控件 */
	private TextView text_main_title_news;
	/** 新闻发布时间文本控件 */
	private TextView text_time_news;
	/** 加载网页文件的文本控件 */
	private WebView mWebView;
	/** 显示图集的控件 */
	private RelativeLayout rl_image;
	/** 显示图集的控件 */
	private MyGallery gallery;
	/** 显示图集标题的控件 */
	private TextView text_title;

	private String mType;
	private String mTitle;
	private String mPageUrl;
	/** 数据内容Bean */
	private ContentBean bean;
	/** 最热评论Bean */
	private MyCommentsBean firstCommentBean;
	private EditText edit_text_comment;
	/** 图集 控制类 */
	private PhotoView photoView;
	private Button btn_express;
	private String commentStr;
	private String mID;
	/** 回复选项 */
	private LinearLayout layout_hot_comment;
	private TextView text_user_name;
	/** 评论时间 */
	private TextView text_comment_time;
	/** 评论内容 */
	private TextView text_comment_content;
	private XImageView img_user_logo;
	/** 用户头像背景 */
	private XImageView img_logo_bg;

	private UMShareUtil mUMShareUtil;
	private String mTypeId;
	private String mExtra;
	private String mChild;
	/** 投票单选按钮 */
	private RadioGroup rg;
	/** 投票图片 */
	private ImageView iv_vote;
	/** 存放投票项 */
	private List<SoftVoteOpinion> list = new ArrayList<SoftVoteOpinion>();
	/** 投票单选按钮数组 */
	private RadioButton[] radio;
	/** 投票布局项 */
	private LinearLayout vote_ll;
	private XImageView adimage;

	/** 投票信息 */
	private Handler handlervote = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 请求数据
				if (list.size() == 0) {
					((View) iv_vote.getParent()).setVisibility(View.GONE);
				} else {
					// A button is built for each option, in list order, and its index in radio
					// matches its index in list. onClick relies on that to map the checked button
					// back to its vote.
					radio = new RadioButton[list.size()];
					((View) iv_vote.getParent()).setVisibility(View.VISIBLE);
					for (int i = 0; i < list.size(); i++) {
						RadioButton rb = new RadioButton(TsouNewsDetailsActivity.this);

						rb.setText(list.get(i).getAnswer() + "      " + "票数：" + list.get(i).getClick());
						rb.setTextColor(Color.BLACK);
						rb.setTag(list.get(i));
						rg.addView(rb);
						radio[i] = rb;
					}
					rg.invalidate();
				}
				break;
			case 1:

				// The server answers "1" for success, "0" for failure and "-1" for a repeated
				// vote. A null or empty reply is also shown as failure, and any other value shows
				// nothing.
				String result = msg.obj == null ? null : msg.obj.toString();
				if (!TextUtils.isEmpty(result)) {
					if (result.equals("0")) {
						ToastShow.getInstance(mContext).show("投票失败");
					} else if (result.equals("1")) {
						ToastShow.getInstance(mContext).show("投票成功");
					} else if (result.equals("-1")) {
						ToastShow.getInstance(mContext).show("不能重复投票");
					}
				} else {
					ToastShow.getInstance(mContext).show("投票失败");
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initView must run before initData, initVote and the PhotoView
		// constructor, which all use the views it looks up. The intent must carry
		// "ExtraContentBean", because bean is read before the detail request returns.
		setContentView(R.layout.news_detail_activity);
		mUMShareUtil= Utils.getUmShareUtil(this);
		Intent intent = getIntent();
		bean = (ContentBean) intent.getSerializableExtra("ExtraContentBean");
		mID = intent.getExtras().getString("ExtraID");
		mType = intent.getStringExtra("ExtraType");
		mTitle = intent.getStringExtra("ExtraTitle");
		mPageUrl = intent.getStringExtra("ExtraPageURL");
		mTypeId = intent.getStringExtra("ExtraTypeID");
		mExtra = intent.getStringExtra("Extra");
		mChild = intent.getStringExtra("ExtraChid");

		mHeaderView.setVisibility(View.GONE);
		initView();
		initData();
		initProgress();

		// 画投票信息
		initVote();
		
		// PhotoView gets the gallery views and the bean from the intent. BeanAsyncTask later
		// replaces the field bean, but not the reference held here.
		photoView = new PhotoView(this, mType, mID, rl_image, gallery, text_title, bean);

		new BeanAsyncTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 得到用户第一页评论
		getFirstComment();
	}

	/** 投票查询 */
	private void initVote() {

		// Only type id "1000" has a vote. Any other id hides the vote area and makes no request.
		// mTypeId must not be null.
		if (!mTypeId.equals("1000")) {
			vote_ll.setVisibility(View.GONE);
			return;
		}
		vote_ll.setVisibility(View.VISIBLE);
		new GetVoteList().execute();
	}

	/** 初始化控件 */
	private void initView() {
		rg = (RadioGroup) findViewById(R.id.rg_vote);
		iv_vote = (ImageView) findViewById(R.id.content_vote);

		rg.setOnCheckedChangeListener(this);
		iv_vote.setOnClickListener(this);

		// 条目中的所有控件，包括投票
		vote_ll = (LinearLayout) findViewById(R.id.vote_ll);

		img_user_logo = (XImageView) findViewById(R.id.img_user_logo);
		img_logo_bg = (XImageView) findViewById(R.id.img_logo_bg);
		UIResize.setRelativeResizeUINew3(img_user_logo, 100, 100);
		UIResize.setRelativeResizeUINew3(img_logo_bg, 100, 100);
		text_user_name = (TextView) findViewById(R.id.text_user_name);
		text_comment_time = (TextView) findViewById(R.id.text_comment_time);
		text_comment_content = (TextView) findViewById(R.id.text_comment_content);

		edit_text_comment = (EditText) findViewById(R.id.edit_text_comment);
		btn_express = (Button) findViewById(R.id.btn_express);

		layout_hot_comment = (LinearLayout) findViewById(R.id.layout_hot_comment);
		layout_hot_comment.setVisibility(View.GONE);

		text_main_title_news = (TextView) findViewById(R.id.text_main_title_news);
		btn_news_back = (Button) findViewById(R.id.btn_news_back);
		btn_news_share = (Button) findViewById(R.id.btn_news_share);
		btn_news_collection = (Button) findViewById(R.id.btn_news_collection);

		text_title_news = (TextView) findViewById(R.id.text_title_news);
		text_time_news = (TextView) findViewById(R.id.text_time_news);

		btn_hot = (Button) findViewById(R.id.btn_hot);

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
		layout_hot_comment.setOnClickListener(this);
		// The ad block is shown only for APP_CID "1779". Its click needs both an ad bean and a
		// network connection.
		if (TsouConfig.APP_CID.equals("1779")) {
			adimage = (XImageView) findViewById(R.id.adimage);
			findViewById(R.id.tuiguang_title).setVisibility(View.VISIBLE);

			UIResize.setLinearResizeUINew2(findViewById(R.id.tuiguang_title), 620, 60);
			adimage.setVisibility(View.VISIBLE);
			UIResize.setLinearResizeUINew2(adimage, 620, 200);
			if (StaticConstant.adbean != null) {
				adimage.setImageURL(StaticConstant.adbean.getLogo());
			}
			adimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (StaticConstant.adbean == null) {
						return;
					}
					if (Utils.isConnect(TsouNewsDetailsActivity.this)) {
						Intent intent = new Intent(TsouNewsDetailsActivity.this, WebViewShow.class);
						intent.putExtra("ExtraTitle", "详情");
						intent.putExtra("ExtraWebUrl",
								NetworkConstant.sPortServe() + "Adv_Page?id=" + StaticConstant.adbean.getId());

						startActivity(intent);
					} else {
						Toast.makeText(TsouNewsDetailsActivity.this, R.string.waiting_no_net, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/** 初始化数据 */
	private void initData() {
		// A color of 0 makes the WebView transparent, so the layout background shows through.
		mWebView.setBackgroundColor(0);
		// 设置WebView属性，能够执行JavaScript脚本
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccess(true);
		// 是否支持手势操作
		webSettings.setBuiltInZoomControls(false);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 设置JavaScript接口
		mWebView.addJavascriptInterface(new JavascriptInterface(this), "js2java");
		mWebView.setWebViewClient(new CallClient(this, (ViewSwitcher) findViewById(R.id.viewSwitcherWebLayout)));
		mWebView.requestFocus();
		// An image id is loaded from the news content page and a product id from the "pro" page.
		// Any other type uses its own name. The chosen name goes through
		// HelpClass.firstLetterToUpper and then gets "_Content?id=" plus mID.
		String url = NetworkConstant.sPortServe() + HelpClass.firstLetterToUpper(mType.equals(TypeConstant.IMAGE) ? TypeConstant.NEWS : (mType.equals(TypeConstant.PRODUCT) ? "pro" : mType))
				+ "_Content?id=" + mID;
		mWebView.loadUrl(url);
	}

	/**
	 * 获得用户头像
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	private Bitmap getUserLogo(String uid) {
		Bitmap bitmap = null;
		String url_head = NetworkConstant.sPortServe() + "User_Logo?id=";
		String loadImg = Protocol.getInstance(this).getHttpGep((url_head + uid));
		// The server returns the image as Base64 text. Empty or undecodable data gives null.
		if (loadImg != null) {
			try {
				if (!loadImg.equals("")) {
					byte[] bs = Base64.decode(loadImg, Base64.DEFAULT);
					bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
				}
			} catch (Exception e) {

			}
		}
		return bitmap;
	}

	/** 截取时间，精确到月日 */
	private String getSpecialTime(String time) {
		/* 2013-12-21 13:59:00 */
		return time.substring(5, 10);
	}

	/**
	 * 图集JS调用java代码
	 */
	class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * The page script calls this off the main thread. The index is carried in msg.what and
		 * passed to handler, so the gallery is touched only on the main thread.
		 */
		public void imageIndex(int index) {
			Message msg = new Message();
			msg.what = index;
			TsouNewsDetailsActivity.this.handler.sendMessage(msg);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int index = msg.what;
			photoView.setIndex(index);
			showGallery(index); // 显示图集
		};
	};

	/**
	 * 显示图集
	 * 
	 */
	private void showGallery(int index) {
		// This static flag is what the back button and the back key check to decide between
		// closing the gallery and leaving the page.
		StaticConstant.isShowPic = true;
		rl_image.setVisibility(View.VISIBLE);
		if (StaticConstant.isShowPic) {
			btn_news_collection.setVisibility(View.INVISIBLE);
			btn_news_share.setVisibility(View.INVISIBLE);
			text_main_title_news.setText("预览");
		}
		photoView.initGalleryView(index); // 初始化图集

	}

	// -----------------------保存图集图片-------------------------//
	private ProgressDialog progressDialog = null;

	private void initProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.text_dialog_wait));
		progressDialog.setMessage(getResources().getString(R.string.text_is_save));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_save) {
			AsyncImageLoaderToFileSoftReference asynImageLoaderCouponList = TsouConstants.asynImageLoaderCouponList;
			asynImageLoaderCouponList.saveBitMap(StaticConstant.currentImageUrl, 1000, progressDialog, mToastShow);
			// Before KitKat this broadcast rescans external storage so the saved image shows up in
			// media apps. From KitKat on, apps may not send it, so it is skipped.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
		} else if (v.getId() == R.id.btn_news_back) {
			if (StaticConstant.isShowPic) { // 判断是否显示图集
				rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
			} else {
				TsouNewsDetailsActivity.this.finish();
			}
		} else if (v.getId() == R.id.btn_news_share) {
			Utils.hideSoftInputFromWindow(v.getWindowToken(), TsouNewsDetailsActivity.this);
			share();
		} else if (v.getId() == R.id.btn_news_collection) {
			collect();
		} else if (v.getId() == R.id.btn_express) {
			comment();// 评论入口
		} else if (v.getId() == R.id.layout_hot_comment) {
			Intent intent = new Intent(mContext, DetailCommentActivity.class);
			intent.putExtra("ExtraType", mType);
			intent.putExtra("ExtraChid", mID);
			intent.putExtra("isShowKb", 1);
			intent.putExtra("beanTitle", bean.getTitle());
			startActivity(intent);
		} else if (v.getId() == R.id.content_vote) {

			// getCheckedRadioButtonId returns -1 when no option is chosen. The buttons built in
			// handlervote get ids from the RadioGroup when they are added, and those ids are
			// matched here to find the chosen list index.
			if (rg.getCheckedRadioButtonId() != -1) {
				int currentClickItem = 0;
				for (int i = 0; i < radio.length; i++) {

					if (rg.getCheckedRadioButtonId() == radio[i].getId()) {
						currentClickItem = i;
						break;
					}
				}
				SoftVoteOpinion vote = list.get(currentClickItem);
				// An isopen of 0 marks an option that cannot be voted on. No request is sent for
				// it.
				if (vote.getIsopen() == 0) {

					ToastShow.getInstance(mContext).show("该选项未开启");
					return;
				}
				vote(vote);
			} else {
				ToastShow.getInstance(mContext).show("请选择投票选项");
			}
		}
	}

	/** 投票方法 */
	private void vote(final SoftVoteOpinion svo) {
		// Without a login the vote is dropped, not queued. The user has to tap again after signing
		// in.
		if (!isUserLogin()) {
			Intent intent = new Intent();
			intent.setClass(this, LoadOrRegister.class);
			intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
			startActivity(intent);
		} else {
			new AsyncTask<Void, Void, String>() {

				@SuppressLint("NewApi")
				@Override
				protected String doInBackground(Void... params) {
					// The path is relative, so mProtocol supplies the server part. A null, empty
					// or "[]" reply, or an exception, becomes null, which handlervote shows as a
					// failure.
					String httpUrl = "Vote_Answer?obj.uid=" + AppShareData.userId + "&obj.iid=" + svo.getIid() + "&obj.answerid=" + svo.getId();
					try {
						String voteResult = mProtocol.getJsonData(httpUrl);
						if (voteResult != null) {
							if (!voteResult.isEmpty() && !voteResult.equals("[]")) {
								return voteResult;
							} else {
								return null;
							}
						}
					} catch (Exception e) {
						return null;
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// The result is passed to handlervote as msg.obj with what = 1, so all vote
					// replies are shown in one place.
					Message msg = handlervote.obtainMessage(1, result);
					handlervote.sendMessage(msg);
				}
			}.execute();
		}
	}

	/**
	 * 验证用户填入的是否有效(无效时给出提示dialog)
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	private boolean checkInformation() {
		boolean bl = false;
		DialogFragment myFragment = null;
		// A comment that is empty after trimming shows a dialog. The 200-character limit is
		// checked on the untrimmed text. Returns true only when neither dialog was shown.
		if (edit_text_comment.getText().toString().trim().equals("") || edit_text_comment.getText().toString().trim() == null) {
			edit_text_comment.requestFocus();
			edit_text_comment.setFocusable(true);
			String tag = "dialog";
			myFragment = MyDialog.newInstance("提示！", getString(R.string.text_no_comment_notice));
			myFragment.show(getFragmentManager(), tag);
			bl = false;
		} else if (edit_text_comment.getText().toString().length() > 200) {
			edit_text_comment.requestFocus();
			edit_text_comment.setFocusable(true);
			String tag = "dialog";
			myFragment = MyDialog.newInstance("提示！", "评论长度不得多于200字");
			myFragment.show(getFragmentManager(), tag);
			bl = false;
		} else {
			bl = true;
		}
		return bl;
	}

	/** 评论入口 */
	private void comment() {
		if (!isUserLogin()) {
			Intent intent = new Intent();
			intent.setClass(this, LoadOrRegister.class);
			intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		} else {
			if (Utils.isConnect(mContext)) {
				// The trimmed text is taken before validation. That trimmed text is what gets
				// sent.
				commentStr = edit_text_comment.getText().toString().trim();
				if (checkInformation()) {
					mCommonAsyncTask.taskSendReport(mID, mType, bean.getTitle(), commentStr, null, new Async.TaskStatusListener<AsyncResult<Integer>>() {

						@Override
						public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> t, Async.LoadedFrom loadedFrom) {
							if (status == AsyncResult.ResultType.SUCCESS) {
								// Only on success is the input cleared and the hot comment fetched
								// again, so the new comment can appear.
								edit_text_comment.setText("");
								edit_text_comment.clearFocus();
								getFirstComment();
							}

						}
					});
				}
			} else {
				mToastShow.show();
			}

		}
	}

	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMMENTUPDATE:
				text_user_name.setVisibility(View.VISIBLE);
				text_comment_time.setVisibility(View.VISIBLE);
				img_user_logo.setVisibility(View.VISIBLE);
				img_logo_bg.setVisibility(View.VISIBLE);
				// 设置评论内容
				text_comment_content.setText(firstCommentBean.getContent());
				// 设置评论时间
				text_comment_time.setText(getSpecialTime(firstCommentBean.getRegtime()));

				// The commenter's logo and name are loaded separately. handler3 fills in the name
				// once UserInfo finishes.
				new UserInfo(firstCommentBean.getUid()).execute();
				break;
			case COMMENTNULL:
				text_comment_content.setText(getResources().getString(R.string.text_no_comment));

				text_user_name.setVisibility(View.GONE);
				text_comment_time.setVisibility(View.GONE);
				img_user_logo.setVisibility(View.GONE);
				img_logo_bg.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * This is shared by every UserInfo run. result.t is only overwritten when a non-empty reply
	 * parses.
	 */
	private AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();

	public class UserInfo extends AsyncTask<Void, Void, Void> {

		private String uid;

		private Bitmap logo;

		public UserInfo(String uid) {
			this.uid = uid;
		}

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {

			String userData;

			try {
				// getUserLogo makes a network call, so it runs here in the background.
				logo = getUserLogo(uid);
				userData = Protocol.getInstance(TsouNewsDetailsActivity.this).getJsonData(mServersPort.User_Json(uid));
				if (!userData.isEmpty() && !userData.equals("[]")) {
					Type listType = new TypeToken<UserInfoBean>() {
					}.getType();
					Gson gson = new Gson();
					result.t = gson.fromJson(userData, listType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// 设置用户头像
			if (logo != null) {
				img_user_logo.setImageBitmap(logo);
			} else {
				// If the logo is missing or cannot be decoded, the default icon is shown.
				img_user_logo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_icon));
			}
			handler3.sendEmptyMessage(1);
		}

	}

	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With no user info the name stays empty. With an empty real name it falls back to the
			// uid followed by the user_text string.
			String name = "";
			if (result.t != null) {
				name = result.t.getRealname();
				if (TextUtils.isEmpty(name)) {
					name = firstCommentBean.getUid() + getResources().getString(R.string.user_text);
				}
			}
			text_user_name.setText(name);
		};
	};

	/**
	 * 得到用户第一页评论
	 */
	private void getFirstComment() {
		// Only page "1" is asked for, and only its first item is shown. An empty or null list
		// shows the "no comment" state.
		mCommonAsyncTask.taskGetList(mChild, "comment", "1", bean.getType(), 0, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {

			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> result, Async.LoadedFrom loadedFrom) {
				if (result.list != null && result.list.size() > 0) {
					firstCommentBean = (MyCommentsBean) result.list.get(0);
					handler2.sendEmptyMessage(COMMENTUPDATE);
				} else {
					handler2.sendEmptyMessage(COMMENTNULL);
				}
			}
		});
	}

	/**
	 * 收藏
	 */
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
	 * 分享
	 */
	private void share() {
		// Not logged in sends the user to log in instead of sharing. A share sends the title with
		// the page address sPortServe() + mPageUrl + mID and also records the share.
		if (!isUserLogin()) {
			startActivity(new Intent(this, LoadOrRegister.class).putExtra("ExtraHasBack", true).putExtra("Extra", LoadOrRegister.TASK_FINISH));
		} else {
			String strShare = getResources().getString(R.string.text_share_info) + bean.getTitle() + "   " + NetworkConstant.sPortServe() + mPageUrl + mID;
			mUMShareUtil.share(strShare, NetworkConstant.sPortServe()+mPageUrl+mID);
			mCommonAsyncTask.taskShareAdd(mID, mType, bean.getTitle(), null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open gallery and keeps the page. Only with no gallery shown does it
		// reach super, which leaves the page. Other keys are never passed to super.
		Boolean bl = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 捕捉返回键按下事件
			if (StaticConstant.isShowPic) { // 判断是否显示图集
				rl_image.setVisibility(View.GONE);
				StaticConstant.isShowPic = false;
				btn_news_collection.setVisibility(View.VISIBLE);
				btn_news_share.setVisibility(View.VISIBLE);
				text_main_title_news.setText("详情");
			} else {
				bl = super.onKeyDown(keyCode, event);
			}
		}
		return bl;
	}

	class BeanAsyncTask extends AsyncTask<Integer, Void, AsyncResult<ContentBean>> {

		@SuppressLint("NewApi")
		@Override
		protected AsyncResult<ContentBean> doInBackground(Integer... params) {
			AsyncResult<ContentBean> result = new AsyncResult<ContentBean>();

			Gson gson = new Gson();
			String httpUrl = mServersPort.Detail(mType, mID);
			Type listType = new TypeToken<ContentBean>() {
			}.getType();
			try {
				String JSONString = mProtocol.getJsonData(httpUrl);
				if (JSONString != null) {
					// A "[]" reply becomes EMPTY, a null or other empty reply becomes FAILED, and
					// a parse error becomes ERROR. On a parsed reply type is not set here, so
					// onPostExecute sees its initial value.
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						result.t = gson.fromJson(JSONString, listType);
						// The type that was used to load the detail is stamped on the parsed bean.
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
			// Only success replaces bean and fills the header. Every other outcome keeps the bean
			// from the intent.
			if (result.type == AsyncResult.ResultType.SUCCESS) {
				bean = result.t;

				handler4.sendEmptyMessage(1);

			} else if (result.type == AsyncResult.ResultType.EMPTY || result.type == AsyncResult.ResultType.FAILED) {

			} else if (result.type == AsyncResult.ResultType.ERROR) {

			}

		}

	}

	class GetVoteList extends AsyncTask<Integer, Void, List<SoftVoteOpinion>> {

		@SuppressLint("NewApi")
		@Override
		protected List<SoftVoteOpinion> doInBackground(Integer... params) {
			String httpUrl = "Vote_Opinion?id=" + mID;

			Gson gson = new Gson();
			Type listType = new TypeToken<List<SoftVoteOpinion>>() {
			}.getType();

			try {
				String JSONString = mProtocol.getJsonData(httpUrl);
				if (JSONString != null) {
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						// The field list is reassigned here, in the background. Every failure path
						// leaves it empty, and then handlervote hides the vote area.
						list.clear();
						list = gson.fromJson(JSONString, listType);
					} else if (JSONString.equals("[]")) {
						list.clear();
					} else {
						list.clear();
					}
				} else {
					list.clear();
				}
			} catch (Exception e) {
				list.clear();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<SoftVoteOpinion> result) {
			super.onPostExecute(result);
			// The vote buttons are built by handlervote, which reads the field list, not this
			// result.
			handlervote.sendEmptyMessage(0);
		}

	}

	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			text_title_news.setText(bean.getTitle());
			// Keeps "yyyy-MM-dd HH:mm" and drops the seconds. regtime must be at least 16
			// characters.
			String newDate = bean.getRegtime().substring(0, 16);
			text_time_news.setText(newDate); 
			text_main_title_news.setText(getResources().getString(R.string.text_detail_info));
			// A logo of "0.gif" means there is no image, so the view is hidden.
			if (bean.getLogo().equals("0.gif")) {
				img_logo_news.setVisibility(View.GONE);
			} else {
				img_logo_news.setBackgroundURL(bean.getLogo(), true);
				img_logo_news.setVisibility(View.VISIBLE);
			}
			// The hot comment row stays hidden until the detail has loaded. Tapping it opens the
			// comment list with bean's title.
			layout_hot_comment.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
}
