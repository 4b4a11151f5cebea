package tsou.lib.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;

public class GrabbleHoodGridAdapter extends TsouAdapter<NewsListBean> {

	public GrabbleHoodGridAdapter(Context context) {
		super(context);
	}
	
	@Override
    public int getCount() {
		// When each item has its own background, the count is capped at the array length so
		// getView never indexes past SEARCH_SHOW_BG_ARRAY. For example, 10 items with 6
		// backgrounds shows 6.
		int count = 0;
		if (TsouConfig.SEARCH_HAS_ITEM_DIFFERENT_BG) {
			if (TsouRescourse.drawable.SEARCH_SHOW_BG_ARRAY.length > mData.size()) {
				count = mData.size();
			} else {
				count = TsouRescourse.drawable.SEARCH_SHOW_BG_ARRAY.length;
			}
		} else {
			count = mData.size();
		}
		return count;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvTitle;
		if (convertView == null) {
			tvTitle = new TextView(mContext);
			convertView = tvTitle;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			tvTitle.setLayoutParams(params);
			tvTitle.setGravity(Gravity.CENTER);
			tvTitle.setTextAppearance(mContext, android.R.style.TextAppearance_Medium);
			// Opaque white is set after setTextAppearance, which would otherwise replace the text
			// colour.
			tvTitle.setTextColor(0xFFFFFFFF);
		} else {
			tvTitle = (TextView) convertView;
		}
		
		if (TsouConfig.SEARCH_HAS_ITEM_DIFFERENT_BG) {
			tvTitle.setBackgroundResource(TsouRescourse.drawable.SEARCH_SHOW_BG_ARRAY[position]);
		}
		tvTitle.setText(getItem(position).getStr());
		
		return convertView;
	}

}
