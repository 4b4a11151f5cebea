/*
 * Inserts itself between the Activity window and its content: attachToActivity moves the content
 * into mActivityView inside this layout. That view is added after the inflated background, shadow
 * and menu, so it draws above them. openMenu fades the menu in and scales the content and shadow
 * toward a pivot past the right edge, and closeMenu reverses both. While isOpened is true the
 * wrapped content swallows all touches, and lifting a finger on it closes the menu. The scaling
 * happens only after attachToActivity has run.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import tsou.lib.R;

/**
 * 左侧缩放菜单：挂到Activity的DecorView上，打开时界面缩小右移，露出左边的菜单
 */
public class ResideMenu extends FrameLayout {

	private static final float SCALE_VALUE = 0.5f;// 打开时界面缩放比例
	private static final int DURATION = 250;

	private ImageView mBackgroundView;
	private ImageView mShadowView;
	private ScrollView mMenuScrollView;
	private LinearLayout mMenuLayout;
	private FrameLayout mActivityView;// 包着Activity界面的容器
	private boolean isOpened = false;

	public ResideMenu(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.residemenu, this);
		mBackgroundView = (ImageView) findViewById(R.id.iv_background);
		mShadowView = (ImageView) findViewById(R.id.iv_shadow);
		mMenuScrollView = (ScrollView) findViewById(R.id.sv_menu);
		mMenuLayout = (LinearLayout) findViewById(R.id.layout_menu);
	}

	/**
	 * 把Activity的界面放进菜单里
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		// Child 0 of the decor view is the window's own content root. It is removed before being
		// re-parented because a view can have only one parent.
		View content = decorView.getChildAt(0);
		decorView.removeViewAt(0);
		mActivityView = new FrameLayout(activity) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				// 菜单打开时，界面不响应点击
				return isOpened || super.onInterceptTouchEvent(ev);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (isOpened) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						closeMenu();
					}
					return true;
				}
				return super.onTouchEvent(event);
			}
		};
		mActivityView.addView(content);
		addView(mActivityView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The menu takes index 0 of the decor view, the slot the content had.
		decorView.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBackground(int imageResource) {
		mBackgroundView.setImageResource(imageResource);
	}

	public void addMenuItem(ResideMenuItem menuItem) {
		mMenuLayout.addView(menuItem);
	}

	public boolean isOpened() {
		return isOpened;
	}

	public void openMenu() {
		if (isOpened) {
			return;
		}
		isOpened = true;
		mMenuScrollView.setVisibility(VISIBLE);
		mShadowView.setVisibility(VISIBLE);
		mMenuScrollView.setAlpha(0f);
		mMenuScrollView.animate().alpha(1f).setDuration(DURATION);
		if (mActivityView != null) {
			scale(mActivityView, SCALE_VALUE);
			scale(mShadowView, SCALE_VALUE + 0.06f);
		}
	}

	public void closeMenu() {
		if (!isOpened) {
			return;
		}
		isOpened = false;
		// The end action checks isOpened again, so reopening the menu during the fade keeps it
		// visible.
		mMenuScrollView.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (!isOpened) {
					mMenuScrollView.setVisibility(GONE);
					mShadowView.setVisibility(GONE);
				}
			}
		});
		if (mActivityView != null) {
			scale(mActivityView, 1f);
			scale(mShadowView, 1f);
		}
	}

	/**
	 * 以屏幕右侧外为中心缩放，界面缩小的同时右移
	 */
	private void scale(View view, float scale) {
		// The pivot sits 1.5 widths to the left edge's right. Example: with width 1000 and scale
		// 0.5, the left edge moves from 0 to 1500 + (0 - 1500) * 0.5 = 750, so the content shrinks
		// toward the right.
		view.setPivotX(getWidth() * 1.5f);
		view.setPivotY(getHeight() * 0.5f);
		view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION);
	}
}
