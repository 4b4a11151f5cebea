package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.MyDialog;

/***
 * 供需信息 发布页
 * 输入的项目包含标题、内容、联系电话、地址和图片
 *
 */
public class EditNeedsFbActivity extends TsouProtocolActivity implements View.OnClickListener {
    private LinearLayout llHeader;
    private EditText titleE, contentE, lxrE, addressE;
    private Button btnReport, btnQgxx, btnGyxx;
    /**
     * Post type sent as obj.type: "1" for supply, "2" for purchase. It defaults to "1" and may be
     * overwritten by initData, initView and the two toggle buttons.
     */
    private String type = "1";

    public static int TASK_BBSREPORT = 0;
    public static int TASK_FEEDBACK = 1;
    private String title, content, contact, address;
    private String mTypeID, mChid, mType;
    /**
     * Image payload sent as obj.logo. It stays null until a crop result arrives, then holds
     * comma-separated byte values, or "0.gif" when decoding fails.
     */
    private String bmpImg = null;
    private ImageView mChoosePic, mChooseImageView;

    /**
     * The three request codes must stay distinct, since onActivityResult routes camera, gallery
     * and crop results by them alone.
     */
    private final int MEDIA_CAMERA_REQUEST_CODE = 203949;
    private final int MEDIA_IMAGE_REQUEST_CODE = 203948;
    private final int MEDIA_CROP_REQUEST_CODE = 203947;

    /**
     * MediaStore row the camera or crop writes into; the crop branch decodes from it, so it must
     * be set before any crop starts.
     */
    private Uri imageFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.needsfb);
        // initData must run first, because initView reads mChid and may override the type it set.
        initData();
        initView();

    }

    /**
     * 初始化传进来的信息
     *
     */
    private void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("ExtraType");
        mTypeID = intent.getStringExtra("ExtraTypeID");
        mChid = intent.getStringExtra("ExtraChid");
        // Missing extras become empty strings, so later comparisons and request parameters never
        // see null.
        mType = (mType == null) ? "" : mType;
        mTypeID = (mTypeID == null) ? "" : mTypeID;
        mChid = (mChid == null) ? "" : mChid;
        if (TsouConfig.NEEDS_SEPARATE) { // 发布类型由传入的类型决定，"0"时按供应信息处理
            if ("0".equals(mTypeID)) {
                type = "1";
            } else {
                type = mTypeID;
            }
        }
    }

    /**
     * 初始化页面
     *
     */
    public void initView() {
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        // With NEEDS_SEPARATE the type already came from initData, so the toggle header is hidden
        // and type is left alone.
        if (TsouConfig.NEEDS_SEPARATE) {
            llHeader.setVisibility(View.GONE);
        } else if (HelpClass.isEqual(mChid, TsouConfig.NEEDS_NO_SEPARATE_QY)) { // 固定为供应信息
            llHeader.setVisibility(View.GONE);
            type = "1";
        } else if (HelpClass.isEqual(mChid, TsouConfig.NEEDS_NO_SEPARATE_QG)) { // 固定为求购信息
            llHeader.setVisibility(View.GONE);
            type = "2";
        } else {
            llHeader.setVisibility(View.VISIBLE);
        }
        btnReport = (Button) findViewById(R.id.btn_report);
        btnReport.setOnClickListener(this);
        btnQgxx = (Button) findViewById(R.id.btn_qg);
        btnQgxx.setOnClickListener(this);
        btnGyxx = (Button) findViewById(R.id.btn_gy);
        btnGyxx.setOnClickListener(this);

        titleE = (EditText) findViewById(R.id.bbs_report_titleET);
        contentE = (EditText) findViewById(R.id.bbs_report_cotentET);
        lxrE = (EditText) findViewById(R.id.bbs_report_contactET);
        addressE = (EditText) findViewById(R.id.bbs_report_addressET);
        // The initial highlight marks supply, matching the default type "1".
        btnGyxx.setBackgroundResource(R.drawable.bt_week_h);
        btnQgxx.setBackgroundResource(R.drawable.bt_week_b);
        btnGyxx.setTextColor(Color.BLACK);
        btnQgxx.setTextColor(0xff666666);

        mChoosePic = (ImageView) findViewById(R.id.bbs_report_check);
        mChoosePic.setOnClickListener(this);
        mChooseImageView = (ImageView) findViewById(R.id.bbs_choose_img);
        mChooseImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_gy) {
            btnGyxx.setBackgroundResource(R.drawable.bt_week_h);
            btnQgxx.setBackgroundResource(R.drawable.bt_week_b);
            btnGyxx.setTextColor(Color.BLACK);
            btnQgxx.setTextColor(0xff666666);
            type = "1";
            // Switching type clears title, content and phone but keeps the address.
            clearEdit();
        } else if (v.getId() == R.id.btn_qg) {
            btnQgxx.setBackgroundResource(R.drawable.bt_week_h);
            btnGyxx.setBackgroundResource(R.drawable.bt_week_b);
            btnQgxx.setTextColor(Color.BLACK);
            btnGyxx.setTextColor(0xff666666);
            clearEdit();
            type = "2";
        } else if (v.getId() == R.id.btn_report) {
            if (!isUserLogin()) {
                Intent intent = new Intent();
                // When not logged in, the login page opens instead and nothing is submitted on
                // this tap.
                intent.putExtra("Extra", LoadOrRegister.TASK_FINISH);
                intent.setClass(EditNeedsFbActivity.this, LoadOrRegister.class);
                startActivity(intent);
            } else {
                // 只有登录的用户才能发布
                title = titleE.getText().toString();
                content = contentE.getText().toString();
                contact = lxrE.getText().toString();
                address = addressE.getText().toString();
                if (checkInformation()) {
                    new NetUse().execute();
                }
            }
        } else if (v.getId() == R.id.bbs_report_check) {
            getSDcardImage();
        }
    }

    /**
     * 检查各项信息的完整性
     *
     */
    @SuppressLint("NewApi")
    private boolean checkInformation() {
        // Checks run in order and stop at the first failing field, which gets focus and a single
        // dialog. Lengths are in UTF-16 chars: title 1 to 20, content 1 to 200, phone 6 to 13,
        // address 1 to 50. Text is not trimmed, so spaces count.
        boolean flag = true;
        if (titleE.getText().toString().equals("")) {
            flag = false;
            titleE.requestFocus();
            titleE.setFocusable(true);
            String dialog = "dialog";
            android.app.DialogFragment myFragment = MyDialog.newInstance("提示！", "标题不得为空");
            myFragment.show(getFragmentManager(), dialog);
        } else if (titleE.getText().toString().length() > 20) { // 判断填写的主题长度是否大于20个字
            flag = false;
            titleE.requestFocus();
            titleE.setFocusable(true);
            String dialog = "dialog";
            android.app.DialogFragment myFragment = MyDialog.newInstance("提示！", "标题长度不得多于20字");
            myFragment.show(getFragmentManager(), dialog);
        } else if (contentE.getText().toString().equals("")) {
            flag = false;
            contentE.requestFocus();
            contentE.setFocusable(true);
            String dialog = "dialog";
            android.app.DialogFragment myFragment = MyDialog.newInstance("提示！", "内容不得为空");
            myFragment.show(getFragmentManager(), dialog);
        } else if (contentE.getText().toString().length() > 200) { // 判断填写的内容的长度是否大于200字
            flag = false;
            contentE.requestFocus();
            contentE.setFocusable(true);
            String dialog = "dialog";
            android.app.DialogFragment myFragment = MyDialog.newInstance("提示！", "内容长度不得多于200字");
            myFragment.show(getFragmentManager(), dialog);
        } else if (lxrE.getText().toString().equals("")) {// 判断填写的电话是否为空
            flag = false;
            lxrE.requestFocus();
            lxrE.setFocusable(true);
            String dialog = "dialog";
            android.app.DialogFragment myFragment = MyDialog.newInstance("提示！", "电话号码不得为空");
            myFragment.show(getFragmentManager(), dialog);
        } else if (lxrE.getText().toString().length() < 6) {
            flag = false;
            lxrE.requestFocus();
            lxrE.setFocusable(true);
            String dialog = "dialog";
            android.app.DialogFragment myFragment = MyDialog.newInstance("提示！", "电话号码长度不得少于6位");
            myFragment.show(getFragmentManager(), dialog);
        } else if (lxrE.getText().toString().length() > 13) {// 判断填写电话的长度是否大于13位
            flag = false;
            lxrE.requestFocus();
            lxrE.setFocusable(true);
            String dialog = "dialog";
            android.app.DialogFragment myFragment = MyDialog.newInstance("提示！", "电话号码长度不得多于13位");
            myFragment.show(getFragmentManager(), dialog);
        } else if (addressE.getText().toString().equals("")) {// 判断填写的地址是否为空
            flag = false;
            addressE.requestFocus();
            addressE.setFocusable(true);
            String dialog = "dialog";
            android.app.DialogFragment myFragment = MyDialog.newInstance("提示！", "地址不得为空");
            myFragment.show(getFragmentManager(), dialog);
        } else if (addressE.getText().toString().length() > 50) {// 判断填写的地址的长度是否大于50字
            flag = false;
            addressE.requestFocus();
            addressE.setFocusable(true);
            String dialog = "dialog";
            android.app.DialogFragment myFragment = MyDialog.newInstance("提示！", "地址长度不得多于50字");
            myFragment.show(getFragmentManager(), dialog);
        }
        return flag;
    }

    /**
     * 清空标题、内容和电话
     *
     */
    private void clearEdit() {
        titleE.setText("");
        contentE.setText("");
        lxrE.setText("");
    }

    /**
     * 发布供需信息的网络请求类
     *
     */
    public class NetUse extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(EditNeedsFbActivity.this);
            pd.setMessage("正在发布中...");
            // Not cancelable, so the dialog cannot be dismissed while the post is in flight.
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays empty when the request throws, which onPostExecute treats as failure.
            String str = "";
            Protocol protocol = Protocol.getInstance(EditNeedsFbActivity.this);
            try {
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("obj.cid", TsouConfig.APP_CID));
                list.add(new BasicNameValuePair("obj.chid", mChid));
                list.add(new BasicNameValuePair("obj.type", type));
                list.add(new BasicNameValuePair("obj.uid",
                        AppShareData.userId));
                list.add(new BasicNameValuePair("obj.title", title));
                list.add(new BasicNameValuePair("obj.content", content));
                list.add(new BasicNameValuePair("obj.tel", contact));
                list.add(new BasicNameValuePair("obj.address", address));
                // bmpImg is still null here when no picture was chosen.
                list.add(new BasicNameValuePair("obj.logo", bmpImg));
                str = protocol.postRequestJsonData("Needs_Add", list);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            // 0表示失败，1表示成功
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Any reply other than "1", including the empty string from a thrown request, shows
            // the failure toast and keeps the form open.
            if ("0".equals(result)) {
                EditNeedsFbActivity.this.mToastShow.show(R.string.fail);
            } else if("1".equals(result)){
                EditNeedsFbActivity.this.mToastShow.show(R.string.needs_succeed);
                Intent intent = new Intent();
                // RESULT_OK tells the caller that a post was added.
                EditNeedsFbActivity.this.setResult(RESULT_OK, intent);
                EditNeedsFbActivity.this.finish();
            } else {
                EditNeedsFbActivity.this.mToastShow.show(R.string.fail);
            }
        }
    }

    /**
     * 从相机或图库选择图片
     *
     */
    private void getSDcardImage() {
        CharSequence[] items = new CharSequence[2];
        items[0] = getString(R.string.camera);
        items[1] = getString(R.string.gallery);
        new AlertDialog.Builder(this).setTitle(R.string.uppic)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // Inserting a MediaStore row first gives the camera a content URI to
                            // write the full photo into; the same URI is later handed to the crop
                            // step.
                            ContentValues values = new ContentValues(3);
                            values.put(Images.Media.DISPLAY_NAME, "testing");
                            values.put(Images.Media.DESCRIPTION,
                                    "this is description");
                            values.put(Images.Media.MIME_TYPE, "image/jpeg");
                            imageFilePath = EditNeedsFbActivity.this
                                    .getContentResolver().insert(
                                            Images.Media.EXTERNAL_CONTENT_URI,
                                            values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    imageFilePath);
                            startActivityForResult(intent,
                                    MEDIA_CAMERA_REQUEST_CODE);
                        } else if (which == 1) {
                            Intent getImageFromGalleryIntent = new Intent(
                                    Intent.ACTION_PICK,
                                    Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(getImageFromGalleryIntent,
                                    MEDIA_IMAGE_REQUEST_CODE);

                        }

                    }
                }).create().show();

    }

    @SuppressLint({"InlinedApi", "NewApi"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop returns here, leaving bmpImg and the preview as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == MEDIA_CROP_REQUEST_CODE) {
            Bitmap bitmap;
            // The crop was started with return-data=false, so the result is read back from
            // imageFilePath, not from data.
            bitmap = decodeUriAsBitmap(imageFilePath);
            if (bitmap != null) {
                mChoosePic.setImageBitmap(bitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 压缩图片
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                StringBuffer sb = new StringBuffer();
                byte[] bs = baos.toByteArray();
                // Each byte is written as a signed decimal followed by a comma, e.g. bytes {-1, 0,
                // 16} give "-1,0,16".
                for (int i = 0; i < bs.length; i++) {
                    sb.append(bs[i]).append(",");
                }
                // Drops the trailing comma; this assumes at least one byte was written, since an
                // empty buffer would make the index -1 and throw.
                sb.deleteCharAt(sb.length() - 1);
                bmpImg = sb.toString();
            } else {
                // 如果获取的图片为null,初始化为0.gif
                bmpImg = "0.gif";
            }
        } else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {
            if (data != null) {
                Uri pickedUri = data.getData();
                ContentValues values = new ContentValues(1);
                values.put(Images.Media.MIME_TYPE, "image/jpeg");
                // A fresh MediaStore row becomes the crop output, so the picked gallery image
                // itself is not overwritten.
                imageFilePath = getContentResolver().insert(
                        Images.Media.EXTERNAL_CONTENT_URI, values);
                this.cropImageUri(pickedUri, 400, 350, MEDIA_CROP_REQUEST_CODE);
            }
        } else if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
            // The camera photo is cropped in place, because source and output are the same
            // imageFilePath.
            cropImageUri(imageFilePath, 400, 350, MEDIA_CROP_REQUEST_CODE);
        }

    }

    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    // 将字符串转换成Bitmap类型
    @SuppressLint("NewApi")
    public Bitmap stringtoBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Expects Base64 as produced by bitmaptoString; invalid input is caught and yields
            // null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    @SuppressLint("NewApi")
    public String bitmaptoString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        // DEFAULT inserts line breaks every 76 output characters; the decode in stringtoBitmap
        // accepts them.
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * Starts the system crop action on uri with a 4:3 selection; the result goes to imageFilePath
     * rather than back in the intent.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true); 
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);

    }
}
