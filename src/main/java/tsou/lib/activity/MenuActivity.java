package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.view.MenuView;

/**
 * 菜单类
 */
@Deprecated
public class MenuActivity extends TsouViewActivity {

	
	/**
	 * The layout comes from MenuView, built with this activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MenuView(this);
		setContentView(mView.getView());
	}

}
