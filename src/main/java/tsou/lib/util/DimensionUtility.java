/*
 * Converts dip to pixels, rounded to nearest: 4 dip at density 1.5 gives 6 + 0.5, truncated to 6.
 */
package tsou.lib.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensionUtility {

	/**
	 * dip转为像素
	 */
	public static int dip2px(Context context, int dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
