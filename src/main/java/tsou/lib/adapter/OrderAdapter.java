package tsou.lib.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.OrderBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * Lists orders. The pay button either opens the payment web page for an unpaid order or asks the
 * user to confirm, then reports the order status to the server.
 */
public class OrderAdapter extends TsouAdapter<OrderBean> {
	private String httpUrl;
	private String deleteCode;
	private OrderReflushListener reflushListener;

	public void setReflushListener(OrderReflushListener reflushListener) {
		this.reflushListener = reflushListener;
	}

	public interface OrderReflushListener {
		void reflush();
	}

	private ToastShow mToastShow;

	public OrderAdapter(Context context) {
		super(context);
		mToastShow = ToastShow.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		OrderBean data = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_product_order, null);
			holder.mTitle = (TextView) convertView.findViewById(R.id.title);
			holder.mOrderNum = (TextView) convertView
					.findViewById(R.id.orderNum);
			holder.mPrice = (TextView) convertView.findViewById(R.id.price);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			holder.mNum = (TextView) convertView.findViewById(R.id.num);
			holder.mPayStatus = (TextView) convertView
					.findViewById(R.id.payStatus);
			holder.mOrderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);
			/**
			 * 一个订单内所含item：
			 * 根据paystatus，显示按钮
			 */
			holder.mBtnPay = (Button) convertView.findViewById(R.id.pay);
			holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OrderBean data = (OrderBean) v.getTag();
					// A pay status of "0" means unpaid and opens the payment page. Any other value
					// shows the confirmation dialog instead.
					if (data.getPayStatus().equals("0")) {
						String url = NetworkConstant.sPortServe()
								+ "Alipay_Send?str=" + data.getOrdernum();
						AppShareData.contentSign = TypeConstant.TXT;
						// The cast below requires the adapter to be built with an Activity
						// context. The result comes back under request code 0.
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraWebUrl", url);
						intent.putExtra("ExtraTitle",
								"支付宝");
						//跳转activityForResult
						((Activity) mContext).startActivityForResult(intent, 0);
					} else {
						AlertDialog.Builder builder ;
						// APP_CID "1690" only changes the wording from confirming receipt to
						// confirming use. The request sent is the same.
						if (TsouConfig.APP_CID.equals("1690")) {
							builder = new AlertDialog.Builder(mContext)
							.setTitle("提示").setMessage("要确认使用吗？");
						}else {
							builder = new AlertDialog.Builder(mContext)
							.setTitle("提示").setMessage("要确认收货吗？");
						}
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int whichButton) {
								// Runs the status request off the main thread. It receives the id
								// of the order that was bound when the button was clicked.
								new AsyncTask<String, Void, Integer>() {
									@SuppressLint("NewApi")
									@Override
									protected Integer doInBackground(String... params) {
										
										// The result is 1 only when the response is exactly "1". A
										// null, empty or "[]" response, any other text, or an
										// AppException all give -1.
										int result = -1;
										String JSONString;
										String httpUrl = ServersPort.getInstance().Order_Status(params[0]);
										try {
											JSONString = Protocol.getInstance(mContext).getJsonData(httpUrl);
										if (JSONString != null) {
											if (!JSONString.isEmpty()
													&& !JSONString.equals( "[]")) {
												result = JSONString.equals("1") ? 1 : -1;
											}
										}
										} catch (AppException e) {
											e.printStackTrace();
										}
										return result;
									}

									@Override
									protected void onPostExecute(Integer result) {
										// The list is refreshed only on success, and only if a
										// listener has been set.
										if (TsouConfig.APP_CID.equals("1690")) {
											if (result == 1) {
												mToastShow.show("使用成功");
												if (reflushListener != null) {
													reflushListener.reflush();
												}
											} else {
												mToastShow.show("使用失败");
											}
										} else {
											if (result == 1) {
												mToastShow.show("确认收货成功");
												if (reflushListener != null) {
													reflushListener.reflush();
												}
											} else {
												mToastShow.show("确认收货失败");
											}
										}

									}

								}.execute(data.getId());
							}
						})
								.setNeutralButton("取消",  new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int whichButton) {
									dialog.cancel();
									}
								}).show();
					}
				}
			});
			holder.mNum = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebound on every call so the click handler sees the order now shown in this row.
		holder.mBtnPay.setTag(data);

		holder.mPayStatus.setText(data.getPayStatusString());
		if ("0".equals(data.getPayStatus())) {
			holder.mPayStatus.setTextColor(mContext.getResources().getColor(
					R.color.red));
		} else {
			holder.mPayStatus.setTextColor(mContext.getResources().getColor(
					R.color.blue));
		}
		// Send status "0" is red, and "1", "2" and "11" are blue. Any other value leaves the
		// colour from the previous use of this row.
		String sendStatus = data.getSendStatus();
		if (sendStatus.equals("0")) {
			holder.mOrderStatus.setTextColor(mContext.getResources().getColor(
					R.color.red));
		} else if (sendStatus.equals("1")) {
			holder.mOrderStatus.setTextColor(mContext.getResources().getColor(
					R.color.blue));
		} else if (sendStatus.equals("2")) {
			holder.mOrderStatus.setTextColor(mContext.getResources().getColor(
					R.color.blue));
		} else if (sendStatus.equals("11")) {
			holder.mOrderStatus.setTextColor(mContext.getResources().getColor(
					R.color.blue));
		}
		holder.mOrderStatus.setText(data.getSendStatusString());
		if (data.isPayBtnVisible()) {
			holder.mBtnPay.setVisibility(View.VISIBLE);
			holder.mBtnPay.setText(data.getPayBtnString());
		} else {
			holder.mBtnPay.setVisibility(View.GONE);
		}
		holder.mTitle.setText(data.getTitle());
		holder.mOrderNum.setText(data.getOrdernum());
		holder.mPrice.setText("￥" + data.getPrice());
		// Keeps the first 16 characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm". A
		// shorter regtime throws StringIndexOutOfBoundsException.
		holder.mTime.setText(data.getRegtime().substring(0, 16));
		holder.mNum.setText(data.getNum());
		return convertView;
	}

	class ViewHolder {
		private TextView mTitle;
		private TextView mOrderNum;
		private TextView mPrice;
		private TextView mTime;
		private TextView mNum;
		private TextView mPayStatus;
		private TextView mOrderStatus;
		private Button mBtnPay;
	}

	class Params {
		String url;
		int task;
		AsyncResult.ResultType type;
	}

	/**
	 * Sends a request to mParams.url and reports the outcome. Task 1 is a delete, and any other
	 * task is a quantity change.
	 */
	class Async extends AsyncTask<Params, Void, Integer> {

		Params mParams;

		@SuppressLint("NewApi")
		@Override
		protected Integer doInBackground(Params... params) {
			int result = -1;
			// Kept for onPostExecute, which AsyncTask runs after this method returns.
			mParams = params[0];
			try {
				String JSONString = Protocol.getInstance(mContext).getJsonData(mParams.url);
				if (JSONString != null) {
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						result = JSONString.equals("1") ? 1 : -1;
					}
				}
			} catch (AppException e) {
				result = -1;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			ToastShow show = ToastShow.getInstance(mContext);
			// Only a successful delete refreshes the list. A quantity change just shows a message.
			if (mParams.task == 1) {
				if (result == 1) {
					show.show(R.string.deleteSuccess);

					if (reflushListener != null) {
						reflushListener.reflush();
					}
				} else {
					show.show(R.string.delete_error);
				}
			} else {
				if (result == 1) {
					show.show("购买数量修改成功");
				} else {
					show.show("购买数量修改失败");
				}

			}

		}

	}
}
