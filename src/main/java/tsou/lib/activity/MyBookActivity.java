/*
 * Runs a booking form screen. On creation it reads a channel id, an item id and a title from the
 * launching intent, then lays out the form. When the device is online it queues a background task
 * that fills `list` with the channel's booking field definitions. On submit the screen requires a
 * logged-in user and a network connection. It copies the chosen date and the remark into the
 * matching fields, checks the name and phone, and passes everything to the shared async booking
 * call, closing the screen when that call reports success.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BookChannelBean;
import tsou.lib.bean.Ver_AndroidBean;
import tsou.lib.common.Async;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Utils;
import tsou.share.UMShareUtil;

public class MyBookActivity extends TsouProtocolActivity implements
		View.OnClickListener {

	private View title_back_img;
	private TextView top_title_tv;
	private RelativeLayout book_time;
	private RelativeLayout book_beizhu;
	private RelativeLayout book_user;// 姓名
	private RelativeLayout book_tel;// 电话
	private UMShareUtil mUmShareUtil;

	private TextView book_title;
	private TextView timeTv;
	private EditText beizhu;
	private EditText user;
	private EditText tel;
	private Button submit;

	private List<BookChannelBean> list = new ArrayList<BookChannelBean>();

	private String httpUrl;

	private String mChild, mID;
	private String beantitle;
	private List<Ver_AndroidBean> verLise1 = new ArrayList<Ver_AndroidBean>();
	/**
	 * Holds the selected date and starts at the current moment. The date listener writes into it,
	 * and the date picker both opens on it and takes its minimum date from it.
	 */
	private Calendar cal = Calendar.getInstance();
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			// DatePicker months are zero-based, like `Calendar.MONTH`, so the value is stored
			// unchanged.
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};
	private SimpleDateFormat df;
	private long start;
	private long end;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_book);
		if (this.getIntent() != null) {
			Intent intent = this.getIntent();

			mChild = intent.getStringExtra("ExtraChid");
			mID = intent.getStringExtra("ExtraID");
			// `mTitle` is inherited; when it is empty, `initView` shows the `install` string
			// resource instead.
			mTitle = intent.getStringExtra("ExtraTitle");
		}
		Log.i("dong", "mchid : " + mChild + "-----------------" + "mID : "
				+ mID);
		initView();
	}

	private void initView() {
		title_back_img = findViewById(R.id.main_left_img);
		title_back_img.setOnClickListener(this);
		top_title_tv = (TextView) findViewById(R.id.main_title_tv);

		if (HelpClass.isEmpty(mTitle)) {

			top_title_tv.setText(R.string.install);
		} else {
			top_title_tv.setText(mTitle);
		}

		book_time = (RelativeLayout) findViewById(R.id.book_time);
		book_beizhu = (RelativeLayout) findViewById(R.id.book_beizhu);
		book_user = (RelativeLayout) findViewById(R.id.book_user);
		book_tel = (RelativeLayout) findViewById(R.id.book_tel);

		book_title = (TextView) findViewById(R.id.book_title);
		timeTv = (TextView) findViewById(R.id.time);
		beizhu = (EditText) findViewById(R.id.beizhu);
		user = (EditText) findViewById(R.id.user);
		tel = (EditText) findViewById(R.id.tel);
		submit = (Button) findViewById(R.id.btn_submit);

		book_time.setOnClickListener(this);
		submit.setOnClickListener(this);
		book_title.setVisibility(GONE);
		if (beantitle != null) {
			book_title.setText(beantitle);
		}

		setListData();

	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.book_time) {
				DatePickerDialog dp = new DatePickerDialog(this,
						android.R.style.Theme_DeviceDefault_InputMethod,
						listener, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				// The minimum is read from `cal`, so once a date has been picked, earlier dates
				// can no longer be chosen on the next opening.
				dp.getDatePicker().setMinDate(cal.getTimeInMillis());
				dp.show();
			} else if (v.getId() == R.id.main_left_img) {
				finish();
			} else if (v.getId() == R.id.btn_submit) {
				// A guest is sent to `LoadOrRegister` with a back button and `TASK_FINISH`. The
				// booking is not submitted in that case and must be retried by a later tap.
				if (!isUserLogin()) {
					startActivity(new Intent(this, LoadOrRegister.class)
							.putExtra("ExtraHasBack", true).putExtra("Extra",
									LoadOrRegister.TASK_FINISH));
				} else {
					if (Utils.isConnect(mContext)) {
						submit();
					} else {
						mToastShow.show(getResources().getString(
								R.string.waiting_no_net));
					}
				}
			}
		} catch (Exception e) {
		}

	}

	public void setListData() {
		if (Utils.isConnect(this)) {
			// 初始化列表信息;
			TaskManager.getInstance().submit(
					new BookChannelTask(Task.TASK_PRIORITY_HEIGHT));
		}
	}

	/**
	 * Runs on the `TaskManager` rather than the UI thread. It replaces the contents of `list` with
	 * the parsed field beans. An empty response, a `"[]"` response or any exception sets `list` to
	 * null, which makes `submit` use its branch without fields.
	 */
	class BookChannelTask extends Task {
		public BookChannelTask(int priority) {
			super(priority);

		}

		@Override
		protected void doTask() {
			try {
				String newsListString = mProtocol
						.getJsonData(mServersPort.Book_Channel(mChild));
				if (newsListString != null && !newsListString.equals("")
						&& !newsListString.equals("[]")) {
					Type listType = new TypeToken<ArrayList<BookChannelBean>>() {
					}.getType();
					Gson g = new Gson();
					// Clearing first keeps the list object the same and drops any fields from an
					// earlier load before the new ones are added.
					list.clear();
					list.addAll((Collection<? extends BookChannelBean>) g
							.fromJson(newsListString, listType));

				} else {
					list = null;
				}
			} catch (Exception e) {
				list = null;
				e.printStackTrace();
			}
		}
	};

	public void submit() {
		String user1 = user.getText().toString().trim();
		String tel1 = tel.getText().toString().trim();
		String time = timeTv.getText().toString().trim();
		String beizhu1 = beizhu.getText().toString().trim();

		String data = "";
		if (list != null) {
			// Each field's value is chosen by its title: the booking-time field gets the date
			// text, the remark field gets the URL-encoded remark, and every other field gets an
			// empty string. For example, fields titled time, remark and another receive the date
			// text, the encoded remark and "".
			for (int i = 0; i < list.size(); i++) {

				data = list.get(i).getTitle();
				String value = "";

				if (data.equals("预订时间")) {// 预定时间
					value = time;
				} else if (data.equals("备注")) {
					value = URLEncoder.encode(beizhu1);
				}
				list.get(i).setValue(value);

			}
		}

		// Only the first failing check sets an error, so an empty name and an empty phone show
		// just the name error. A phone must be 6 to 13 characters after trimming: 11 digits pass,
		// 5 fail.
		if (user1.equals("")) {
			user.setError("姓名不能为空");
		} else if (user1.length() > 20) {
			user.setError("姓名长度不得多于20位");
		} else if (tel1.equals("")) {
			tel.setError("电话不能为空");
		} else if (tel1.length() < 6) {
			tel.setError("电话号码长度不得少于6位");
		} else if (tel1.length() > 13) {
			tel.setError("电话号码长度不得多于13位");
		} else {
			// Name and remark are URL-encoded only when field definitions were loaded; otherwise
			// the raw trimmed text is passed with a null list.
			if (list != null) {
				book(URLEncoder.encode(user1), tel1, URLEncoder.encode(beizhu1),
						list);
			} else {
				book(user1, tel1, beizhu1, null);
			}
		}

	}

	private void updateDate() {
		// Formats as year-month-day with zero padding, so day 5 of month index 0 prints with
		// "-01-05" at the end.
		df = new SimpleDateFormat("yyyy-MM-dd");
		timeTv.setText(df.format(cal.getTime()));
	}

	private void book(String user, String tel, String beizhu,
			List<BookChannelBean> list) {
		Log.d("test", "mID:" + mID + "mChild:" + mChild);
		// The callback closes the screen only on `SUCCESS`; any other result type leaves the form
		// open with its entries intact.
		mCommonAsyncTask.taskBook(user, tel, list, mID, mChild, new Async.TaskStatusListener<AsyncResult<Integer>>() {
			@Override
			public void onResult(AsyncResult.ResultType type, AsyncResult<Integer> result, Async.LoadedFrom loadedFrom) {
				if (type == AsyncResult.ResultType.SUCCESS) {
					MyBookActivity.this.finish();
				}
			}
		});
	}
}
