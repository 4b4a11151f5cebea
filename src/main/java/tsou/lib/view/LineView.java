package tsou.lib.view;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.widget.XImageView;

/**
 * 一行图片入口，每个图片对应一个栏目
 */
public class LineView extends BaseView {

	public LineView(Context context) {
		super(context);

	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.line_item, null);

	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {

		// Elements are used as ChannelBean, and each goes into a child's tag for BaseView.onClick.
		List<ChannelBean> list = sArray(result.list);
		if (mContainer != null) {
			ViewGroup vg = (ViewGroup) mContainer;
			// Every child must be an XImageView. Children past the list size keep their earlier
			// image, tag and listener.
			for (int i = 0; i < vg.getChildCount(); i++) {
				XImageView imageView = (XImageView) vg.getChildAt(i);
				if (i < list.size()) {
					imageView.setImageURL(list.get(i).getLogo(), true);
					imageView.setTag(list.get(i));
					imageView.setOnClickListener(this);
				}

			}

		}
	}

}
