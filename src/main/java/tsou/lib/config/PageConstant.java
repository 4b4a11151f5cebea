/*
 * SIZE is not final, so any code can change the page size at runtime.
 */
package tsou.lib.config;

public class PageConstant {

	/**
	 * 每页条数
	 */
	public static int SIZE = 12;
}
