package tsou.lib.view;

import android.content.Context;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;

public class MainHomeTitleView extends BaseView {
	
	public MainHomeTitleView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.main_home_title, null);
	}

	/**
	 * The layout alone supplies the content, so the attached result is ignored.
	 */
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		
	}
}
