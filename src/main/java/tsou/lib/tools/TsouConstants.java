package tsou.lib.tools;

import android.annotation.SuppressLint;

public class TsouConstants {
	
	public final static AsyncImageLoader asyncImageLoader=new AsyncImageLoader();
	
	public static AsyncImageLoaderToFileSoftReference asynImageLoaderCouponList = null;
	
	public static AsyncImageLoaderToFileSoftReference asynImageLoaderCouponListLoading = null;
	
	/**
	 * This is the root for both on-disk image caches below.
	 */
	public final static @SuppressLint("SdCardPath") String SD = "/sdcard/tsou";
	
	static{
		
		// Both loaders are built during class initialisation, so their handlers bind to the thread
		// that first uses this class.
		asynImageLoaderCouponList = new AsyncImageLoaderToFileSoftReference(SD+AsyncImageLoaderToFileSoftReference.DETAIL_LIST_IMAGEPATH);
		asynImageLoaderCouponListLoading= new AsyncImageLoaderToFileSoftReference(SD+AsyncImageLoaderToFileSoftReference.LOADING_IMAGEPATH);
		
	}

}
