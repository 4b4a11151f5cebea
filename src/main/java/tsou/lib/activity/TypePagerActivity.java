package tsou.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * Shows the channels passed in the "DATA" extra as a grid of logos; tapping a logo opens that
 * channel's list through Skip.
 */
public class TypePagerActivity extends Activity {
	private List<ChannelBean> mData = new ArrayList<ChannelBean>();
	private MyAdapter mAdapter;
	private GridView mGridView;
	protected Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_pager);
		mContext = this;
		initView();
		getData();
	}

	private void initView() {
		mGridView = (GridView) findViewById(R.id.gridView);
		mAdapter = new MyAdapter();
	}

	private void getData() {
		// Replaces the empty list made at construction; the adapter reads mData on every call, so
		// this must run before setAdapter.
		mData = (List<ChannelBean>) getIntent().getSerializableExtra("DATA");
		// Column count follows PAGER_COUNT, e.g. 6 or 9 gives 3 columns, 8 gives 4.
		if (TsouConfig.PAGER_COUNT % 3 == 0) {
			mGridView.setNumColumns(3);
		} else {
			mGridView.setNumColumns(4);
		}
		mGridView.setAdapter(mAdapter);
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public ChannelBean getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class Holder {
			TextView title;
			XImageView img;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Each cell is a bare XImageView; when a view is recycled, the click listener is
			// replaced, so it opens the item at its current position.
			if (convertView == null) {
				convertView = new XImageView(mContext);
			}
			XImageView img = (XImageView) convertView;
			img.setImageURL(getItem(position).getLogo(), true);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Skip skip = new Skip(mContext);
					skip.skipToListActivity(getItem(position));
				}
			});
			return convertView;
		}
	}
}
