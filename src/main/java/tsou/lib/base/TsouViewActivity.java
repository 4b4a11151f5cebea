package tsou.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import tsou.lib.view.BaseView;

/**
 * 以 BaseView 作为页面内容的 Activity
 */
public abstract class TsouViewActivity extends Activity {

	protected Context mContext;
	protected BaseView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}
}
