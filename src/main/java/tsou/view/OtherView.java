/*
 * Grid of channel tiles for the home screen. onDataAttached replaces mList with the channels from
 * the result and refreshes ChannelAdapter, which binds each tile's title and icon. Clicks on every
 * tile go to this view as the listener, with the tile's ChannelBean stored in its tag.
 */
package tsou.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.jdshenghuoqme.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.HelpClass;
import tsou.lib.view.BaseView;
import tsou.widget.XImageView;

/**
 * 本应用首页的栏目块：把频道列表排成图标网格（图标+标题），点击进入对应栏目
 */
public class OtherView extends BaseView {

	/** 频道没有图标时按位置使用的本地图标 */
	private static final int[] CLASSIFY = { R.drawable.classify1, R.drawable.classify2, R.drawable.classify3,
			R.drawable.classify4, R.drawable.classify5, R.drawable.classify6, R.drawable.classify7,
			R.drawable.classify8, R.drawable.classify9, R.drawable.classify10, R.drawable.classify11,
			R.drawable.classify12, R.drawable.classify13, R.drawable.classify14, R.drawable.classify15,
			R.drawable.classify16, R.drawable.classify17, R.drawable.classify18, R.drawable.classify19 };

	private GridView mGridView;
	private List<ChannelBean> mList = new ArrayList<ChannelBean>();
	private ChannelAdapter mAdapter;

	public OtherView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.other_view, null);
		mGridView = (GridView) findViewById(R.id.gv_normal);
		mAdapter = new ChannelAdapter();
		mGridView.setAdapter(mAdapter);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		// The list is replaced as a whole, never merged, so a repeated result does not duplicate
		// tiles.
		List<ChannelBean> list = sArray(result.list);
		mList.clear();
		mList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	class ChannelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public ChannelBean getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			// Recycled cells reuse the HolderView stored on them, so the findViewById lookups run
			// once per cell.
			if (convertView == null) {
				holder = new HolderView();
				convertView = inflate(R.layout.other_view_item, null);
				holder.item = convertView.findViewById(R.id.item_other);
				holder.logo = (XImageView) convertView.findViewById(R.id.logo);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				// The holder is tagged under the R.id.logo key, leaving the plain tag unused.
				convertView.setTag(R.id.logo, holder);
			} else {
				holder = (HolderView) convertView.getTag(R.id.logo);
			}
			ChannelBean bean = mList.get(position);
			holder.title.setText(bean.getTitle());
			String logo = bean.getLogo();
			// An empty logo or "0.gif" falls back to a local icon chosen by position, cycling
			// through the 19 entries: position 20 uses 20 % 19 = 1, which is classify2.
			if (HelpClass.isEmpty(logo) || logo.equals("0.gif")) {
				holder.logo.setImageResource(CLASSIFY[position % CLASSIFY.length]);
			} else {
				holder.logo.setImageURL(logo, true);
			}
			// Set on every bind, so a recycled cell always carries the bean for its current
			// position.
			holder.item.setTag(bean);
			holder.item.setOnClickListener(OtherView.this);
			return convertView;
		}
	}

	class HolderView {
		View item;
		XImageView logo;
		TextView title;
	}
}
