package tsou.lib.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

public class NewsListAdapter extends TsouAdapter<NewsListBean> {

	public NewsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Type 5 uses its own layout and holder, and a null mTypeID falls through to the default
		// row. Holders are cast by layout, so mTypeID must not change once rows exist, or a
		// recycled view would reach the other branch.
		if (TypeConstant.ID_5 .equals(mTypeID)) {
			
			return getView5( position, convertView, parent);
		}
		
		return getView0( position, convertView,  parent);
	}
	
	
	
	
	public View getView0(int position, View convertView, ViewGroup parent) {
		HolderView hgView = null;
		if (convertView == null) {
			hgView = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_item, null);
			hgView.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			hgView.title = (TextView) convertView.findViewById(R.id.news_item_title);
			hgView.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			hgView.date = (TextView) convertView.findViewById(R.id.news_item_time);
			hgView.imageWidth = hgView.imageView.getLayoutParams().width;
			convertView.setTag(hgView);
		} else {
			hgView = (HolderView) convertView.getTag();
		}
		int count = mData.size();
		if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
			int icon_id = TsouRescourse.drawable.ICON_ARRAY[Integer
					.parseInt(mTypeID)];

			// An ICON_ARRAY entry of -1 means this type has no icon.
			if (icon_id == -1) {
				hgView.imageView.setVisibility(View.GONE);
			} else {
				hgView.imageView.setVisibility(View.VISIBLE);
				hgView.imageView.setImageResource(icon_id);
			}
		}
		// Only "0.gif" counts as no image here, and the width is zeroed so the text fills the row.
		// A recycled row gets its saved width back in the else branch.
		if (mData.get(position).getLogo().equals("0.gif")) {
			hgView.imageView.setVisibility(View.GONE);
			hgView.imageView.getLayoutParams().width = 0;
		} else {
			hgView.imageView.setVisibility(View.VISIBLE);
			hgView.imageView.getLayoutParams().width = hgView.imageWidth;
			hgView.imageView.setBackgroundURL(mData.get(position).getLogo());
			hgView.imageView.getLayoutParams().height = (int) AdapterUtils
					.getImageHeight(AppStart.scaleRate_W, 120);

		}
		if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {

			View myView;
			if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) {
				myView = convertView;
			} else {
				myView = hgView.llContent;
			}
			int drawableId;
			if (position % 2 == 0) {
				drawableId = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
			} else {
				drawableId = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
			}
			myView.setBackgroundResource(drawableId);
		}

		if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
			hgView.title.setVisibility(View.VISIBLE);
			hgView.title.setText(mData.get(position).getTitle());
		} else {
			// INVISIBLE rather than GONE keeps the row height steady when the title is empty.
			hgView.title.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(mData.get(position).getDes())) {
			hgView.date.setVisibility(View.VISIBLE);
			// This field shows getDes(), not a date, despite its name.
			hgView.date.setText(mData.get(position).getDes());
		} else {
			hgView.date.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Full-width image row with a title and an HTML-rendered description.
	 */
	private View getView5(int position, View convertView, ViewGroup parent) {
		HolderView1 hgView = null;
		if (convertView == null) {
			hgView = new HolderView1();
			convertView = View.inflate(mContext, R.layout.news_list_item_5,
					null);
			hgView.leftImageView = (XImageView) convertView
					.findViewById(R.id.item_image);
			hgView.title = (TextView) convertView.findViewById(R.id.item_title);
			hgView.decribe = (TextView) convertView
					.findViewById(R.id.item_describe);

			ViewGroup.LayoutParams params = hgView.leftImageView.getLayoutParams();
			// Sized once at creation to the full screen width at 4:3. With sWidth 720 the image is
			// 720 x 540.
			params.width = StaticConstant.sWidth;
			params.height = (int) (StaticConstant.sWidth * 3.0f / 4.0f);
			hgView.leftImageView.invalidate();

			convertView.setTag(hgView);
		} else {
			hgView = (HolderView1) convertView.getTag();
		}
		NewsListBean bean = mData.get(position);

		if (bean.getLogo().equals("0.gif")) {
			hgView.leftImageView.getLayoutParams().width = 0;
			hgView.leftImageView.setVisibility(View.GONE);
		}
		else {
			hgView.leftImageView.setVisibility(View.VISIBLE);
			// The width is restored on every bind because an earlier "0.gif" row may have set it
			// to 0. The height keeps its creation value.
			hgView.leftImageView.getLayoutParams().width = StaticConstant.sWidth;
			hgView.leftImageView.setBackgroundURL(bean.getLogo());
		}

		if (!TextUtils.isEmpty(bean.getTitle())) {
			hgView.title.setText(bean.getTitle());
		} else {
			// Cleared explicitly so a recycled row does not keep the previous title.
			hgView.title.setText("");
		}

		if (!TextUtils.isEmpty(bean.getContent())) {
			// The content is HTML, so it is parsed before display.
			hgView.decribe.setText(Html.fromHtml(mData.get(position)
					.getContent()));
		} else {
			hgView.decribe.setText("");
		}

		return convertView;
	}

	class HolderView {
		LinearLayout llContent;
		XImageView imageView;
		TextView title;
		TextView date;
		int imageWidth;
	}

	class HolderView1 {
		LinearLayout llContent;
		XImageView leftImageView;
		TextView title;
		TextView decribe;
	}
}
