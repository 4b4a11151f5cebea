package tsou.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import luki.base.AppException;

import org.json.JSONArray;

import tsou.lib.R;
import tsou.lib.activity.MainShopcartActivity;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;
import tsou.widget.XImageView;
import tsou.widget.numberpicker.NumberPickerDialog;

/**
 * Cart list adapter. Each row can be selected, deleted or have its quantity changed on the server.
 * Every price change is broadcast on action so the cart screen can keep a running total.
 */
public class ShoppingAdapter extends TsouAdapter<ShoppingBean> {

	public static final String action = "Broadcast_price";
	private int currentNum;
	private int originalNum;
	private int[] currentNums;
	private int[] originalNums;
	private ReflushListener reflushListener;
	/**
	 * Size of the per-row quantity arrays. Row positions index them directly, so a position of 100
	 * or more throws ArrayIndexOutOfBoundsException.
	 */
	private int N = 100;

	public ShoppingAdapter(Context context) {
		super(context);
		mEnableItemOption = true;
		mEnable = true;
		mProtocol = Protocol.getInstance(context);
		mServersPort = ServersPort.getInstance();
		currentNums = new int[N];
		originalNums = new int[N];
	}

	/**
	 * This constructor does not set mProtocol or mServersPort. mEnable stays false, so rows hide
	 * delete and the checkbox until enableEdit(true).
	 */
	public ShoppingAdapter(Context context, boolean Enable) {
		super(context);
		mEnableItemOption = Enable;
		currentNums = new int[N];
		originalNums = new int[N];
	}

	public void setReflushListener(ReflushListener reflushListener){
		this.reflushListener = reflushListener;
	}
	
	/**
	 * Read on every bind, so the change shows on the next redraw.
	 */
	public void enableEdit(boolean enable) {
		mEnable = enable;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShoppingBean data = mData.get(position);
		// The checked flag is cleared on each bind. The visible selection is restored below from
		// MainShopcartActivity.array.
		data.setChecked(0);
		ViewHolder holder;
		// Both quantity arrays are reloaded from the bean on every bind. getNum must be a decimal
		// integer string, or parseInt throws NumberFormatException.
		currentNums[position] = Integer.parseInt(data.getNum());
		originalNums[position] = Integer.parseInt(data.getNum());
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_shop_cart, null);
			holder.mLogo = (XImageView) convertView.findViewById(R.id.logo);// 购物车列表图标实例化
			holder.mTitle = (TextView) convertView.findViewById(R.id.title);// 购物车列表图标名称的实例化
			holder.mPrice = (TextView) convertView.findViewById(R.id.price);// 购物车列表图标价格的实例化
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);// 购物车列表组件CheckBox的实例化
			holder.mBtnDelete = convertView.findViewById(R.id.delete);// 购物车列表删除按钮实例化
			holder.mBtnDelete.setTag(data);
			holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {// 购物车列表删除事件

						@Override
						public void onClick(View v) {
							// The tag gives the bean's current index. -1 means the bean is no
							// longer in mData, and then no request is sent.
							int pos = mData.indexOf(v.getTag());
							if (pos >= 0) {
								ShoppingBean data = mData.get(pos);
								Params params = new Params();
								params.url = "Cart_Del?id=" + data.getId();
								params.task = 1;
								params.priceDelete = data.getPrice();
								params.num = Integer.parseInt(data.getNum());
								params.position = pos;
								params.check = data.getChecked();
								new Async().execute(params);

							}
						}
					});
			holder.mNum = (EditText) convertView.findViewById(R.id.num);// 购物车列表编辑输入框实例化
			holder.mNum.setTag(data);
			holder.mNum.setEnabled(true);
			holder.mNum.setOnClickListener(new View.OnClickListener() {// 购物车列表数量修改事件

						@Override
						public void onClick(final View v) {
							if (position < mData.size()) {
								ShoppingBean data = (ShoppingBean) v.getTag();
								// 是否是团购
								if (data.getIsGroup().equals("1")) {
									ToastShow.getInstance(mContext).show(
											"团购购买数量只能为1");
								} else {
									int num = Integer.valueOf(data.getNum());
									NumberPickerDialog dialog = new NumberPickerDialog(
											mContext,
											android.R.style.Theme_Dialog, num);
									dialog.setOnNumberSetListener(new NumberPickerDialog.OnNumberSetListener() {

										@Override
										public void onNumberSet(int selectedNumber) {
											ShoppingBean data = (ShoppingBean) v
													.getTag();
											Params params = new Params();
											params.url = "Cart_Num?id="+ data.getId()+ "&num="+ selectedNumber;
											params.task = 2;
											params.num = selectedNumber;
											params.price = data.getPrice();
											// The position is looked up when the number is chosen,
											// because the list may have changed while the dialog
											// was open.
											params.position = mData.indexOf(data);
											params.check = data.getChecked();
											new Async().execute(params);
										}
									});
									dialog.show();
								}
							}
						}
					});
			holder.checkBox.setTag(data);
			// This runs only when the row is inflated, so recycled views keep this setup.
			if (!mEnableItemOption) {
				holder.mNum.setBackgroundDrawable(null);
				holder.mBtnDelete.setVisibility(View.GONE);
				holder.mNum.setEnabled(false);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final int index = position;
		// The listener is set again on every bind so that index matches the row now shown.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox check = (CheckBox) v;
				final ShoppingBean data = mData.get(index);
				Intent it = new Intent(action);
				float temp ;
				// Broadcasts the price delta: plus unit price times quantity when checked, minus
				// when unchecked. For example, price "12.5" with quantity 2 sends 25.0 or -25.0. A
				// reflush value of 0 marks a selection change.
				if (check.isChecked()) {
					data.setChecked(1);
					MainShopcartActivity.checks[index] = 1;
					MainShopcartActivity.array[index] = 1;
					data.setIschecked(true);
					temp = Float.parseFloat(data.getPrice())
							* currentNums[index];
				} else {
					data.setChecked(0);
					MainShopcartActivity.checks[index] = 0;
					MainShopcartActivity.array[index] = 0;
					temp = -Float.parseFloat(data.getPrice())
							* currentNums[index];
					data.setIschecked(false);
				}
				it.putExtra("price", temp);
				it.putExtra("reflush", 0);
				 mContext.sendBroadcast(it);
				
			}
		});
		if (mEnable) {
			holder.mBtnDelete.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.mNum.setEnabled(true);
			// MainShopcartActivity.array holds the selection across view recycling, and checks is
			// kept in step with it.
			if (MainShopcartActivity.array[position] == 0) {
				holder.checkBox.setChecked(false);
				MainShopcartActivity.checks[position] = 0;
				data.setIschecked(false);
			} else {
				holder.checkBox.setChecked(true);
				data.setIschecked(true);
				MainShopcartActivity.checks[position] = 1;
			}
		} else {
			holder.mBtnDelete.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
			holder.mNum.setEnabled(false);

		}
		// The tags are set again on every bind so the delete and quantity listeners act on the
		// bean now shown.
		holder.mBtnDelete.setTag(data);
		holder.mNum.setTag(data);
		holder.mNum.setText(data.getNum());
		holder.mTitle.setText(data.getTitle());
		holder.mPrice.setText(data.getPrice());
		String image_url = data.getLogo();
		holder.mLogo.setImageURL(image_url);// 图片显示
		return convertView;
	}

	protected ServersPort mServersPort;
	protected Protocol mProtocol;
	private boolean mEnableItemOption;
	private boolean mEnable;

	public static class ViewHolder {
		private XImageView mLogo;
		private TextView mTitle;
		private TextView mPrice;
		private EditText mNum;
		private CheckBox checkBox;
		private View mBtnDelete;
	}

	@SuppressLint("NewApi")
	class Async extends AsyncTask<Params, Void, Integer> {
		Params mParams;

		@Override
		protected Integer doInBackground(Params... params) {
			mParams = params[0];
			Integer integer;
			try {
				String JSONString = Protocol.getInstance(mContext)
						.getJsonData(mParams.url);
				// Only the exact body "1" gives 1. A null, empty or "[]" body, any other body, or
				// an AppException gives -1.
				if (JSONString != null) {
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						if (JSONString.equals("1")) {
							integer = 1;
						} else {
							integer = -1;
						}
					} else {
						integer = -1;
					}
				} else {
					integer = -1;
				}

			} catch (AppException e) {
				e.printStackTrace();
				if (mParams.task == 1) {
					integer = -1;
				} else {
					integer = -1;
				}
			}
			return integer;
		}

		@Override
		protected void onPostExecute(Integer result) {
			ToastShow show = ToastShow.getInstance(mContext);
			Intent it;
			if (mParams.task == 1) {
				if (result == 1) {
					show.show(R.string.deleteSuccess);
					float temp = 0.0f;
					// Only a selected row changes the total, by minus unit price times its current
					// quantity. The broadcast carries reflush 1 with the position and quantity.
					if(MainShopcartActivity.checks[mParams.position] == 1){
						temp = -Float.parseFloat(mParams.priceDelete) * currentNums[mParams.position];
					}
						
					it = new Intent(action);
					it.putExtra("price", temp);
					it.putExtra("reflush", 1);
					it.putExtra("position",mParams.position);
					it.putExtra("num", mParams.num);
					mContext.sendBroadcast(it);
					if(reflushListener != null)
						reflushListener.reflush(1,mParams.position);
				} else {
					show.show(R.string.delete_error);
				}
			} else {
				if (result == 1) {
					show.show("购买数量修改成功");
					it = new Intent(action);
					float temp = 0.0f;
					// For a selected row, only the quantity difference is sent. For example, price
					// 10 going from 3 to 5 sends 20.0, and going from 3 to 1 sends -20.0. Equal
					// quantities send 0.0. An unselected row sends no price extra.
					if(MainShopcartActivity.checks[mParams.position] == 1){
						if (mParams.num < originalNums[mParams.position])
							temp = -Float.parseFloat(mParams.price)* (originalNums[mParams.position] - mParams.num);
						else if (mParams.num != originalNums[mParams.position])
							temp =  Float.parseFloat(mParams.price)* (mParams.num - originalNums[mParams.position]);
						it.putExtra("price", temp);
					}
					it.putExtra("reflush", 2);
					it.putExtra("num", mParams.num);
					mContext.sendBroadcast(it);
					// The current quantity takes the new value, and the original takes the
					// previous current value.
					int tempNum = currentNums[mParams.position];
					currentNums[mParams.position] = mParams.num;
					originalNums[mParams.position] = tempNum;
					if(reflushListener != null)
						reflushListener.reflush(2,0);
				} else {
					show.show("购买数量修改失败");
				}
			}
		}
	}

	class Params {
		String url;
		int task;
		int num;
		int position;
		private int check;
		String price;
		String priceDelete;
		AsyncResult.ResultType type;
	}
	
	public interface ReflushListener{
		void reflush(int task,int position);
		void reflush();
	}
	
	/**
	 * Saves the array as a JSON string under "checkarray" in the private "checkarray" preferences;
	 * {1,0,1} becomes "[1,0,1]". commit writes synchronously.
	 */
	public void saveCheckArray(int[] array){
		SharedPreferences sp = mContext.getSharedPreferences("checkarray", Context.MODE_PRIVATE);
		JSONArray temp = new JSONArray();
		for(int b:array){
			temp.put(b);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("checkarray",temp.toString());
		editor.commit();
	}
}
