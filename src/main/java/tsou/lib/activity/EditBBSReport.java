package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tsou.lib.R;
import tsou.lib.adapter.GridViewFaceAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.MyDialog;
import tsou.lib.util.Utils;

@TargetApi(8)
public class EditBBSReport extends TsouProtocolActivity implements
		View.OnClickListener, View.OnTouchListener {

	private GridView mExfacesGridView;
	private EditText mTitleView;
	private EditText mContentView;
	private Button mBtnExpress;
	private static int sFaceTarget = 0; // 0: title, 1: content
	private Button btn_report;
	private GridViewFaceAdapter mGVFaceAdapter;
	private InputMethodManager mInputMethodManager;
	private boolean switching = false;
	private TextView mReportTitleView;
	private TextView mReportContentView;
	private ImageView mChoosePic;
	private TextView bbs_report_img;
	private ImageView mChooseImageView;
	private Uri imageFilePath;
	private EditText mPhoneView;
	private RelativeLayout mContactLayout;
	private int mTaskShow;
	private String bmpImg = null;
	private final int MEDIA_CAMERA_REQUEST_CODE = 203949;
	private final int MEDIA_IMAGE_REQUEST_CODE = 203948;
	private final int MEDIA_CROP_REQUEST_CODE = 203947;
	private StringBuilder sBuilder;
	private String mChid;

	public static int TASK_BBSREPORT = 0;
	public static int TASK_FEEDBACK = 1;
	private String title;
	private String mTypeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_report);
		
		this.mChid = this.getIntent().getStringExtra("ExtraChid");
		// A missing "Extra" defaults to 0, which is TASK_BBSREPORT.
		this.mTaskShow = this.getIntent().getIntExtra("Extra", 0);
		this.title = this.getIntent().getStringExtra("ExtraTitle");
		mTypeID = getIntent().getStringExtra("ExtraTypeID");
		this.initView();
		
	}

	private void initView() {
		// 选择联系方式时的布局
		mContactLayout = (RelativeLayout) this.findViewById(R.id.contact);
		mPhoneView = (EditText) this.findViewById(R.id.phone);

		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		mMainRightView.setText(R.string.BBS_write);
		mMainRightView.setOnClickListener(this);
		mChoosePic = (ImageView) this.findViewById(R.id.bbs_report_check);
		mChoosePic.setOnClickListener(this);
		mChooseImageView = (ImageView) this.findViewById(R.id.bbs_choose_img);
		mChooseImageView.setOnClickListener(this);
		bbs_report_img = (TextView) this.findViewById(R.id.bbs_report_img);
		mMainTitleView.setText(R.string.BBS_report);
		// The supply/demand titles apply only for these app ids and only when a type id was passed
		// in.
		if (HelpClass.isEqual(TsouConfig.APP_CID, "1387", "1394","1395") && mTypeID!=null) {
			if(HelpClass.isEqual(mChid, "50506","50834","50891")){
				mMainTitleView.setText("供应信息");
			}else{
				mMainTitleView.setText("求购信息");
			}
		} else {
			if (title != null) {
				mMainTitleView.setText("发布信息");
			} else {
				mMainTitleView.setText("发布信息");
			}
		}
		mReportTitleView = (TextView) this.findViewById(R.id.bbs_report_title);
		mReportTitleView.setText(R.string.BBS_title);
		mReportContentView = (TextView) this
				.findViewById(R.id.bbs_report_cotent);
		mReportContentView.setText(R.string.BBS_content);
		mTitleView = (EditText) this.findViewById(R.id.bbs_report_titleET);
		mTitleView.setOnTouchListener(this);
		mContentView = (EditText) this.findViewById(R.id.bbs_report_cotentET);
		mContentView.setOnTouchListener(this);
		mExfacesGridView = (GridView) this
				.findViewById(R.id.bbs_report_exfaces);
		mExfacesGridView.setVisibility(View.GONE);
		mBtnExpress = (Button) this.findViewById(R.id.bbs_report_ex);
		mBtnExpress.setOnClickListener(this);

		btn_report = (Button) this.findViewById(R.id.btn_report);
		btn_report.setOnClickListener(this);
		// The right-hand header button is hidden here. The text set below matters only if it is
		// shown again.
		mMainRightView.setVisibility(GONE);
		if (mTaskShow == TASK_BBSREPORT) {
			mContactLayout.setVisibility(View.GONE);
			mChoosePic.setVisibility(View.VISIBLE);
			if (TsouConfig.DETAIL_SHOW_COUNT) {
				mMainRightView.setText("发布");
			}

		} else {
			mContactLayout.setVisibility(View.VISIBLE);
			mChoosePic.setVisibility(View.GONE);
			bbs_report_img.setVisibility(View.GONE);
			if (TsouConfig.DETAIL_SHOW_COUNT) {
				mMainRightView.setText("反馈");
			}
			// This is set after the channel-based title above, so feedback mode always shows this
			// title.
			mMainTitleView.setText("意见反馈");
		}
	}
	private void showOrHideIMM() {
		if (!switching) {
			mInputMethodManager.hideSoftInputFromWindow(mBtnExpress.getWindowToken(),
					0);
			showFace();
		} else {
			openTitleKeyboard();
			hideFace();
			switching = false;
		}
	}
	
	private void showFace() {
		initGridView();
		// The button's tag is 1 while the face grid is visible and null while it is hidden.
		mBtnExpress.setTag(Integer.valueOf(1));
		mExfacesGridView.setVisibility(View.VISIBLE);
	}
	
 	private void hideFace() {
		mBtnExpress.setTag(null);
		mExfacesGridView.setVisibility(View.GONE);
	}
	
	private void openTitleKeyboard() {
		mInputMethodManager.showSoftInput(mTitleView, InputMethodManager.SHOW_FORCED);
		mInputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
 	private void openContentKeyboard() {
 		mInputMethodManager.showSoftInput(mContentView,
 				InputMethodManager.SHOW_FORCED);
 		mInputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
 	}
	private void initGridView() {
		// A new adapter and listener are created each time the face grid is shown.
		mGVFaceAdapter = new GridViewFaceAdapter(this);
		mExfacesGridView.setAdapter(mGVFaceAdapter);
		mExfacesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The face is inserted as its tag text with an image span over the whole text. The
				// field therefore still holds the tag characters, and they count toward the length
				// limits in checkInformation.
				SpannableString ss = new SpannableString(view.getTag()
						.toString());
				// The adapter's item id is used directly as a drawable resource id.
				Drawable d = getResources().getDrawable(
						(int) mGVFaceAdapter.getItemId(position));
				d.setBounds(0, 0, 45, 45);
				ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
				ss.setSpan(span, 0, view.getTag().toString().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// sFaceTarget is set by onTouch, so faces go to whichever field was last touched.
				if (sFaceTarget == 0) {
					mTitleView.getText().insert(
							mTitleView.getSelectionStart(), ss);
				} else if (sFaceTarget == 1) {
					mContentView.getText().insert(
							mContentView.getSelectionStart(), ss);
				}

			}
		});
	}

	public void onClick(View v) {
		if (v.getId() == R.id.main_right_btn) {
			forumPost();
		} else if (v.getId() == R.id.bbs_report_ex) {
			showOrHideIMM();
		} else if (v.getId() == R.id.bbs_choose_img) {
			// 选择图片获取
		} else if (v.getId() == R.id.bbs_report_check) {
			getSDcardImage();
			// 发布信息
		} else if (v.getId() == R.id.btn_report) {
			forumPost();
		}
	}
 
	private void getSDcardImage() {
		final CharSequence[] items = { getString(R.string.camera),
				getString(R.string.gallery) };
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.uppic)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							ContentValues values = new ContentValues(3);
							values.put(MediaStore.Images.Media.DISPLAY_NAME,
									"testing");
							values.put(MediaStore.Images.Media.DESCRIPTION,
									"this is description");
							values.put(MediaStore.Images.Media.MIME_TYPE,
									"image/jpeg");
							// The MediaStore row is inserted before the camera starts so the
							// full-size photo lands at this Uri. The same Uri is later both crop
							// source and crop output.
							imageFilePath = getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									imageFilePath);
							startActivityForResult(intent,
									MEDIA_CAMERA_REQUEST_CODE);
						} else if (item == 1) {
							Intent getImageFromGalleryIntent = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(getImageFromGalleryIntent,
									MEDIA_IMAGE_REQUEST_CODE);
						}
					}
				}).create();
		dlg.show();
	}

	// 取图片
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, gallery or crop step returns here. Any bmpImg from an earlier
		// successful pick is kept.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == MEDIA_CROP_REQUEST_CODE) {
			// The crop step writes its result to imageFilePath rather than returning data, so the
			// bitmap is read back from that Uri. Both the gallery and camera paths set
			// imageFilePath before launching the crop.
			bitmap = decodeUriAsBitmap(imageFilePath);
			if (bitmap != null) {
				mChoosePic.setImageBitmap(bitmap);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				StringBuffer sb = new StringBuffer();
				byte[] bytes = baos.toByteArray();
				// Each PNG byte is written as a signed decimal followed by a comma. For example,
				// the PNG signature bytes 0x89 0x50 0x4E 0x47 become "-119,80,78,71,". The
				// trailing comma is removed next.
				for (int i = 0; i < bytes.length; i++) {
					sb.append(bytes[i]).append(",");
				}
				sb.deleteCharAt(sb.length() - 1);
				bmpImg = sb.toString();
			}else{
				// If the cropped file cannot be decoded, this fixed value is sent as obj.logo
				// instead. If no image was picked, bmpImg stays null and is sent as null.
				bmpImg = "0.gif";
			}
		} else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {
			if (data != null) {
				Uri source = data.getData();
				ContentValues values = new ContentValues(1);
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				// A fresh MediaStore row is created as the crop output, so the gallery original is
				// not overwritten. cropImageUri reads this field, not a parameter, so it must be
				// assigned before that call.
				imageFilePath = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				cropImageUri(source, 500, 300, MEDIA_CROP_REQUEST_CODE);
			}
		} else if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
			cropImageUri(imageFilePath, 500, 300, MEDIA_CROP_REQUEST_CODE);
		}

	}

	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return bitmap;
	}

	public Bitmap stringtoBitmap(String string) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			// Bad Base64 throws and is caught. Bytes that are not an image make decodeByteArray
			// return null, so callers must handle null.
			bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public String bitmaptoString(Bitmap bitmap) {
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// The PNG format ignores the quality value of 100. The result is standard Base64 with line
		// breaks (DEFAULT flags).
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return string;
	}

	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// The 5:3 aspect ratio matches the 500x300 output requested by both callers. Changing one
		// without the other distorts the crop.
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
		// With return-data false, the result arrives only through EXTRA_OUTPUT, which is
		// imageFilePath.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	@SuppressLint("NewApi")
	private boolean checkInformation() {
		// Checks run in order and stop at the first failure. That field gets focus and a dialog
		// explains the problem. The limits are: title 1 to 20 chars, content 1 to 200 chars, and,
		// for feedback only, phone 6 to 13 chars. Lengths are UTF-16 char counts.
		if (mTaskShow == TASK_BBSREPORT) {
			if (mTitleView.getText().toString().equals("")) {
				mTitleView.requestFocus();
				mTitleView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "标题不得为空");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
			if (mTitleView.getText().toString().length() > 20) {
				mTitleView.requestFocus();
				mTitleView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "标题不得多于20字");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
			if (mContentView.getText().toString().equals("")) {
				mContentView.requestFocus();
				mContentView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "内容不得为空");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
			if (mContentView.getText().toString().length() > 200) {
				mContentView.requestFocus();
				mContentView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "内容长度不得多于200字");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
		} else {
			if (mPhoneView.getText().toString().equals("")) {
				mPhoneView.requestFocus();
				mPhoneView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "电话号码不得为空");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
			if (mPhoneView.getText().toString().length() < 6) {
				mPhoneView.requestFocus();
				mPhoneView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "电话号码长度不得少于6位");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
			if (mPhoneView.getText().toString().length() > 13) {
				mPhoneView.requestFocus();
				mPhoneView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "电话号码长度不得多于13位");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
			if (mTitleView.getText().toString().equals("")) {
				mTitleView.requestFocus();
				mTitleView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "标题不得为空");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
			if (mTitleView.getText().toString().length() > 20) {
				mTitleView.requestFocus();
				mTitleView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "标题长度不得多于20字");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
			if (mContentView.getText().toString().equals("")) {
				mContentView.requestFocus();
				mContentView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "内容不得为空");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
			if (mContentView.getText().toString().length() > 200) {
				mContentView.requestFocus();
				mContentView.setFocusable(true);
				String tag = "dialog";
				DialogFragment myFragment = MyDialog.newInstance("提示！", "内容长度不得多于200字");
				myFragment.show(getFragmentManager(), tag);
				return false;
			}
		}
		return true;
	}
	
	private void forumPost() {
		// With no connection, nothing happens and no message is shown.
		if (Utils.isConnect(mContext)) {
			if (mTaskShow == TASK_BBSREPORT) {
				// Posting a report requires a logged-in user. Otherwise the login/register screen
				// opens, and the post is not retried afterwards.
				if (isUserLogin()) {
					if (checkInformation()) {
						new NetUse().execute();
					}
				} else {
					Intent intent = new Intent();
					intent.setClass(this, LoadOrRegister.class);
					this.startActivity(intent);
				}
			} else {
				// The feedback query string must be built before NetUse runs, because
				// doInBackground appends sBuilder to "Sug_Add".
				if (checkInformation()) {

					String titleText = mTitleView.getText().toString();
					String contentText = mContentView.getText().toString();
					sBuilder = new StringBuilder();
					// Title and content are URL-encoded as UTF-8. If encoding throws, the request
					// is still sent with whatever had been appended so far.
					sBuilder.append("?obj.cid=" + TsouConfig.APP_CID);
					sBuilder.append("&obj.relation=");
					sBuilder.append(mPhoneView.getText());
					try {
						sBuilder
								.append(URLEncoder.encode(" ",
										"UTF-8"));
						sBuilder.append("&obj.title=");
						sBuilder.append(URLEncoder.encode(titleText,
								"UTF-8"));

						sBuilder.append("&obj.content=");
						sBuilder.append(URLEncoder.encode(contentText,
								"UTF-8"));

					} catch (Exception e) {
						e.printStackTrace();
					}
					new NetUse().execute();
				}
			}

		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.bbs_report_titleET) {
			sFaceTarget = 0;
			openTitleKeyboard();
		} else if (v.getId() == R.id.bbs_report_cotentET) {
			sFaceTarget = 1;
			openContentKeyboard();
		}
		return false;
	}

	public class NetUse extends AsyncTask<Void, Void, String> {
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(EditBBSReport.this);
			pd.setMessage("正在发布中...");
			// The dialog cannot be dismissed by the user, so the form stays blocked until the
			// request finishes.
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Any exception leaves this empty string, which onPostExecute treats as failure.
			String reportCode = "";
			Protocol protocol = Protocol.getInstance(EditBBSReport.this);
			try {
				if (mTaskShow == TASK_BBSREPORT) {
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("obj.chid", mChid));
					pairs.add(new BasicNameValuePair("obj.title",
							mTitleView.getText().toString()));
					pairs.add(new BasicNameValuePair("obj.relation",
							mPhoneView.getText().toString()));
					pairs.add(new BasicNameValuePair("obj.content",
							mContentView.getText().toString()));
					pairs.add(new BasicNameValuePair("obj.uid",
							AppShareData.userId));
					pairs.add(new BasicNameValuePair("obj.cid",
							TsouConfig.APP_CID));
					pairs.add(new BasicNameValuePair("obj.logo",
							bmpImg));
					// Reports go out as a POST of name/value pairs, while feedback goes out as a
					// GET with the prebuilt query string.
					reportCode = protocol.postRequestJsonData("Blog_Add", pairs);
				}
				// 意见反馈
				else {
					reportCode = protocol.getJsonData("Sug_Add"
							+ String.valueOf(sBuilder));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return reportCode;
		}

		@Override
		protected void onPostExecute(String result) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// Only "1" counts as success. It returns RESULT_OK to the caller and closes the
			// screen. "0", an empty string or any other reply shows the failure toast.
			if ("0".equals(result)) {
				mToastShow.show(R.string.fail);
			} else if ("1".equals(result)) {
				if (mTaskShow == TASK_BBSREPORT) {
					mToastShow.show(R.string.publish_succeed);
				} else {
					mToastShow.show("发布成功");
				}
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			} else {
				mToastShow.show(R.string.fail);
			}
		}

	}

}
