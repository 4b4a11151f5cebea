package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.view.AddressInfoView;

public class TsouAddressActivity extends TsouViewActivity {

	/**
	 * Hands the address view's result code back to the caller, then closes.
	 */
	private AddressInfoView.AddAddressFinishListener finishListener = new AddressInfoView.AddAddressFinishListener() {
		@Override
		public void onFinish(int resultCode) {
			setResult(resultCode);
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view receives the listener, so finishing in the view ends this activity.
		mView = new AddressInfoView(mContext, finishListener);
		setContentView(mView.getView());
	}
}
