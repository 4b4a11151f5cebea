/*
 * Reports the soft keyboard showing and hiding by watching this layout's own height. It remembers
 * the tallest height seen at the current width, treats a large drop as the keyboard opening and a
 * return to that height as it closing. mHasKeyboard guards each change so it fires the listener
 * only once.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出/收起的RelativeLayout（根据自身高度的变化判断）
 */
public class KeyboardLayout extends RelativeLayout {

	private static final byte KEYBOARD_STATE_SHOW = -3;// 软键盘弹出
	private static final byte KEYBOARD_STATE_HIDE = -2;// 软键盘收起

	private onKybdsChangeListener mListener;
	private boolean mHasKeyboard = false;
	private int mMaxHeight = 0;// 没有软键盘时的高度

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout has oldw 0, so this branch also records the starting height.
		if (w != oldw) {
			// 宽度变化（如横竖屏切换）时重新记录高度
			mMaxHeight = h;
			mHasKeyboard = false;
			return;
		}
		if (h > mMaxHeight) {
			mMaxHeight = h;
		}
		// 高度明显变小：软键盘弹出；恢复到原高度：软键盘收起
		if (!mHasKeyboard && mMaxHeight - h > mMaxHeight / 5) {
			// Example: with mMaxHeight 1600 the limit is 320, so a height of 1000 (a drop of 600)
			// reports SHOW, and only 1600 again reports HIDE.
			mHasKeyboard = true;
			if (mListener != null) {
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
			}
		} else if (mHasKeyboard && h >= mMaxHeight) {
			mHasKeyboard = false;
			if (mListener != null) {
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
			}
		}
	}

	/**
	 * 软键盘状态变化回调，state为KEYBOARD_STATE_SHOW(-3)或KEYBOARD_STATE_HIDE(-2)
	 */
	public interface onKybdsChangeListener {
		public void onKeyBoardStateChange(int state);
	}
}
