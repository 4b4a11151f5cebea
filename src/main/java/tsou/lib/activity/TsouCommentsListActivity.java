package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.view.TsouCommentsListView;

/**
 * 点评列表
 * 
 */
public class TsouCommentsListActivity extends TsouViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list view is built from this activity's intent, and its root view becomes the
		// content.
		mView = new TsouCommentsListView(this, getIntent());
		setContentView(mView.getView());
	}

}
