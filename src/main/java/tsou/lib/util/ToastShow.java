package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

import tsou.lib.R;

public class ToastShow {
	private static ToastShow mToastShow;

	private Context mContext;

	/**
	 * The first context passed is kept for good. Later calls return that instance and ignore their
	 * argument.
	 */
	public static ToastShow getInstance(Context context) {

		if (mToastShow == null){
			mToastShow = new ToastShow(context);
		}
		return mToastShow;
	}

	public ToastShow(Context context) {
		mContext = context;
	}

	public void show(int ResId) {
		Toast.makeText(mContext, ResId, Toast.LENGTH_SHORT).show();

	}

	public void show(String toastText) {

		Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();
	}
	
	public void show() {

		Toast.makeText(mContext, R.string.waiting_no_net,Toast.LENGTH_SHORT).show();
	}

}
