/*
 * Builds a grid from the channel list held in AppShareData at construction time: rows of two
 * equal-width tiles, each a logo image over a single-line title. Later changes to that list are
 * not picked up. Each tile carries its ChannelBean as its tag, and this view's onClick passes that
 * bean to Skip.skipToListActivity.
 */
package tsou.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * 首页方块入口：每行两个方块（栏目图标+栏目名），点击进入对应栏目
 */
public class RectView extends LinearLayout implements View.OnClickListener {

	private static final int COLUMN = 2;// 每行方块数

	public RectView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		initView(AppShareData.channelList);
	}

	private void initView(List<ChannelBean> list) {
		if (list == null) {
			return;
		}
		int margin = DimensionUtility.dip2px(getContext(), 4);
		LinearLayout row = null;
		for (int i = 0; i < list.size(); i++) {
			if (i % COLUMN == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// Width 0 with weight 1 splits the row equally between its tiles.
			LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			lp.setMargins(margin, margin, margin, margin);
			row.addView(createRect(list.get(i)), lp);
		}
		// 最后一行补齐空位
		if (row != null) {
			// Blank views pad the last row so a lone tile keeps half the width. Example: 5
			// channels give rows of 2, 2 and 1, and the last row gets one blank. An empty list
			// leaves row null and adds nothing.
			for (int i = row.getChildCount(); i < COLUMN; i++) {
				LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
				lp.setMargins(margin, margin, margin, margin);
				row.addView(new View(getContext()), lp);
			}
		}
	}

	private View createRect(ChannelBean bean) {
		LinearLayout rect = new LinearLayout(getContext());
		rect.setOrientation(VERTICAL);
		rect.setGravity(Gravity.CENTER);

		XImageView iv = new XImageView(getContext());
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setImageURL(bean.getLogo(), true);
		rect.addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView tv = new TextView(getContext());
		tv.setText(bean.getTitle());
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		rect.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		rect.setTag(bean);
		rect.setOnClickListener(this);
		return rect;
	}

	@Override
	public void onClick(View v) {
		new Skip(getContext()).skipToListActivity((ChannelBean) v.getTag());
	}
}
