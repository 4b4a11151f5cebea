/*
 * Raw ArrayList subclass that fixes its serialVersionUID at 1.
 */
package tsou.lib.common;

import java.util.ArrayList;

/**
 * 异步任务返回的数据列表（可序列化缓存）
 */
@SuppressWarnings("rawtypes")
public class XArrayList extends ArrayList {

	private static final long serialVersionUID = 1L;
}
