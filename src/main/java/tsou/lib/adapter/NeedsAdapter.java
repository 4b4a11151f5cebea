package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NeedsBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * List adapter for NeedsBean rows: an optional logo, a title and the registration time.
 */
public class NeedsAdapter extends TsouAdapter<NeedsBean> {
	protected String mNeedsType;

	public NeedsAdapter(Context context) {
		super(context);
	}

	public void setNeedsType(String needsType) {
		this.mNeedsType = needsType;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView hgView = null;
		if (convertView == null) {
			hgView = new HolderView();
			convertView = View.inflate(mContext, R.layout.needs_list_item, null);
			hgView.llContent = (LinearLayout) convertView
					.findViewById(R.id.llContent);
			hgView.img = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			// The layout width is saved once so a recycled row whose image width was set to 0 can
			// get it back.
			hgView.imgWidth = hgView.img.getLayoutParams().width;
			hgView.gallery_text = (TextView) convertView
					.findViewById(R.id.ItemText);
			hgView.itemtext_info = (TextView) convertView
					.findViewById(R.id.ItemText_Info);
			convertView.setTag(hgView);
		} else {
			hgView = (HolderView) convertView.getTag();
		}
		// mTypeID must parse as an int within ICON_ARRAY's range.
		if (HelpClass.isEqual(mType,
				TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
			hgView.img.setVisibility(View.VISIBLE);
			hgView.img.setImageResource(TsouRescourse.drawable.ICON_ARRAY[Integer
					.parseInt(mTypeID)]);
		} else {
			hgView.img.setVisibility(View.GONE);
		}
		// Runs after the icon step, so it decides the image's final visibility. An empty logo or
		// "0.gif" means no image, and the width goes to 0 so the text takes the room. getLogo()
		// must not be null.
		if (mData.get(position).getLogo().equals("")
				|| mData.get(position).getLogo().equals("0.gif")) {
			hgView.img.setVisibility(View.GONE);
			hgView.img.getLayoutParams().width = 0;
		} else {
			hgView.img.setVisibility(View.VISIBLE);
			hgView.img.getLayoutParams().width = hgView.imgWidth;
			hgView.img.setBlogBackgroundURL(mData.get(position).getLogo());
			hgView.img.getLayoutParams().height = (int) AdapterUtils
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
			// Alternates backgrounds, starting with position 0 as even.
			if (position % 2 == 0) {
				drawableId = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
			} else {
				drawableId = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
			}
			myView.setBackgroundResource(drawableId);
		}
		hgView.gallery_text.setText(mData.get(position).getTitle());
		// Keeps the first 16 characters: "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm". A
		// regtime shorter than 16 characters throws StringIndexOutOfBoundsException.
		String newDate = mData.get(position).getRegtime().substring(0, 16);
		hgView.itemtext_info.setText(newDate);
		return convertView;
	}

	class HolderView {
		LinearLayout llContent;
		XImageView img;
		int imgWidth;
		TextView gallery_text;
		TextView itemtext_info;
	}
}
