/*
 * Drawable settings held in non-final static fields, so reassigning them before screens read them
 * changes what those screens use.
 */
package tsou.lib.config;

import tsou.lib.R;

/**
 * 资源配置，应用可在 AppResource 中覆盖
 */
public class TsouRescourse {

	public static class drawable {
		public static int[] GUARD_ARRAY = {};
		public static int[] GUARD_COLORS = {};
		public static int GRID_VIEW_BG = -1;
		public static int[] GRID_VIEW_BG_ARRAY = null;
		public static int[] ICON_ARRAY = {};
		/**
		 * Even and odd list rows default to separate library drawables.
		 */
		public static int LIST_VIEW_EVEN_BG = R.drawable.list_bg;
		public static int LIST_VIEW_ODD_BG = R.drawable.list_bg1;
		public static int LIST_VIEW_HEAD_BG = R.drawable.bg_header;
		public static int[] SEARCH_SHOW_BG_ARRAY = {};
	}
}
