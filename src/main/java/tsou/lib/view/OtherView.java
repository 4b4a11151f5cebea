package tsou.lib.view;

import android.content.Context;
import android.widget.TextView;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;

/**
 * 其他控件&样式
 */
public class OtherView extends BaseView {

    public OtherView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        TextView tv = new TextView(getContext());
        // The text view is the whole container; onDataAttached ignores the data.
        mContainer = tv;
        tv.setText("其他控件");
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> data) throws Exception {

    }
}
