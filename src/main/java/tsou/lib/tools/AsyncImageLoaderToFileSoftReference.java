/*
 * Loads remote images in the background and caches them at two levels: in-memory maps of soft
 * references keyed by the URL without its query string, and files under fileDir named after the
 * URL's last path segment. Each load method first checks memory and returns a live hit directly.
 * Otherwise it returns null, and a worker thread reads the disk file or downloads, saves and
 * caches the image, then posts the result to a Handler made on the calling thread, which invokes
 * the callback there. saveBitMap downloads to disk behind a progress dialog and reports through
 * the shared handler field, and delSDDir removes the cache directory recursively.
 */
package tsou.lib.tools;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

import tsou.lib.util.ToastShow;

/**
 * 软引用
 */
public class AsyncImageLoaderToFileSoftReference {
	
	 /**
	  * Drawable cache keyed by transImageUrl(url) and written from worker threads; the garbage
	  * collector may clear a soft reference, so a present key can still yield null.
	  */
	 private HashMap<String, SoftReference<Drawable>> imageCache;
	 /**
	  * Bitmap counterpart used by loadBitmap, loadSingleBitmap and saveBitMap.
	  */
	 private HashMap<String, SoftReference<Bitmap>> imageBitmapCache;
	 public static final String DETAIL_LIST_IMAGEPATH = "/image";
	 public static final String LOADING_IMAGEPATH = "/fuqing/loading";
	 /**
	  * Cache root; every file path is fileDir + "/" + getFileName(transImageUrl(url)).
	  */
	 String fileDir;
	 /**
	  * Assigned by saveBitMap before its thread starts; the handler below dereferences it and
	  * mToastShow, so its messages presume saveBitMap has run.
	  */
	 private ProgressDialog progress;
	 private ToastShow  mToastShow;

	 /**
	  * Bound to the thread that built this object; what 0 comes from savePic2 after a write
	  * attempt, and what 1 comes from saveBitMap when the file already existed. Both dismiss the
	  * dialog before toasting.
	  */
	 Handler handler = new Handler() {
		 
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					progress.dismiss();
					mToastShow.show("\ufffd\u0471\ufffd\ufffd\ufffd\ufffd\ufffd/sdcard/image \u013f\u00bc");
					
					break;

				case 1:
					progress.dismiss();
					mToastShow.show("\u037c\u01ac\ufffd\u0474\ufffd\ufffd\ufffd!");
					
					break;

				default:
					break;
				}
			};
		};
	 
	 public AsyncImageLoaderToFileSoftReference(String fileDir) {
		 this.fileDir = fileDir;
		 imageCache = new HashMap<String, SoftReference<Drawable>>();
		 imageBitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	 }
	 
	 /**
	  * Empties only the Drawable map; imageBitmapCache and files on disk remain.
	  */
	 public void clear(){
		 imageCache.clear();
	 }
	 
	 public synchronized Drawable loadDrawable( final String imageUrl,final String index,final int maxOutwh, final ImageCallback imageCallback){
		 
		 if (TextUtils.isEmpty(imageUrl)) {
			 return null;
		 }else if(imageCache.containsKey(transImageUrl(imageUrl))){
			 SoftReference<Drawable> softReference = imageCache.get(transImageUrl(imageUrl));
			 Drawable drawable = softReference.get();
			 if(drawable != null)   return drawable; // 另起一个线程查询，上边直接返回
		 }

      // Created on the caller's thread so imageLoaded runs there rather than on the worker.
      final Handler hanlder = new Handler(){
           public void handleMessage(Message message) {
               imageCallback.imageLoaded((Drawable) message.obj,imageUrl+index);
           }
      };
      new Thread(){
           public void run() {

        	   String fileDir = AsyncImageLoaderToFileSoftReference.this.fileDir + "/" + getFileName(
        			   transImageUrl(imageUrl));
        	   Drawable drawable = null;
        	   File f = new File(fileDir);
        	   // Only the last path segment names the file, so URLs that differ only in host or
        	   // directory resolve to the same file.
        	   if(f.exists()){
        		   drawable = Drawable.createFromPath(fileDir);
        	   }else{
        		   // When the download fails, bm is null, savePic writes nothing and the callback
        		   // receives null.
        		   Bitmap bm = loadBitmapFromUrl(imageUrl,maxOutwh);
        		   savePic(bm, fileDir);
        		   drawable = transBitmapToDrawable(bm);
        	   }
        	   
        	  
        	   // A null result is not cached, so the next call tries again.
        	   if(drawable != null){
        		   imageCache.put(transImageUrl(imageUrl), new SoftReference<Drawable>(drawable));
        	   }
        	   Message message = hanlder.obtainMessage(0, drawable);
        	   hanlder.sendMessage(message);
           };
      }.start();
      
      return null;
	 }
	 
	 /**
	  * Same flow as loadDrawable, but downloads through loadBitmapFromUrl2 and takes no size
	  * limit.
	  */
	 public synchronized Drawable loadDrawable2( final String imageUrl,final String index, final ImageCallback imageCallback){
		 
		 if (TextUtils.isEmpty(imageUrl)) {
			 return null;
		 }else if(imageCache.containsKey(transImageUrl(imageUrl))){
			 SoftReference<Drawable> softReference = imageCache.get(transImageUrl(imageUrl));
			 Drawable drawable = softReference.get();
			 if(drawable != null)   return drawable; // 另起一个线程查询，上边直接返回
		 }

      final Handler hanlder = new Handler(){
           public void handleMessage(Message message) {
               imageCallback.imageLoaded((Drawable) message.obj,imageUrl+index);
           }
      };
      new Thread(){
           public void run() {

        	   String fileDir = AsyncImageLoaderToFileSoftReference.this.fileDir + "/" + getFileName(
        			   transImageUrl(imageUrl));
        	   Drawable drawable = null;
        	   File f = new File(fileDir);
        	   if(f.exists()){
        		   drawable = Drawable.createFromPath(fileDir);
        	   }else{
        		   Bitmap bm = loadBitmapFromUrl2(imageUrl);
        		   savePic(bm, fileDir);
        		   drawable = transBitmapToDrawable(bm);
        	   }
        	   
        	  
        	   if(drawable != null){
        		   imageCache.put(transImageUrl(imageUrl), new SoftReference<Drawable>(drawable));
        	   }
        	   Message message = hanlder.obtainMessage(0, drawable);
        	   hanlder.sendMessage(message);
           };
      }.start();
      
      return null;
	 }
	 
   	/**
   	 * Same flow as loadDrawable with Bitmaps: the disk file is decoded straight to a Bitmap and no
   	 * Drawable is made.
   	 */
   	public synchronized Bitmap loadBitmap( final String imageUrl, final String index,
   			final int maxOutwh,
			final ImageCallback2 imageCallback) {
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}

		if (imageBitmapCache.containsKey(transImageUrl(imageUrl))) {
			SoftReference<Bitmap> sr = imageBitmapCache
					.get(transImageUrl(imageUrl));
			Bitmap bitmap = sr.get();
			if (bitmap != null)
				return bitmap; // 另起一个线程查询，上边直接返回
		}

		final Handler handle = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imageUrl
						+ index);
			}
		};
		new Thread() {
			@SuppressWarnings("unused")
			public void run() {
				// 第一次没有内存缓存没有文件，正常，开启线程去找,第二次如果没有内存缓存找到了文件，直接操作handler返回调用abstract方法
				String fileDir = AsyncImageLoaderToFileSoftReference.this.fileDir
						+ "/"
						+ getFileName(transImageUrl(imageUrl));
				Bitmap bitmap = null;
				File f = new File(fileDir);
				if (f.exists()) {

					// A file already on disk is decoded at full size; maxOutwh applies only to
					// downloads.
					bitmap = BitmapFactory.decodeFile(fileDir);

				} else {
					bitmap = loadBitmapFromUrl(imageUrl, maxOutwh);
					savePic(bitmap, fileDir);
				}
				
				if (bitmap != null) {
					imageBitmapCache.put(transImageUrl(imageUrl),
							new SoftReference<Bitmap>(bitmap));
				}

				Message message = handle.obtainMessage(0, bitmap);
				handle.sendMessage(message);
			};
		}.start();
	
		return null;
	}
	 
   	/**
   	 * Identical to loadBitmap, except that the callback key is imageUrl alone, with no index
   	 * appended.
   	 */
   	public synchronized Bitmap loadSingleBitmap( final String imageUrl, 
   			final int maxOutwh,
			final ImageCallback2 imageCallback) {
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}

		if (imageBitmapCache.containsKey(transImageUrl(imageUrl))) {
			SoftReference<Bitmap> sr = imageBitmapCache
					.get(transImageUrl(imageUrl));
			Bitmap bitmap = sr.get();
			if (bitmap != null)
				return bitmap; // 另起一个线程查询，上边直接返回
		}

		final Handler handle = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
			}
		};
		new Thread() {
			@SuppressWarnings("unused")
			public void run() {
				// 第一次没有内存缓存没有文件，正常，开启线程去找,第二次如果没有内存缓存找到了文件，直接操作handler返回调用abstract方法
				String fileDir = AsyncImageLoaderToFileSoftReference.this.fileDir
						+ "/"
						+ getFileName(transImageUrl(imageUrl));
				Bitmap bitmap = null;
				File f = new File(fileDir);
				if (f.exists()) {

					bitmap = BitmapFactory.decodeFile(fileDir);

				} else {
					bitmap = loadBitmapFromUrl(imageUrl, maxOutwh);
					savePic(bitmap, fileDir);
				}
				
				if (bitmap != null) {
					imageBitmapCache.put(transImageUrl(imageUrl),
							new SoftReference<Bitmap>(bitmap));
				}

				Message message = handle.obtainMessage(0, bitmap);
				handle.sendMessage(message);
			};
		}.start();
	
		return null;
	}
   	
   	
   	
   	/**
   	 * Skips the memory caches and replaces the progress and mToastShow fields that the shared
   	 * handler reads.
   	 */
   	public void saveBitMap(final String imageUrl, final int maxOutwh, final ProgressDialog progress, final ToastShow mToastShow){
   		progress.show();
   		 this.progress = progress;
   		 this.mToastShow = mToastShow;
   		new Thread(){
   			public void run() {
   				String fileDir = AsyncImageLoaderToFileSoftReference.this.fileDir + "/" + getFileName(
   	        			   transImageUrl(imageUrl));
   	        	   boolean success = true;
   	        	   File f = new File(fileDir);
   	        	   Bitmap bitmap = null;
   	        	   // An existing file is decoded and marked unsuccessful, which posts what 1
   	        	   // below.
   	        	   if(f.exists()){
   	        		   bitmap = BitmapFactory.decodeFile(fileDir);
   	        		   success = false;
   	        	   }else{
   	        		   // New downloads go through savePic2, which posts what 0; bitmap stays null
   	        		   // on this branch, so nothing enters imageBitmapCache.
   	        		   Bitmap bm = loadBitmapFromUrl(imageUrl,maxOutwh);
   	        		   savePic2(bm, fileDir,progress,mToastShow);
   	        	   }
   	        	   if(success){
   	        		   if(bitmap != null){
   	        			   imageBitmapCache.put(transImageUrl(imageUrl), new SoftReference<Bitmap>(bitmap));
   	        		   }
   	        		   
   	        	   }else{
   	        		    handler.sendEmptyMessage(1);
   	        	   }
   			};
   		}.start();
   	}
   	
  /**
   * Fetches the URL twice: once to read only the bounds, then again to decode with inSampleSize
   * equal to the ceiling of the longer side divided by maxOutWh, at least 1. Any exception is
   * printed and null is returned.
   */
  public static Bitmap loadBitmapFromUrl(String url,int maxOutWh)
    {
        Bitmap bm=null;
        try
        {
            URL aURL = new URL(url);
            InputStream is1 = (InputStream)aURL.getContent(); 
            BitmapFactory.Options options = new BitmapFactory.Options();  
            // Bounds-only decoding consumes the first stream, which cannot be rewound, so the
            // content is requested a second time below.
            options.inJustDecodeBounds = true;  
            BitmapFactory.decodeStream(is1, null, options);  
            options.inJustDecodeBounds = false;    
            int outwh=options.outWidth;
            if(options.outHeight>options.outWidth){
            	outwh=options.outHeight;
            }
            float mwh=(float)maxOutWh;
            float awh=(float)outwh;
            // Ceiling division, e.g. a 1000x600 image with maxOutWh 300 gives (1000+299)/300 =
            // 4.33, which truncates to 4.
            int hight=(int)((awh+mwh-1)/mwh);
            if(hight<=0)
            	hight=1;
            options.inSampleSize =hight;
            InputStream is2=(InputStream)aURL.getContent(); 
            bm=BitmapFactory.decodeStream(is2,null,options); 
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }
  /**
   * Follows the same two-fetch pattern, but options.inSampleSize is never assigned, so the second
   * decode runs at full resolution; returns null on failure or when decoding yields nothing.
   */
  public static Bitmap loadBitmapFromUrl2(String url)
  {
      Bitmap bm=null;
      try
      {
          URL aURL = new URL(url);
          InputStream is1 = (InputStream)aURL.getContent(); 
          BitmapFactory.Options options = new BitmapFactory.Options();  
          options.inJustDecodeBounds = true;  
          BitmapFactory.decodeStream(is1, null, options);  
          options.inJustDecodeBounds = false;   
          int outwh=options.outWidth;
          if(options.outHeight>options.outWidth){
          	outwh=options.outHeight;
          }
          float mwh=(float)300;
          float awh=(float)outwh;
          int hight=(int)(awh/mwh);
          InputStream is2=(InputStream)aURL.getContent(); 
          bm=BitmapFactory.decodeStream(is2,null,options); 
          if(bm!=null)
            	return bm;
      } catch (Exception e) {
          e.printStackTrace();
      }
      return null;
  }
   	
	/**
	 * Returns null for a null bitmap; otherwise wraps it in a BitmapDrawable and requests a
	 * garbage collection.
	 */
	public Drawable transBitmapToDrawable(Bitmap pBm) {
		Drawable drawable = null;
		if (pBm != null) {
			BitmapDrawable bd = new BitmapDrawable(pBm);
			if (bd != null) {
				drawable = bd;
				System.gc();
			}
		}
		return drawable;
	}

	/**
	 * 去掉url中"?"及其后的查询参数
	 */
	public String transImageUrl(String pUrl) {
		// Example: "a/b.png?v=2" becomes "a/b.png"; a string without "?" is returned whole.
		int end = pUrl.indexOf("?");
		if (end < 0)
			end = pUrl.length();
		return pUrl.substring(0, end);
	}

	/**
	 * Returns the text after the last "/": with no slash, lastIndexOf gives -1 and the whole
	 * string comes back; a trailing slash gives an empty name.
	 */
	public String getFileName(String pUrl) {
		String filename = "";
		if (TextUtils.isEmpty(pUrl)) {
			return filename;
		}
		int start = pUrl.lastIndexOf("/");
		filename = pUrl.substring(start + 1);
		return filename;

	}
   	    
	/**
	 * Creates the parent directories, then writes JPEG at quality 100 whatever the source format;
	 * failures are only printed, and a null bitmap writes nothing.
	 */
	private void savePic(Bitmap pBitmap, String strFileName) { // 存文件到sd卡
		if (pBitmap != null) {
			File file = new File(strFileName);
			File parentFile = file.getParentFile();
			parentFile.mkdirs();

			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileOutputStream fos = null;
			
			try {
				fos = new FileOutputStream(strFileName);
				if (fos != null) {
					pBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same as savePic, but dismisses the dialog on errors, and the finally block posts what 0
	 * whether or not the write succeeded; a null bitmap posts nothing.
	 */
	private void savePic2(Bitmap pBitmap, String strFileName,final ProgressDialog progress, ToastShow mToastShow) { // 存文件到sd卡
		if (pBitmap != null) {
			File file = new File(strFileName);
			File parentFile = file.getParentFile();
			parentFile.mkdirs();

			try {
				file.createNewFile();
			} catch (IOException e) {
				progress.dismiss();

				e.printStackTrace();
				
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(strFileName);
				if (fos != null) {
					pBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				progress.dismiss();
			} catch (IOException e) {
				e.printStackTrace();
				progress.dismiss();
			}finally{
				handler.sendEmptyMessage(0);
			}
		}
	}
	
	 //删除缓存目录  
    public  boolean delSDDir()  
    {  
    	  
    	// Returns false when the directory is absent or is a plain file.
    	File dirFile = new File(fileDir);  
        //如果dir对应的文件不存在，或者不是一个目录，则退出  
        if(dirFile==null || !dirFile.exists() || dirFile.isFile())  
            return false;  
        return delDir(dirFile);  
    }  
  
    //删除指定目录(File对象类型)  
    public  boolean delDir(File dirFile)  
    {  
        if(dirFile==null || !dirFile.exists() || dirFile.isFile())  
            return false;  
          
        // Subdirectories are emptied recursively first so each directory is empty by the time it
        // is deleted; individual delete results are ignored and true is returned.
        File[] files = dirFile.listFiles();  
        for(File file:files)  
        {  
            if(file.isFile())  
                file.delete();  
            else if(file.isDirectory())  
                delDir(file);       //递规的方式删除文件夹  
        }         
        dirFile.delete();//删除目录本身  
        return true;  
    }  

	/**
	 * Receives the drawable, which may be null, and the key imageUrl + index.
	 */
	public interface ImageCallback {
		void imageLoaded(Drawable pDrawable, String pUrl);
	}
	
	/**
	 * Receives the bitmap, which may be null, and imageUrl, with index appended only by
	 * loadBitmap.
	 */
	public interface ImageCallback2 {
		void imageLoaded(Bitmap b, String pUrl);
	}

}
