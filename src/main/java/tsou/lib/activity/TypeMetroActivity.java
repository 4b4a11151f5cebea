package tsou.lib.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.UserDefined;
import tsou.widget.XImageView;

/**
 * 首页的另一种风格Activity
 * */
public class TypeMetroActivity extends ActivityGroup implements View.OnClickListener {

	private List<ChannelBean> channelBean;
	private int mPosition;
	int p = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metro);
		initData();
	}

	private void initView() {
		mPosition = getIntent().getIntExtra("ExtraPosition", 0);
		if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.HomePart.METRO)
			p = mPosition * TsouConfig.PAGER_COUNT;
		ViewGroup layout = (ViewGroup) findViewById(R.id.container);
		ergodicView(layout);
	}

	/**
	 * Depth-first, in layout order, each UserDefined takes the next channel. A UserDefined's own
	 * children are not searched.
	 */
	private void ergodicView(ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			if (vg.getChildAt(i) instanceof UserDefined) {
				UserDefined grandChild = (UserDefined) vg.getChildAt(i);
				grandChild.setTag(p);
				initChildView(grandChild);
			} else if (vg.getChildAt(i) instanceof ViewGroup) {
				ergodicView((ViewGroup) vg.getChildAt(i));
			}
		}
	}

	private void initChildView(UserDefined grandChild) {
		grandChild.setBackgroundColor(0);
		XImageView iv = (XImageView) grandChild.findViewById(R.id.user_defined_iv);
		TextView tv = (TextView) grandChild.findViewById(R.id.user_defined_tv);
		if (!TsouConfig.METRO_HAS_TEXT_SHOW)
			tv.setVisibility(View.GONE);
		boolean b = p < channelBean.size() ? true : false;
		if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.HomePart.METRO) {
			// METRO also caps a page at seven tiles, from the page start to start + 6.
			b = p < channelBean.size() && p < mPosition * TsouConfig.PAGER_COUNT + 7 ? true : false;
		}
		if (b) {
			ChannelBean bean = channelBean.get(p);
			tv.setText(bean.getTitle());
			iv.setImageURL(bean.getLogo(), true);
			iv.setOnClickListener(this);
			tv.setOnClickListener(this);
			iv.setTag(p);
			// p advances only when a channel is bound, so tiles past the list end stay blank.
			tv.setTag(p++);
		}
	}

	private void initData() {
		// Channels come from the intent first, then the shared cache, else from a load that reruns
		// initData. A failed load leaves the tiles unbound.
		channelBean = (List<ChannelBean>) getIntent().getSerializableExtra("DATA");
		if (channelBean == null) {
			if (AppShareData.channelList == null) {
				new Async(this).taskInitChannel(null, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							channelBean = result.list;
							AppShareData.channelList = channelBean;
							initData();
						}
					}
				});
			} else {
				channelBean = AppShareData.channelList;
			}
		}
		if (channelBean != null)
			initView();
	}

	@Override
	public void onClick(View v) {
		// A missing or unparsable tag falls back to channel 0.
		int p = 0;
		try {
			p = Integer.parseInt(v.getTag().toString());
		} catch (Exception e) {
		}
		Skip skip = new Skip(this);
		skip.skipToListActivity(channelBean.get(p));
	}

}
