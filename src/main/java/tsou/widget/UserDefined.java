package tsou.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;

/**
 * 区块布局
 */
public class UserDefined extends RelativeLayout {

	public UserDefined(Context context) {
		this(context, null);
	}

	public UserDefined(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserDefined(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * Builds a full-size image with a caption over it inside one FrameLayout. The fixed ids let
	 * callers find both views later.
	 */
	private void init() {
        FrameLayout l = new FrameLayout(getContext());

		XImageView iv = new XImageView(getContext());
		iv.setId(R.id.user_defined_iv);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// A faint translucent placeholder shows until an image is loaded.
		iv.setImageDrawable(new ColorDrawable(0x22000000));
		l.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		TextView tv = new TextView(getContext());
		tv.setId(R.id.user_defined_tv);
		tv.setGravity(Gravity.CENTER);
        try {
            // Only when APP_CID equals "1787" is the caption centred along the bottom on the ad
            // bar colour. Otherwise it sits bottom-left with 5px margins. If a lookup throws, the
            // caption may never be added.
            if(HelpClass.isEqual(TsouConfig.APP_CID,"1787")){
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                l.addView(tv, lp);
                tv.setBackgroundColor(getContext().getResources().getColor(R.color.ad_bar_bg));
            }else {
                tv.setBackgroundResource(R.drawable.user_defined_text_bg);
                FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                tp.setMargins(5, 5, 5, 5);
                l.addView(tv, tp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to 3px if the dimension resource cannot be read.
        int padding = 3;
		try {
			padding = (int) getContext().getResources().getDimension(R.dimen.metro_padding);
		} catch (Exception ignored) { }
		setPadding(padding, padding, padding, padding);

		addView(l, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Every ViewGroup addView overload ends up here. Any child whose id already resolves in this
	 * hierarchy, including this layout's own id, is dropped silently.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Make sure we don't add views twice
		if (child != null) {
			final View view = findViewById(child.getId());
			if (view != null) return;
		}
		super.addView(child, index, params);
	}

}
