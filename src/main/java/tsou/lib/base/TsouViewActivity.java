/*
 * Activity whose content is a BaseView held in mView. setContentView(View) can wrap the view under
 * the main_title bar, configured from intent extras, and each lifecycle callback plus
 * onActivityResult is forwarded to mView when it is set. Only the View overload is overridden, so
 * setContentView(int) gets no title bar. mView should be assigned before setContentView; otherwise
 * the right button is never handed to it.
 */
package tsou.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import luki.base.AppManager;

import tsou.lib.R;
import tsou.lib.view.BaseView;

/**
 * 以 BaseView 作为页面内容的 Activity
 * <br/>标题栏(main_title)：ExtraTitleBarAble 为 false 时不加；ExtraTitle 标题，ExtraHasBack 返回键(默认显示)，
 * ExtraHasRight 右侧按钮(交给 BaseView.setMainRightView)；生命周期转给 BaseView
 */
public abstract class TsouViewActivity extends Activity {

	protected Context mContext;
	protected BaseView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public void setContentView(View view) {
		Intent intent = getIntent();
		if (!intent.getBooleanExtra("ExtraTitleBarAble", true)) {
			super.setContentView(view);
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// attachToRoot is false, so the title keeps its XML layout params while it is added as the
		// first child.
		layout.addView(getLayoutInflater().inflate(R.layout.main_title, layout, false));
		// Height 0 with weight 1 makes the content fill whatever height the title leaves.
		layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(layout);

		((TextView) findViewById(R.id.main_title_tv)).setText(intent.getStringExtra("ExtraTitle"));
		// The title views are looked up only after super.setContentView has attached the wrapper
		// layout.
		View left = findViewById(R.id.main_left_img);
		left.setVisibility(intent.getBooleanExtra("ExtraHasBack", true) ? View.VISIBLE : View.GONE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button right = (Button) findViewById(R.id.main_right_btn);
		right.setVisibility(intent.getBooleanExtra("ExtraHasRight", false) ? View.VISIBLE : View.GONE);
		if (mView != null) {
			mView.setMainRightView(right);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mView != null) {
			mView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mView != null) {
			mView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters first, then lets the view release its own resources.
		AppManager.getAppManager().removeActivity(this);
		if (mView != null) {
			mView.onDestroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mView != null) {
			mView.onActivityResult(requestCode, resultCode, data);
		}
	}
}
