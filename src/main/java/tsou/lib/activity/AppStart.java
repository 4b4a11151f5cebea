package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import tsou.lib.R;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;

public class AppStart extends Activity {
	PackageInfo info;
	private ImageView loading;
	private ImageView guid;
	
	private LinearLayout guidLayout;
	private int count ;
	private int index=0;
	private GestureDetector gd;
	public static int screenWidth;
	public static int screenHeight;
	public static double scaleRate_W;
	public static double scaleRate;
	//原始宽度
	private int originalW=640;
	//原始的按钮高度转化为真实高度
	private int orignalBtnH=790;
	private static  int guid_count ;
	
	/**
	 * Shows the splash, the guide or neither, per config flags, then opens the home screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("BaseActivity", "AppStart");
		DisplayMetrics metric = new DisplayMetrics();		
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		StaticConstant.sWidth = metric.widthPixels;				
		StaticConstant.sHeight = metric.heightPixels;		
		getScreenMatrix();
		
		try {
			info =getPackageManager().getPackageInfo(getPackageName(), 0);
			String version_name=info.versionName;
			int version_id=info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(TsouConfig.BOOT_NEED_SPLASH){ 
			init();
			flash();
		}else if(TsouConfig.BOOT_NEED_GUIDE){
			init();
			guide();
		}else{
			skip();
		}
	} 
	
		
	/**
	 * Scale factors against a 640x960 layout: a 1080-wide screen gives scaleRate_W 1080/640 =
	 * 1.6875.
	 */
	private void getScreenMatrix() { 		
		
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels;  
		screenHeight = dm.heightPixels;  

		double d2 = (screenWidth*1.0/640); 
		double d3=(screenHeight*1.0/960);
		
		scaleRate_W = (screenWidth*1.0/640); 
		scaleRate=(screenHeight*1.0/960);
		
		System.out.println("screenW=" + screenWidth + " screenH="
								+screenHeight+ " scaleRate_W="+scaleRate_W+" scaleRate_H="+scaleRate 
								);  
		}
	
	private void init() {
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.loading);
	 
		loading = (ImageView) findViewById(R.id.loading);
		guid=(ImageView) findViewById(R.id.guid);
		guidLayout=(LinearLayout) findViewById(R.id.guid_bg); 
	}

	private void guide() {

		final SharedPreferences pre= getSharedPreferences("myfile",MODE_PRIVATE); 
		// Defaults to true on first launch; cleared only by tapping the start button, so leaving
		// mid-guide shows it again.
		final boolean isFirst=pre.getBoolean("isFirst", true);

		if(isFirst)
		{ 
			guidLayout.setVisibility(View.VISIBLE);
			guid.setVisibility(View.VISIBLE);

			float scale=StaticConstant.sWidth*1.0f/originalW;	
			
			// A 720-wide screen gives scale 1.125, so 790 becomes 888 px after truncation.
			int btnHeight=(int) (orignalBtnH*scale);
			
			final ImageView ivStart=(ImageView) findViewById(R.id.ivStart);
			// Hidden until the last guide page is reached.
			ivStart.setVisibility(View.GONE);
			ivStart.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					pre.edit().putBoolean("isFirst", false).commit();
					skip();
				}
			});
			
			//一共有多少个引导页
			count= TsouRescourse.drawable.GUARD_ARRAY.length;
			index =0;
			// GUARD_COLORS is indexed in step with GUARD_ARRAY, so it needs at least as many
			// entries; an empty GUARD_ARRAY fails here.
			guid.setBackgroundResource( TsouRescourse.drawable.GUARD_ARRAY[index]);
			guidLayout.setBackgroundColor(getResources().getColor(TsouRescourse.drawable.GUARD_COLORS[index]));	
			
			GestureDetector.SimpleOnGestureListener gsd=new GestureDetector.SimpleOnGestureListener(){   
	            @Override   
	            public boolean onDown(MotionEvent e) {   
	                // Returning true keeps the detector receiving the gesture, so onFling can
	                // fire.
	                return true;   
	            };   
	           
	            @Override   
	            public void onShowPress(MotionEvent e) {   
	                  
	            }   
	            @Override   
	            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,   
	                    float distanceY) {   
	                  
	                return false;   
	            }   
	           
	            @Override   
	            public void onLongPress(MotionEvent e) {   
	                  
	            }   
	           
	            @Override   
	            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,   
	                    float velocityY) {  
	            
	                final int FLING_MIN_DISTANCE = 10;   
	                // Only horizontal flings over 10 px change the page; shorter ones are still
	                // consumed.
	                if(Math.abs(e1.getX()-e2.getX()) > FLING_MIN_DISTANCE){   
	                       
	                    // A right-to-left swipe advances; the index is clamped to 0..count-1 and
	                    // never wraps.
	                    if(e1.getX()-e2.getX()>0)   
	                    {   
	                        index++;  
	                        index=index<count?index:(count-1);
	                    }else   
	                    { 	
	                        index--;   
	                        index=index>=0?index:0;
	                    } 
	                    guid.setBackgroundResource( TsouRescourse.drawable.GUARD_ARRAY[index]);   
	                    guidLayout.setBackgroundColor(getResources().getColor(TsouRescourse.drawable.GUARD_COLORS[index]));	
	                    // With a single page the button appears only after the first fling, since
	                    // it starts hidden.
	                    if(index==count-1){
	                    	ivStart.setVisibility(View.VISIBLE);
	                    }else{
	                    	ivStart.setVisibility(View.GONE);
	                    }
	                }     
	                return true;   
	            }   
	        };   
	        gd = new GestureDetector(this, gsd);   
	           
	        guidLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gd.onTouchEvent(event);
				}});
		}
		else{
			skip();
		}	

	}
	private void flash() { 
		Animation.AnimationListener listener = new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
	 
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
	
					}

					@Override
					public void onAnimationEnd(Animation animation) { 
						// After the single splash fades in, the guide follows if enabled.
						if(TsouConfig.BOOT_NEED_GUIDE){
							guide();
						}else{
							skip();
						}
					}
				};			
		if(TsouConfig.BOOT_HAS_MULTI_SPLASH){
			loading.setImageResource(R.drawable.loding_multi);
			// Multi-splash waits 500 ms, runs the frame animation, then goes straight home after
			// BOOT_SPLASH_TIME * BOOT_SPLASH_MULTI_NUM ms; the guide is never shown on this path.
			loading.postDelayed(new Runnable() {
				public void run() {
					// Requires loding_multi to be an animation-list drawable, or this cast fails.
					AnimationDrawable aDrawable = (AnimationDrawable) loading.getDrawable();
	                aDrawable.start();
					Timer timer = new Timer();   
					TimerTask tt = new TimerTask() {   
					    public void run() {   
					    // TimerTask runs off the main thread; the handler moves skip() back onto
					    // it.
					    handler.sendEmptyMessage(1);   
					    }   
					    };  
					timer.schedule(tt, TsouConfig.BOOT_SPLASH_TIME*TsouConfig.BOOT_SPLASH_MULTI_NUM);
				}
			}, 500);
		}else{
			AlphaAnimation alphaAnimation = new AlphaAnimation(
					0.1f, 1.0f);
			alphaAnimation.setDuration(TsouConfig.BOOT_SPLASH_TIME);
			loading.startAnimation(alphaAnimation);
			// Set after starting; the animation begins on a later frame, so onAnimationEnd still
			// fires.
			alphaAnimation.setAnimationListener(listener);			
		}
	}
	/**
	 * Any message leads to skip(); created on the main thread, so it runs there.
	 */
	Handler handler = new Handler() {  
	    public void handleMessage(Message msg) {   
	    	skip();	
	    } 
	}; 
 
	protected void skip() {
		if(TsouConfig.HOME_HAS_BOTTOM_TAB){					
			Intent intent=new Intent(this,MainTabhostActivity.class);						
			intent.putExtra("ExtraTitleBarAble", false);
			startActivity(intent);		
		}else{
			Intent intent=new Intent(this,MainHomeActivity.class);							
			intent.putExtra("ExtraTitleBarAble", false);
			startActivity(intent);												
		}
		end();
	}

	private void end() {
		// Closes this screen 2000 ms after the home activity is started, so it does not stay on
		// the back stack.
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				finish();
			}}, 2000);
	}
}
