package tsou.lib.tools;

/**
 * 异步图片加载器：项目中只有TsouConstants创建它的实例，没有调用任何方法（图片由XImageView/AsyncImageLoaderToFileSoftReference加载）
 */
public class AsyncImageLoader {

	/**
	 * No state and no methods; creating one does nothing.
	 */
	public AsyncImageLoader() {
	}
}
