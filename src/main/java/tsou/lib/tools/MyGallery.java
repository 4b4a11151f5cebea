/*
 * Gallery that turns every fling into a single D-pad key press, so a swipe moves by one item
 * whatever its speed.
 */
package tsou.lib.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 图集浏览用的Gallery：一次滑动只切换一张图片
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 按方向键的方式切换，避免一次滑过多张
		int keyCode;
		// A rightward swipe maps to LEFT, the previous item; a leftward swipe, or missing touch
		// events, maps to RIGHT.
		if (e1 != null && e2 != null && e2.getX() > e1.getX()) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		return true;
	}
}
