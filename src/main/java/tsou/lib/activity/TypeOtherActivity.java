package tsou.lib.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import tsou.lib.R;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;

public class TypeOtherActivity extends ActivityGroup {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_other);
		Intent intent = new Skip(this).getListIntent(MainHomeActivity.sOtherBottom).putExtra("ExtraHasBack", false).putExtra("ExtraTitle", TsouConfig.TAB_OTHER_TITLE);
		// Embeds the list activity's window under the id "1" inside the container.
		Window window = getLocalActivityManager().startActivity("1", intent);
		View view = window.getDecorView();
		((LinearLayout) findViewById(R.id.container)).addView(view);
	}
}
