package tsou.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * 
 * 
 * 广告轮播适配器
 * 
 *
 */
public class BananerItemAdapter extends TsouAdapter {
	int  width,height;
	Gallery.LayoutParams params;
	private boolean ishome;
	public BananerItemAdapter(Context context, List bannerInfos) {
		super(context);
		refresh(bannerInfos);
		this.data = new HashMap<String, SoftReference<Bitmap>>();
	}
	private Map<String, SoftReference<Bitmap>> data;

	public BananerItemAdapter(Context context, List bannerInfos,
			Map<String, SoftReference<Bitmap>> data, int width, int heigth) {
		super(context);
		refresh(bannerInfos);
		this.data = data;
		this.width = width;
		this.height = heigth;
	}

	public BananerItemAdapter(Context context, List bannerInfos,
			Map<String, SoftReference<Bitmap>> data) {
		super(context);
		refresh(bannerInfos);
		this.data = data;
	}

	private int resId_in;

	public BananerItemAdapter(Context context, List bannerInfos,
			Map<String, SoftReference<Bitmap>> data, int resId_in) {
		super(context);
		refresh(bannerInfos);
		this.data = data;
		this.resId_in = resId_in;
	}
	
	
	public BananerItemAdapter(Context context, List bannerInfos,
			Map<String, SoftReference<Bitmap>> data, int resId_in,boolean ishome) {
		super(context);
		refresh(bannerInfos);
		this.data = data;
		this.resId_in = resId_in;
		this.ishome = ishome;
	}

	public BananerItemAdapter(Context context, List bannerInfos,
			Map<String, SoftReference<Bitmap>> data, int resId_in, int width,
			int heigth) {
		super(context);
		refresh(bannerInfos);
		this.data = data;
		this.resId_in = resId_in;
		this.width = width;
		this.height = heigth;
	}

	@Override
	public int getCount() {
		// An almost endless count lets the carousel keep scrolling in both directions. An empty
		// list reports 0 so nothing is drawn.
		return mData.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			if (resId_in != 0) {
				convertView = View.inflate(mContext, resId_in, null);
			} else {
				convertView = View.inflate(mContext, R.layout.banner_list_item,
						null);
			}

			holder.imageView = (XImageView) convertView
					.findViewById(R.id.news_item_image);
			
			// 特定应用使用三分之二屏宽
			if(TsouConfig.APP_CID.equals("1255")){
				params = new Gallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// Height stays MATCH_PARENT here. With sWidth 1080 the width is 1080 * 2 / 3 - 2 =
				// 718.
				params.width = StaticConstant.sWidth * 2 / 3 - 2;
			}else{
			    params = new Gallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.width = StaticConstant.sWidth;
				//按配置的宽高比计算高度
				params.height = StaticConstant.sWidth * TsouConfig.AD_LAYOUT_HEIGHT/TsouConfig.AD_LAYOUT_WIDTH;
			}
			
			// 高度为屏宽的0.8倍
			if(TsouConfig.APP_CID.equals("1712")){
			     params = new Gallery.LayoutParams(
			    		 ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.width = StaticConstant.sWidth;
				// With sWidth 720 this gives 576.
				params.height = (int) (StaticConstant.sWidth * (0.8f));
			}
			
			// Explicit sizes apply only when both are non-zero. Constructors that don't set them
			// leave both at 0.
			if (width != 0 && height != 0) {
				   params = new Gallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					params.width = width;
					params.height = height;
			}
			
			if(TsouConfig.APP_CID.equals("1850")){
				params = new Gallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					// Both sides use the width scale, so the 530:290 aspect holds on any screen.
					params.width = (int)(530.0 * AppStart.scaleRate_W);
					params.height = (int)(290.0 * AppStart.scaleRate_W);
			}
			
			if (HelpClass.isEqual(TsouConfig.APP_CID,"1866") && ishome) {
				params = new Gallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.width = (int) (AppStart.scaleRate_W  * 588.0);
				params.height = (int) (AppStart.scaleRate_W  * 294.0 );
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			
			
			
			
			

			// Params are applied only on inflation. Recycled views keep the size chosen then.
			convertView.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();

		}
		// This maps the huge virtual position back onto the real list, e.g. 1002 with 5 banners
		// gives 2.
		int pos = position % mData.size();
		
		final String logo = getItem(pos).getLogo();

		// A cached bitmap is reused only while it is still held and not recycled. Otherwise the
		// image is reloaded and the cache entry is replaced when loading completes.
		SoftReference<Bitmap> reference = data.get(logo);
		if (reference != null && reference.get() != null
				&& !reference.get().isRecycled()) {
			holder.imageView.setImageBitmap(reference.get());
		} else {
		    ImageLoader.getInstance().displayImage("http://appserver.example/MobiSoftManage/upload/" + logo, 
		    		holder.imageView, new SimpleImageLoadingListener(){
						@Override
						public void onLoadingComplete(
								String imageUri, View view,
								Bitmap loadedImage) {
							data.put(logo, new SoftReference<Bitmap>(loadedImage));
						}
		    });
		}

		return convertView;
	}

	class HolderView {
		XImageView imageView;
	}
	
	
}
