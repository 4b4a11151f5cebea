/*
 * Counts down to a date-time string, shows the time left once a second, then shows a finished text
 * and calls OnTimeOverListener.over(). setSeed turns the target into a deadline on
 * SystemClock.elapsedRealtime() and posts tick() on a Handler. Each tick formats the remaining
 * time and reposts itself at the next whole-second boundary. Detaching cancels the loop, and
 * reattaching restarts it while isTicking is set. setSeed clears the listener, so setOverListener
 * must be called after it.
 */
package tsou.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

import tsou.lib.R;
import tsou.lib.util.HelpClass;

/**
 * 倒计时TextView，每秒刷新一次，到时回调OnTimeOverListener.over()
 */
public class TimeView extends TextView {

	/** 距开始 */
	private static final int MODE_START = 1;
	/** 距结束 */
	private static final int MODE_END = 2;

	private long mDeadline;// 到时的时刻（SystemClock.elapsedRealtime()）
	private int mMode = MODE_END;
	private boolean isTicking = false;
	private OnTimeOverListener mOverListener;
	private Handler mHandler = new Handler();
	private Runnable mTicker = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public TimeView(Context context) {
		super(context);
	}

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置目标时间并开始倒计时
	 * 
	 * @param time 格式 yyyy-MM-dd HH:mm:ss
	 * @param mode 1 距开始，2 距结束
	 */
	public void setSeed(String time, int mode) {
		// Cancels any loop from an earlier countdown. The listener is also cleared here, so a time
		// that has already passed shows the finished text without calling over().
		mHandler.removeCallbacks(mTicker);
		mOverListener = null;
		mMode = mode;
		Date date = HelpClass.getDateByString(time);
		long remain = date == null ? 0 : date.getTime() - System.currentTimeMillis();
		// Only the starting gap uses the wall clock; the deadline itself is boot-relative, so
		// later changes to the system time don't move it.
		mDeadline = SystemClock.elapsedRealtime() + remain;
		if (remain > 0) {
			setText(format(remain));
			isTicking = true;
			mHandler.postDelayed(mTicker, nextDelay(remain));
		} else {
			isTicking = false;
			showOver();
		}
	}

	public void setOverListener(OnTimeOverListener listener) {
		mOverListener = listener;
	}

	private void tick() {
		long remain = mDeadline - SystemClock.elapsedRealtime();
		if (remain <= 0) {
			isTicking = false;
			showOver();
			// Clearing the listener before calling it makes over() fire once per countdown, and a
			// listener or seed set inside over() is not wiped afterwards.
			OnTimeOverListener listener = mOverListener;
			mOverListener = null;
			if (listener != null) {
				listener.over();
			}
			return;
		}
		setText(format(remain));
		mHandler.postDelayed(mTicker, nextDelay(remain));
	}

	/**
	 * 到下一个整秒的时间
	 */
	private long nextDelay(long remain) {
		// Example: 3250 ms left waits 250 ms, so the next tick sees exactly 3000; an exact
		// multiple waits a full second.
		long delay = remain % 1000;
		return delay == 0 ? 1000 : delay;
	}

	private void showOver() {
		if (mMode == MODE_START) {
			setText(R.string.text_is_doing);
		} else {
			setText(R.string.text_not_end);
		}
	}

	private String format(long remain) {
		// Rounds up, so 3250 ms shows 4 s. Example: 90061000 ms is 90061 s, which gives 1 day and
		// 01:01:01.
		long second = (remain + 999) / 1000;
		long day = second / (24 * 3600);
		long hour = second % (24 * 3600) / 3600;
		long minute = second % 3600 / 60;
		second = second % 60;
		StringBuilder sb = new StringBuilder();
		if (mMode == MODE_START) {
			sb.append("距开始");
		} else {
			sb.append(getResources().getString(R.string.text_remain_time));
		}
		if (day > 0) {
			sb.append(day).append(getResources().getString(R.string.text_day));
		}
		sb.append(String.format("%02d:%02d:%02d", hour, minute, second));
		return sb.toString();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isTicking) {
			mHandler.removeCallbacks(mTicker);
			mHandler.post(mTicker);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mTicker);
	}

	/**
	 * 倒计时结束回调
	 */
	public interface OnTimeOverListener {
		public void over();
	}
}
