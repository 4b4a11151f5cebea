package tsou.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AddressBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * 地址联系人管理
 */
public class AddressAdapter extends TsouAdapter<AddressBean> implements AbsListView.OnScrollListener {

	private ShoppingAdapter.ReflushListener reflushListener;
	
    public void setReflushListener(ShoppingAdapter.ReflushListener reflushListener) {  
        this.reflushListener = reflushListener;  
    }
	
	/**默认选中的item position*/
	private static final int INIT_CHECKED_POSITION = 0;
	/**选中的item position*/
	private int mCheckedPosition = INIT_CHECKED_POSITION;
	
	public AddressAdapter(Context context) {
		super(context);
	}

	@Override
	public boolean isNeedOnItemClick() {
		return true;
	}
	
	public void setCheckedPosiiton(int position) {
		this.mCheckedPosition = position;
	}
	
	/**
	 * 得到选中的地址的id.通过id从服务器查找对应的地址
	 * 
	 * @return
	 */
	public String getCheckedAddressId() {
		return mData.get(mCheckedPosition).getId();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder;
		final AddressBean data = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_address, null);

			holder.mRealname = (TextView) convertView
					.findViewById(R.id.realname);
			holder.mPhone = (TextView) convertView.findViewById(R.id.tel);
			holder.mPostcode = (TextView) convertView
					.findViewById(R.id.postcode);
			holder.mAddress = (TextView) convertView.findViewById(R.id.address);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.mBtnDelete = (ImageView) convertView.findViewById(R.id.delete);
			holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// This keeps the checked index pointing at the same address after removal.
					// Deleting a row above the checked one shifts it up by one (checked 3, delete
					// 1 gives 2). Deleting the checked row itself falls back to position 0.
					if (mCheckedPosition == position) { //删除选中项时恢复默认选中位置
						mCheckedPosition = INIT_CHECKED_POSITION;
					} else if (position < mCheckedPosition) {
						mCheckedPosition--;
					}
					AddressBean data = mData.get(position);
					new AddressDelAsync().execute(data.getId());
				}
			});
			
			convertView.setTag(R.id.realname, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.realname);
		}
		
		convertView.setTag(position);
		holder.mRealname.setText(data.getRealname());
		holder.mPhone.setText(data.getTel());
		holder.mPostcode.setText(data.getPostcode());
		holder.mAddress.setText(data.getAddress());
		// Both branches are needed because a recycled row may still show the previous row's check
		// state.
		if (position == mCheckedPosition) {
			holder.mCheckBox.setChecked(true);
		}
		else {
			holder.mCheckBox.setChecked(false);
		}
		
		holder.mBtnDelete.setTag(position);
		
		return convertView;
	}
	
	/**
	 * Deletes one address on the server by id, then shows the result and asks the listener to
	 * reload the list on success.
	 */
	class AddressDelAsync extends AsyncTask<String, Void, Integer> {

		@SuppressLint("NewApi")
		@Override
		protected Integer doInBackground(final String... params) {
			String httpUrl = ServersPort.getInstance().Address_Del(params[0]);
			String JSONString;
			try {
				JSONString = Protocol.getInstance(mContext).getJsonData(
						httpUrl);

				// Only the exact response "1" counts as success. Null, empty, "[]", any other
				// text, or an AppException all return -1.
				if (JSONString != null) {
					if (!JSONString.isEmpty()
							&& !(JSONString.equals("[]"))) {
						if (JSONString.equals("1")) {
							return 1;
						}
						return -1;
					} else {
						return -1;
					}
				} else {
					return -1;
				}

			} catch (AppException e) {
				e.printStackTrace();
			}
        	
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			ToastShow toastShow = ToastShow.getInstance(mContext);
			if (result == 1) {
				toastShow.show(R.string.deleteSuccess);
				// Rows are not removed locally, so the list only changes when the listener reloads
				// it.
				if (reflushListener != null) {
					reflushListener.reflush();
				}
			}
			else {
				toastShow.show(R.string.delete_error);
			}

			
		}
		
	}

	class ViewHolder {
		private TextView mRealname;
		private TextView mPhone;
		private TextView mPostcode;
		private TextView mAddress;
		private CheckBox mCheckBox;
		private ImageView mBtnDelete;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
