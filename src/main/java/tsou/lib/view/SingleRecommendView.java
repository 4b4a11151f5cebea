package tsou.lib.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.widget.XImageView;

/**
 * 单条推荐
 */
public class SingleRecommendView extends BaseView {

    private XImageView mXImageView;

    private TextView mTitleView;

    private TextView mDescribeView;

    public SingleRecommendView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The whole item is clickable, and this view handles the click.
        mContainer = View.inflate(mContext, R.layout.single_recommend_item, null);
        mXImageView = (XImageView) mContainer.findViewById(R.id.item_image);
        mTitleView = (TextView) mContainer.findViewById(R.id.item_title);
        mDescribeView = (TextView) mContainer.findViewById(R.id.item_describe);
        mContainer.setOnClickListener(this);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> data) throws Exception {
        // Reads the single bean in data.t, not the list.
        final TsouBean bean = data.t;

        mXImageView.setImageURL(bean.getLogo());
        // Appending "" turns a null title into the text "null".
        mTitleView.setText(bean.getTitle() + "");
        // A description is shown only for image and news beans; for any other bean the previous
        // text stays.
        if (bean instanceof ImageListBean) {
            mDescribeView.setText(bean.getDes());
        }else if (bean instanceof NewsListBean) {
            mDescribeView.setText(bean.getDes());
        }
    }
}
