/*
 * Lists the child channels of the channel passed as ExtraChid. getData asks Channel_List through
 * the shared async task and, on a non-empty success, replaces the adapter's contents. A tap opens
 * the chosen child through Skip. Pull-to-load is turned off, and the list is fetched once in
 * onCreate.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tsou.lib.R;
import tsou.lib.adapter.ListColumnAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * 分类列表：显示一个频道的子频道（Channel_List?id=），点击进入子频道
 */
public class ListColumnClassification extends TsouProtocolActivity implements AdapterView.OnItemClickListener {

	private XListView mListView;
	private ListColumnAdapter mAdapter;
	private String mChid, mType, mTypeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_classification);
		mChid = getIntent().getStringExtra("ExtraChid");
		mType = getIntent().getStringExtra("ExtraType");
		mTypeID = getIntent().getStringExtra("ExtraTypeID");
		String title = getIntent().getStringExtra("ExtraTitle");
		if (!HelpClass.isEmpty(title)) {
			mMainTitleView.setText(title);
		}
		mMainLeftView.setVisibility(View.VISIBLE);

		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(false);
		mAdapter = new ListColumnAdapter(this);
		// The adapter gets the parent's type and typeid, and calc2 is given the list and 3, a
		// column count per the base class, before setAdapter binds it.
		mAdapter.setType(mType, mTypeID);
		mAdapter.calc2(mListView, 3);
		mListView.setAdapter(mAdapter);
		if (mAdapter.isNeedOnItemClick()) {
			mListView.setOnItemClickListener(this);
		}
		getData();
	}

	private void getData() {
		// Without a connection only a toast is shown and no request is made, so the list stays
		// empty.
		if (!Utils.isConnect(this)) {
			mToastShow.show();
			return;
		}
		mCommonAsyncTask.taskInitChannel(mServersPort.Channel_List(mChid),
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result,
							Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS && result != null && result.list != null
								&& result.list.size() > 0) {
							// clear() comes before refresh() so a repeated load replaces rather
							// than appends; the page index goes back to 1 and then moves to 2.
							mAdapter.clear();
							mAdapter.refresh(result.list);
						} else if (status == AsyncResult.ResultType.EMPTY) {
							mToastShow.show(R.string.data_load_empty);
						} else {
							mToastShow.show(R.string.data_load_failed);
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count XListView header rows; with one header, position 1 maps to item 0, and
		// taps outside the data range are ignored.
		int i = position - mListView.getHeaderViewsCount();
		if (i < 0 || i >= mAdapter.getList().size()) {
			return;
		}
		new Skip(this).skipToListActivity(mAdapter.getItem(i));
	}
}
