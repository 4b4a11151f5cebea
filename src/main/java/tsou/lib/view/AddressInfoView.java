package tsou.lib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tsou.lib.R;
import tsou.lib.adapter.AreaAdapter;
import tsou.lib.adapter.CityAdapter;
import tsou.lib.adapter.SpinnerAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.address.Area;
import tsou.lib.bean.address.City;
import tsou.lib.bean.address.Province;
import tsou.lib.config.StaticConstant;
import tsou.lib.db.DatabaseManager;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.MyDialog;
import tsou.lib.util.ToastShow;

/**
 * 添加收货地址，支持省市区三级联动和自动定位
 */
public class AddressInfoView extends BaseView {

	private DatabaseManager mDb;

	// 传递的参数
	private String mType, mTypeID, mChid, mExtra;

	// 输入信息
	private EditText mEtRealname;// 真实姓名
	private EditText mEtAddress;// 收货地址
	private EditText mEtPostcode;// 邮编
	private EditText mEtPhone;// 电话

	// 三级联动
	private Spinner mSpinnerProvince, mSpinnerCity, mSpinnerArea;
	private EditText mEtProvince, mEtCity, mEtArea;
	private String s_realname, s_tel, s_postcode, s_address;
	private List<Province> mProvinceList;
	private List<City> mCityList;
	private List<Area> mAreaList;

	/**
	 * Province, city and area names, prefixed to the detail address on submit.
	 */
	private String mStrProvince, mStrCity, mStrArea;// 拼接字符串

	private ToastShow mToastShow;

	/**
	 * Index in mAreaList of the located district; it is 0 when no location match applies.
	 */
	private int areaIndex ;//定位的区编号

	/**
	 * Set by location(). selectCity consumes mLocProvinceID, clearing it, then sets mLocCityID so
	 * selectArea can match mLocDistrict.
	 */
	private String mLocProvinceID, mLocCity, mLocCityID, mLocDistrict;// 定位待选的省市区

	/**
	 * Called only after the server answers "1", always with code 1.
	 */
	public interface AddAddressFinishListener {
		public void onFinish(int code);
	}

	private AddAddressFinishListener finishListener;

	public void setAddAddressFinishListener(AddAddressFinishListener listener) {
		finishListener = listener;
	}

	public AddressInfoView(Context context,
			AddAddressFinishListener addAddressFinishListener) {
		super(context);

		mDb = DatabaseManager.getInstance(mContext);
		mToastShow=ToastShow.getInstance(getContext());
		finishListener = addAddressFinishListener;
	}

	public AddressInfoView(Context context) {
		super(context);
		mDb = DatabaseManager.getInstance(mContext);
		mToastShow=ToastShow.getInstance(getContext());
	}

	@Override
	public void setIntent(Intent intent) {
		super.setIntent(intent);
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		mExtra = intent.getStringExtra("Extra");
		// This runs inside BaseView's constructor, before this class's constructor body, so mDb
		// and mToastShow are still null here.
		mHasRight=intent.getBooleanExtra("ExtraHasRight", false);
	}

	private boolean mIsFuncLocation = true;

	@Override
	public void setMainRightView(Button btn) {
		super.setMainRightView(btn);

		if (mHasRight) {
			mMainRightView.setVisibility(VISIBLE);
			mMainRightView.setText("定位");
			mMainRightView.setOnClickListener(this);
		}

	}

	/**
	 * Assigned by setIntent during the super constructor. It must stay without an initializer,
	 * because field initializers run after super() returns and would reset the value read from the
	 * intent.
	 */
	private boolean mHasRight;

	@Override
	protected void initView() {
		// This must be assigned first, because BaseView.findViewById returns null while mContainer
		// is null.
		mContainer = View.inflate(getContext(), R.layout.address_info, null);

		View btnConfirm = findViewById(R.id.confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendOrder();
			}
		});
		mEtProvince = ((EditText) findViewById(R.id.EtProvince));
		mSpinnerProvince = (Spinner) findViewById(R.id.province);
		mSpinnerProvince
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Exceptions are swallowed, for example a position outside a list not yet
						// loaded; the city spinner then keeps its previous entries.
						try {
							selectCity(mProvinceList.get(position)
									.getProvinceID());

							mStrProvince = mProvinceList.get(position)
									.getProvince();
						} catch (Exception e) {
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		mEtCity = ((EditText) findViewById(R.id.EtCity));
		mSpinnerCity = (Spinner) findViewById(R.id.theCity);
		mSpinnerCity
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						try {
							selectArea(mCityList.get(position).getCityID());

							mStrCity = mCityList.get(position).getCity();
							mStrArea = mAreaList.get(0).getArea();
						} catch (Exception e) {
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		mEtArea = ((EditText) findViewById(R.id.EtArea));
		mSpinnerArea = (Spinner) findViewById(R.id.area);
		mSpinnerArea
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						try {
							mStrArea = mAreaList.get(position).getArea();
						} catch (Exception e) {
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		mEtRealname = ((EditText) mContainer.findViewById(R.id.realname));// 真实姓名
		mEtPhone = ((EditText) mContainer.findViewById(R.id.tel));// 电话
		mEtPostcode = ((EditText) mContainer.findViewById(R.id.postcode));// 邮编
		mEtAddress = ((EditText) mContainer.findViewById(R.id.address));// 地址

		select_province();

	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {

	}

	@SuppressLint("NewApi")
	private boolean checkInformation() {
		boolean bRet = false;
		s_realname = mEtRealname.getText().toString();
		s_tel = mEtPhone.getText().toString();
		s_postcode = mEtPostcode.getText().toString();
		s_address = mEtAddress.getText().toString();
		if (s_realname.equals("")) {
			mEtRealname.requestFocus();
			mEtRealname.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "收货人姓名不得为空");
			myFragment.show(((Activity) mContext).getFragmentManager(), tag);
		} else if (s_realname.length() > 20) {
			mEtRealname.requestFocus();
			mEtRealname.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！",
					"收货人姓名长度不得多于20位");
			myFragment.show(((Activity) mContext).getFragmentManager(), tag);
		} else if (s_address.equals("")) {
			mEtAddress.requestFocus();
			mEtAddress.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "收货地址不得为空");
			myFragment.show(((Activity) mContext).getFragmentManager(), tag);
		} else if (s_address.length() > 50) {
			mEtAddress.requestFocus();
			mEtAddress.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog
					.newInstance("提示！", "地址不得多于50字");
			myFragment.show(((Activity) mContext).getFragmentManager(), tag);
		} else if (s_postcode.equals("")) {
			mEtPostcode.requestFocus();
			mEtPostcode.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "邮编不得为空");
			myFragment.show(((Activity) mContext).getFragmentManager(), tag);
		} else if (s_postcode.length() != 6) {
			mEtPostcode.requestFocus();
			mEtPostcode.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "邮编长度不正确");
			myFragment.show(((Activity) mContext).getFragmentManager(), tag);
		} else if (s_tel.equals("")) {
			mEtPhone.requestFocus();
			mEtPhone.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "电话不能为空");
			myFragment.show(((Activity) mContext).getFragmentManager(), tag);
		} else if (s_tel.length() != 11) {
			mEtPhone.requestFocus();
			mEtPhone.setFocusable(true);
			String tag = "dialog";
			DialogFragment myFragment = MyDialog.newInstance("提示！", "电话号码长度不正确");
			myFragment.show(((Activity) mContext).getFragmentManager(), tag);
		} else {
			bRet = true;
		}
		return bRet;
	}

	private void sendOrder() {
		if (checkInformation()) {
			// 拼接省市区与详细地址
			s_address = mStrProvince + mStrCity + mStrArea + s_address;
			new AddressAddTask().execute();
		}
	}

	private void select_province() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				String provinceID;
				String province;
				mProvinceList = new ArrayList<Province>();
				Cursor cursor = mDb.province_select();
				while (cursor.moveToNext()) {
					provinceID = cursor.getString(cursor
							.getColumnIndex("provinceID"));
					province = cursor.getString(cursor.getColumnIndex("province"));
					Province p = new Province(provinceID, province);
					mProvinceList.add(p);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				SpinnerAdapter mAdapter = new SpinnerAdapter(mContext,
						mProvinceList);
				mSpinnerProvince.setAdapter(mAdapter);
				// Needs at least one province row. The first province's cities load without
				// waiting for a selection.
				selectCity(mProvinceList.get(0).getProvinceID());
			}
		}.execute();
	}

	private void selectCity(final String provinceID) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				String cityID;
				String city;
				List<City> list = new ArrayList<City>(); // 填满后才换上: 前一个任务的 onPostExecute 不会读到填了一半的列表
				Cursor cursor = mDb.city_select(provinceID);
				while (cursor.moveToNext()) {
					cityID = cursor.getString(cursor.getColumnIndex("cityID"));
					city = cursor.getString(cursor.getColumnIndex("city"));
					// City takes the name first, then the ID, the reverse of Province; Area below
					// uses the same order as City.
					City c = new City(city, cityID);
					list.add(c);
				}
				mCityList = list;
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				CityAdapter mAdapter = new CityAdapter(mContext, mCityList);
				mSpinnerCity.setAdapter(mAdapter);
				int index = 0;
				// Only the first city load for the located province applies the located city.
				// Clearing mLocProvinceID keeps later manual province choices from being
				// overridden.
				if (provinceID.equals(mLocProvinceID)) {
					mLocProvinceID = null;
					for (int i = 0; i < mCityList.size(); i++) {
						if (mCityList.get(i).getCity().equals(mLocCity)) {
							index = i;
							mLocCityID = mCityList.get(i).getCityID();
							mSpinnerCity.setSelection(i, true);
							break;
						}
					}
				}
				// index stays 0 when no city matches, so the city list must not be empty.
				mStrCity = mCityList.get(index).getCity();
				selectArea(mCityList.get(index).getCityID());
			}
		}.execute();
	}

	private void selectArea(final String cityID) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				String areaID;
				String area;
				List<Area> list = new ArrayList<Area>();
				Cursor cursor = mDb
						.area_select(cityID);
				while (cursor.moveToNext()) {
					areaID = cursor.getString(cursor.getColumnIndex("areaID"));
					area = cursor.getString(cursor.getColumnIndex("area"));
					Area c = new Area(area, areaID);
					list.add(c);
				}
				mAreaList = list;
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				AreaAdapter mAdapter = new AreaAdapter(mContext, mAreaList);
				mSpinnerArea.setAdapter(mAdapter);
				areaIndex = 0;
				// mLocCityID is not cleared, so the located district is picked again whenever that
				// city's areas reload.
				if (cityID.equals(mLocCityID)) {
					for (int i = 0; i < mAreaList.size(); i++) {
						if (mAreaList.get(i).getArea().equals(mLocDistrict)) {
							areaIndex = i;
							break;
						}
					}
				}
				// An empty area list yields an empty area name in the joined address.
				mStrArea = mAreaList.isEmpty() ? "" : mAreaList.get(areaIndex).getArea();
				
				// The new adapter already starts at position 0, so only a different index needs
				// selecting.
				if(areaIndex>0)
				{
					mSpinnerArea.setSelection(areaIndex,true);
				}
					
			}
		}.execute();
	}

	public class AddressAddTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(mContext);
			pd.setMessage("正在提交中...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays empty when the request throws, which onPostExecute reports as a generic
			// failure.
			String reportCode = "";
			Protocol protocol = Protocol.getInstance(mContext);
			try {
				List<NameValuePair> p = new ArrayList<NameValuePair>();
				p.add(new BasicNameValuePair("obj.uid", AppShareData.userId));
				p.add(new BasicNameValuePair("obj.realname", s_realname));
				p.add(new BasicNameValuePair("obj.tel", s_tel));
				p.add(new BasicNameValuePair("obj.postcode", s_postcode));
				p.add(new BasicNameValuePair("obj.address", s_address));
				reportCode = protocol.postRequestJsonData("Address_Add", p);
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
			// "1" means added and "0" means rejected. Any other reply, including the empty string,
			// shows the generic failure text.
			if ("0".equals(result)) {
				mToastShow.show("地址添加失败");
			} else if ("1".equals(result)) {
				mToastShow.show("地址添加成功");
				if (finishListener != null)
					finishListener.onFinish(1);
			} else {
				mToastShow.show(R.string.fail);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// This replaces BaseView.onClick, so tag-based navigation does not happen in this view.
		if (v.getId() == R.id.main_right_btn) {
			try {
				location();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void update() {
		if (mIsFuncLocation) {
			mMainRightView.setText("定位");
		}
	}

	private void location() throws Exception {

		// Does nothing until a location fix exists.
		if (StaticConstant.location != null) {
			String province, city, district;
			province = StaticConstant.location.getProvince();
			city = StaticConstant.location.getCity();
			district = StaticConstant.location.getDistrict();
			for (int i = 0; i < mProvinceList.size(); i++) {
				String pro = mProvinceList.get(i).getProvince();
				// Province names must match exactly. With no match, only the street below is
				// filled in.
				if (pro.equals(province)) {
					mLocProvinceID = mProvinceList.get(i).getProvinceID();
					mLocCity = city;
					// Cleared so a city from an earlier location is not matched before selectCity
					// finds the new one.
					mLocCityID = null;
					mLocDistrict = district;
					// Selecting the position that is already selected fires no item-selected
					// callback, so the cities are reloaded directly.
					if (mSpinnerProvince.getSelectedItemPosition() == i) {
						selectCity(mLocProvinceID);
					} else {
						mSpinnerProvince.setSelection(i, true);
					}
					mStrProvince=mProvinceList.get(i).getProvince();
					break;
				}
			}
			// Overwrites whatever the user typed, even when no province matched.
			mEtAddress.setText(StaticConstant.location.getStreet());
		}

	}

	private void cancelLocation() {
		mEtProvince.setVisibility(View.GONE);
		mSpinnerProvince.setVisibility(View.VISIBLE);

		mEtCity.setVisibility(View.GONE);
		mSpinnerCity.setVisibility(View.VISIBLE);

		mEtArea.setVisibility(View.GONE);
		mSpinnerArea.setVisibility(View.VISIBLE);
		mEtAddress.setText("");

	}

}
