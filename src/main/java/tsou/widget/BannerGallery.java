package tsou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import tsou.lib.R;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;

public class BannerGallery extends Gallery{
	
	ViewPager mPager;
	
	private int mSpacing;
	private Runnable mAction;
	private long mDelay          = 5000;
	private int mDataSourceCount ;
	private boolean isAutoScroll = true;
	
	private boolean isRound = false;
	private int mRoundColor = Color.BLACK;
	
	private float radii;
	private float radiiTopLeft,radiiTopRight,radiiBottomLeft,radiiBottomRight;
	private boolean isRoundCorner = false;
	
	public BannerGallery(Context context){
		this(context,null);
	}
	
	public BannerGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}	
	
	public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Shape options come from the XImageView styleable attributes.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XImageView);
		isRound = typedArray.getBoolean(R.styleable.XImageView_round, false);
		isRoundCorner = typedArray.getBoolean(R.styleable.XImageView_roundCorner, false);
		this.mRoundColor = typedArray.getColor(R.styleable.XImageView_roundColor, Color.BLACK);
		radii = typedArray.getFloat(R.styleable.XImageView_radii,0);
		radiiTopLeft = typedArray.getFloat(R.styleable.XImageView_radiiTopLeft,0);
		radiiTopRight = typedArray.getFloat(R.styleable.XImageView_radiiTopRight,0);
		radiiBottomLeft = typedArray.getFloat(R.styleable.XImageView_radiiBottomLeft,0);
		radiiBottomRight = typedArray.getFloat(R.styleable.XImageView_radiiBottomRight,0);
		typedArray.recycle();
		// A uniform radius overrides all four corners and turns on round-corner clipping.
		if (radii != 0) {
			radiiBottomRight = radiiBottomLeft = radiiTopRight = radiiTopLeft = radii;
			isRoundCorner = true;
		}
		
		if (isRound || isRoundCorner) {
			this.invalidate();
		}
		
		this.setSoundEffectsEnabled(false);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyEvent;
		// The finger moving right (e2 to the right of e1) brings the left-hand item in. Each fling
		// becomes a single key step, so it moves exactly one item.
		if(isScrollingLeft(e1, e2)){ 
			keyEvent  = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {  
			keyEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyEvent, null);  
		
		/**
		 * 实现循环滑动
		 */
		if (getSelectedItemPosition() == 0) {
			// Reaching position 0 jumps far forward to keep scrolling circular. With 5 items that
			// is 4999, which is index 4, the last item.
			setSelection(this.mDataSourceCount * 1000 -1);
		}		
		
		return false;
	}
	
	public void openAutoScroll(){
		// A delay of 0 falls back to 5000 ms.
		openAutoScroll(mDelay == 0 ? 5000 : mDelay);
	}
	
	public void openAutoScroll(long delay){
		mAction  = new Runnable() {
		
			public void run() {
				// Each tick schedules the next one first, so the chain ends only once isAutoScroll
				// is false. Each call posts a new chain; setAutoScroll removes the current one
				// first.
				if (isAutoScroll) {						
					openAutoScroll(mDelay);  
					if (params == null&&getLayoutParams() instanceof MarginLayoutParams) {
						params = (MarginLayoutParams) getLayoutParams();
					}
					if (params != null) {
						// Requires the parent to be a FrameLayout, or the cast throws.
						FrameLayout parent = (FrameLayout) getParent();
						if (HelpClass.isEqual(TsouConfig.APP_CID, "1938")) {
							onScroll(null, null, 1, 0);
						} else {
							// Nudges the gallery by the sum of the paddings, spacing and margins
							// plus 1px before the key press moves it to the next item.
							onScroll(null, null, 
									parent.getPaddingLeft()+parent.getPaddingRight()
									+mSpacing
									+getPaddingLeft()
									+getPaddingRight()
									+params.leftMargin
									+params.rightMargin+1, 
									0);
						}
					}
					onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				}
			}
		};
		mDelay     = delay;
		postDelayed(mAction, delay); 
	}
	
	@Override
	public void setSpacing(int spacing) {
		mSpacing = spacing;
		super.setSpacing(spacing);
	}
	
	public void setAutoScroll(boolean isAutoScroll) {
		this.isAutoScroll = isAutoScroll;
		if (isAutoScroll) {
			if (mAction != null) {
				this.removeCallbacks(mAction);
			}
			openAutoScroll();
		}
	}
	
	public void setDelay(long delay) {
		this.mDelay = delay;
	}
	
	private MarginLayoutParams params;
	
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2){    
		return e2.getX() > e1.getX();  
	}
	
	/**
	 * 获取Gallery中实际的数据个数
	 */
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		super.setAdapter(adapter);
		// Records the adapter count that the wrap in onFling uses; a null adapter throws here.
		mDataSourceCount  = adapter.getCount();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Stops a parent ViewPager from taking the horizontal swipes. Returning false still lets
		// touches reach the children.
		if (mPager != null) mPager.requestDisallowInterceptTouchEvent(true);
		return false;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	public ViewPager getPager() {
		return mPager;
	}

	public void setPager(ViewPager pager) {
		this.mPager = pager;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		float floatH = getHeight();
		float floatW = getWidth();
		float floatR = floatW / 2.0f;
		float floatR2 = floatH / 2.0f;
		if (isRound) {
			Path clipPath = new Path();
			// Clips to the largest centered circle: a 300x200 view gives center (150,100) and
			// radius 100.
			clipPath.addCircle(floatR, floatR2, Math.min(floatR, floatR2), Path.Direction.CW);
			canvas.clipPath(clipPath);
		}
		else if (isRoundCorner) {
			try {
				Path clipPath = new Path();
				RectF rect = new RectF(0, 0, (int)floatW, (int)floatH);
				// Every corner's vertical radius is radiiTopLeft scaled by height/width. Radius 20
				// on a 400x200 view gives 10.
				float temp1 = radiiTopLeft * 1.0f / floatW * floatH;
				float temp2 = radiiTopLeft * 1.0f / floatW * floatH;
				float temp3 = radiiTopLeft * 1.0f / floatW * floatH;
				float temp4 = radiiTopLeft * 1.0f / floatW * floatH;
				clipPath.addRoundRect(rect, 
						new float[]{radiiTopLeft,temp1,
							radiiTopRight,temp2,
							radiiBottomRight,temp3,
							radiiBottomLeft,temp4}, Path.Direction.CW);
				
				canvas.clipPath(clipPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDraw(canvas);
		
		if (isRound) {
			Paint p=new Paint();
			p.setColor(mRoundColor);
			p.setAntiAlias(true);
			p.setStyle(Paint.Style.STROKE);
			// The 10px stroke is centered on the clip edge, so about half of it shows inside the
			// circle.
			p.setStrokeWidth(10f);
			
			canvas.drawCircle(floatR, floatR2, Math.min(floatR, floatR2), p);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mPager != null) mPager.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mPager != null) mPager.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Re-enables auto-scroll, so the next openAutoScroll after reattaching keeps ticking.
		isAutoScroll = true;
	}
}
