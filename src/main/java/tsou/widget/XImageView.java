package tsou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import net.tsz.afinal.core.ImageLoadingListener;

import tsou.lib.R;
import tsou.lib.base.TsouApplication;

/**
 * 
 * 主要功能 1.加载图片
 */
@SuppressLint("DefaultLocale")
public class XImageView extends ImageView implements View.OnClickListener,
		ImageLoadingListener {
	private View.OnClickListener mOnClickListener;
	/**
	 * mTask says whether the last load targets the image or the background. onLoadingStarted and
	 * the retry click both read it.
	 */
	private final int TASK_IMAGE = 1;
	private final int TASK_BACKGROUND = 2;
	private boolean isAnimation = true;
	private int mTask = 0;
	private boolean isZoom = false;
	private boolean isRound = false;
	private boolean isRoundCorner;
	private int mRoundColor = Color.BLACK;
	private boolean isShowImage = true;
	private float mZoomSize = 0;
	private PaintFlagsDrawFilter pdf = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private String mUrl;
	private int mImageWidth;
	private int mImageHeight;
	private float radii,radiiTopLeft,radiiTopRight,radiiBottomLeft,radiiBottomRight;

	public float getRadii() {
		return radii;
	}

	public void setRadii(float radii) {
		this.radii = radii;
	}

	public XImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.XImageView);
		isZoom = a.getBoolean(R.styleable.XImageView_autoZoom, false);
		isAnimation = a.getBoolean(R.styleable.XImageView_isAnim, true);
		isRound = a.getBoolean(R.styleable.XImageView_round, false);
		isRoundCorner = a.getBoolean(R.styleable.XImageView_roundCorner, false);
		isShowImage = a.getBoolean(R.styleable.XImageView_showImage, true);
		mRoundColor = a.getColor(R.styleable.XImageView_roundColor, Color.BLACK);
		radii = a.getFloat(R.styleable.XImageView_radii, 0F);
		radiiTopLeft = a.getFloat(R.styleable.XImageView_radiiTopLeft, 0F);
		radiiTopRight = a.getFloat(R.styleable.XImageView_radiiTopRight, 0F);
		radiiBottomLeft = a.getFloat(R.styleable.XImageView_radiiBottomLeft, 0F);
		radiiBottomRight = a.getFloat(R.styleable.XImageView_radiiBottomRight, 0F);
		mZoomSize = a.getFloat(R.styleable.XImageView_zoomSize, 0F);
		a.recycle();
		// A nonzero radii overrides the four corner values and turns corner rounding on.
		if(radii != 0){
			radiiTopLeft = radii;
			radiiTopRight = radii;
			radiiBottomLeft = radii;
			radiiBottomRight = radii;
			isRoundCorner = true;
		}
	
		if (isZoom) {
			if (getDrawable() != null) {
				setImageDrawable(getDrawable());
			}
		}
		if(isRound){
			invalidate();
		}
		if(isRoundCorner){
			invalidate();
		}
		// Goes through super so the XML drawable is cleared without the override.
		if (!isShowImage) {
			super.setImageDrawable(null);
		}
	}

	public XImageView(Context context) {
		this(context, null);
	}

	public XImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Deprecated
	public void setRound(boolean isRound) {
		this.isRound = isRound;
	}

	@Deprecated
	public void setRoundColor(int roundColor) {
		this.mRoundColor = roundColor;
	}

	public void setRound(boolean isRound,int roundColor) {
		this.isRound = isRound;
		this.mRoundColor = roundColor;
	}

	public void setRoundCorner(boolean isRoundCorner) {
		this.isRoundCorner = isRoundCorner;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		float x = w / 2;
		float y = h / 2;

		/** 设置圆图 **/
		canvas.setDrawFilter(pdf);
		if (isRound) {
			Path p = new Path();
			// Centred circle whose radius is half the shorter side.
			p.addCircle(x, y, Math.min(x, y), Path.Direction.CW);
			canvas.clipPath(p);
		} else if(isRoundCorner){
			try {
				Path path = new Path();
				RectF rect = new RectF(0,0,(int)w,(int)h);
				// The vertical radius is scaled by h/w. Example: w 200, h 100 and radius 20 give a
				// 20 x 10 corner.
				float radiiTopLeftPerStr = radiiTopLeft*1.0f/w*h;
				float radiiTopRightPerStr = radiiTopRight*1.0f/w*h;
				float radiiBottomRightPerStr = radiiBottomRight*1.0f/w*h;
				float radiiBottomLeftPerStr = radiiBottomLeft*1.0f/w*h;
				path.addRoundRect(rect,
						new float[] { 
						radiiTopLeft, radiiTopLeftPerStr, 
						radiiTopRight, radiiTopRightPerStr,
						radiiBottomRight, radiiBottomRightPerStr,
						radiiBottomLeft,radiiBottomLeftPerStr}, Path.Direction.CW);
				canvas.clipPath(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.onDraw(canvas);

		// The 10px stroke is centred on the clip edge, so only the inner 5px shows. MULTIPLY tints
		// the image edge with the ring colour.
		if (isRound) {
			Paint paint = new Paint();
			paint.setColor(mRoundColor);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setXfermode(xfermode);
			paint.setStrokeWidth(10f);
			canvas.drawCircle(x, y, Math.min(x, y), paint);
			paint.setXfermode(null);
		}
	}
	
	private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);

	public void setAnimation(boolean isAnimation) {
		this.isAnimation = isAnimation;
	}

	public void setImageURL(String s) {
		setImageURL(s, this.isZoom);
	}

	public void setImageURL8(String s) {
		setImageURL8(s, this.isZoom);
	}

	/**
	 * This does not change mTask. While mTask is still 0, onLoadingStarted treats the load as a
	 * background load.
	 */
	public void setImageURL8(String s, boolean is_auto_zoom) {
		this.isZoom = is_auto_zoom;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;

		loadImage(s);
	}

	public void setImageURL(String s, boolean isZoom) {
		setImageURL(s, isZoom, true);
	}

	/**
	 * isCacheInMemory is passed down but has no effect in this class.
	 */
	public void setImageURL(String s, boolean is_auto_zoom,
			@Deprecated boolean isCacheInMemory) {
		// Must be set before loading, because the loading callbacks read it.
		mTask = TASK_IMAGE;
		loadImage(s, is_auto_zoom, isCacheInMemory, isShowImage);
	}

	public void setImageURL(String s, boolean is_auto_zoom,
			@Deprecated boolean isCacheInMemory, boolean isShowImage) {
		mTask = TASK_IMAGE;
		loadImage(s, is_auto_zoom, isCacheInMemory, isShowImage);
	}

	public void setBackgroundURL(String s) {
		setBackgroundURL(s, this.isZoom);
	}

	public void setBackgroundURL2(String s) {
		setBackgroundURL2(s, this.isZoom);
	}
	
	public void setBlogBackgroundURL(String s) {
		setBlogBackgroundURL(s, this.isZoom);
	}

	public void setBackgroundURL(String s, boolean isZoom) {
		setBackgroundURL(s, isZoom, true);
	}

	public void setBackgroundURL2(String s, boolean isZoom) {
		setBackgroundURL2(s, isZoom, true);
	}
	
	public void setBlogBackgroundURL(String s, boolean isZoom) {
		setBlogBackgroundURL(s, isZoom, true);
	}
	
	public void setBackgroundURL(String s, boolean is_auto_zoom,@Deprecated boolean isCacheInMemory) {
		mTask = TASK_BACKGROUND;
		loadImage(s, is_auto_zoom, isCacheInMemory, isShowImage);
	}
	
	public void setBackgroundURL2(String s, boolean is_auto_zoom,@Deprecated boolean isCacheInMemory) {
		mTask = TASK_BACKGROUND;
		loadImage2(s, is_auto_zoom, isCacheInMemory, isShowImage);
	}

	public void setBlogBackgroundURL(String s, boolean is_auto_zoom,@Deprecated boolean isCacheInMemory) {
		mTask = TASK_BACKGROUND;
		loadBlogImage(s, is_auto_zoom, isCacheInMemory, isShowImage);
	}

	public void setBackgroundURL(String s, boolean is_auto_zoom,
			boolean isCacheInMemory, boolean isShowImage) {
		mTask = TASK_BACKGROUND;
		loadImage(s, is_auto_zoom, isCacheInMemory, isShowImage);
	}

	/**
	 * These values are kept for later loads and for the retry click.
	 */
	private void loadImage(String s, boolean is_auto_zoom,
			boolean isCacheInMemory, boolean isShowImage) {
		this.isZoom = is_auto_zoom;
		this.isShowImage = isShowImage;
		loadImage(s);
	}

	private void loadImage2(String s, boolean is_auto_zoom,
			boolean isCacheInMemory, boolean isShowImage) {
		this.isZoom = is_auto_zoom;
		this.isShowImage = isShowImage;
		loadImage2(s);
	}
	
	private void loadBlogImage(String s, boolean is_auto_zoom,
			boolean isCacheInMemory, boolean isShowImage) {
		this.isZoom = is_auto_zoom;
		this.isShowImage = isShowImage;
		loadBlogImage(s);
	}
	
	/** 网址(http/https)原样使用，其他的是上传目录 uploadDir 里的文件名 */
	public static String fullUrl(String uploadDir, String s) {
		return (s == null || (!s.toLowerCase().startsWith("http://") && !s.toLowerCase().startsWith("https://"))) ? uploadDir + s : s;
	}

	/**
	 * 加载网络图片
	 */
	private void loadImage(String s) {
		// loadImage uses a different upload directory from loadImage2 and loadBlogImage.
		mUrl = fullUrl("http://appserver.example/MobiSoftManage/upload/", s);
		TsouApplication.sFinalBitmap.display(this, mUrl, this);
	}

	private void loadImage2(String s) {
		mUrl = fullUrl("http://appserver.example/MobiSoft/upload/", s);
		TsouApplication.sFinalBitmap.display(this, mUrl, this);
	}

	private void loadBlogImage(String s) {
		mUrl = fullUrl("http://appserver.example/MobiSoft/upload/", s);
		TsouApplication.sFinalBitmap.display(this, mUrl, this);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (mTask == TASK_IMAGE) {
			// An empty drawable clears the previous picture while loading.
			super.setImageDrawable(new BitmapDrawable(getResources()));
		} else {
			super.setBackgroundDrawable(new BitmapDrawable(getResources()));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view) {
		// A failed load becomes tap-to-retry only if the caller set no listener and the view is
		// outside an AdapterView. mUrl is already a full address, so the retry keeps it unchanged.
		if (this.mOnClickListener == null) {
			if (!(getParent() instanceof AdapterView)) {
				this.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The size is used on the next measure pass and is not requested here.
		if (loadedImage != null) {
			mImageWidth = loadedImage.getWidth();
			mImageHeight = loadedImage.getHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 400 wide with an 800x600 image gives 300. With mZoomSize 0.5, 400 wide gives
		// 200.
		if (mImageWidth != 0 && mImageHeight != 0 && isZoom) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = (int) ((float) mImageHeight * width / mImageWidth);
			setMeasuredDimension(width, height);
		} else if(mZoomSize != 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = (int) (width * mZoomSize);
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onClick(View v) {
		if (mTask == TASK_IMAGE) {
			setImageURL(mUrl, isZoom);
		} else {
			setBackgroundURL(mUrl, isZoom);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
		// Recorded so onLoadingFailed can tell whether a caller listener exists. Passing null
		// clears it.
		mOnClickListener = l;
	}
	
	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		// Never returns null. The fallback MATCH_PARENT params are not attached to the view.
		ViewGroup.LayoutParams lp =  super.getLayoutParams();
		if(lp == null){
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return lp;
	}

}
