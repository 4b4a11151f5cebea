/*
 * Menu row inflated from a layout, showing one icon and one title. It presets its own LinearLayout
 * params, and ResideMenu.addMenuItem adds it without params, so these are the ones kept.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;

/**
 * 缩放菜单的一项：图标+文字
 */
public class ResideMenuItem extends LinearLayout {

	private ImageView mIconView;
	private TextView mTitleView;

	/**
	 * @param icon 图标
	 * @param title 文字
	 * @param width 菜单项宽度（像素），0表示自适应
	 * @param height 菜单项高度（像素），0表示自适应
	 */
	public ResideMenuItem(Context context, int icon, String title, int width, int height) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.residemenu_item, this);
		mIconView = (ImageView) findViewById(R.id.iv_icon);
		mTitleView = (TextView) findViewById(R.id.tv_title);
		mIconView.setImageResource(icon);
		mTitleView.setText(title);
		// Any size of 0 or less falls back to WRAP_CONTENT.
		setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT,
				height > 0 ? height : LayoutParams.WRAP_CONTENT));
	}
}
