package tsou.lib.util;

import static tsou.lib.activity.AppStart.scaleRate;
import static tsou.lib.activity.AppStart.scaleRate_W;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Scales design-size values by AppStart.scaleRate and scaleRate_W. Every method casts
 * getLayoutParams() to one layout type, so the view must already hold params of that type or a
 * ClassCastException follows. Every int cast truncates.
 */
public class UIResize {

	/**
	 * For example, 15 at scaleRate 1.33 gives 19.95, which is returned as 19.
	 */
	public static int reSizeValue(int dpiSize) {
		return (int) (dpiSize * scaleRate);
	}
	
	public static void setLinearResizeUINew(View conV, int sideSize) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) conV.getLayoutParams();
		lp.width = lp.height = (int) AdapterUtils.getImageWidth(scaleRate,sideSize);
		// setLayoutParams requests a new layout, which changing lp in place would not do.
		conV.setLayoutParams(lp);
	}

	public static void setRelativeResizeUINew(View conV, int sideSize) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		lp.width = lp.height = (int) AdapterUtils.getImageWidth(scaleRate,sideSize);
		conV.setLayoutParams(lp);
	}
	
	public static void setRelativeUIMargin(View conV,int top,int bottom,int left ,int right){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		lp.leftMargin = (int)(left * scaleRate) ;
		lp.rightMargin = (int)(right * scaleRate);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
		
	}
	
	/**
	 * Horizontal margins use scaleRate_W and vertical ones use scaleRate.
	 */
	public static void setRelativeUIMargin2(View conV,int top,int bottom,int left ,int right){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		lp.leftMargin = (int)(left * scaleRate_W);
		lp.rightMargin = (int)(right * scaleRate_W);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
		
	}
	
	public static void setLinearUIMargin(View conV,int top,int bottom,int left ,int right){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) conV.getLayoutParams();
		lp.leftMargin = (int)(left * scaleRate);
		lp.rightMargin = (int)(right * scaleRate);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
		
	}
	
	public static void setFrameUIMargin(View conV,int top,int bottom,int left ,int right){
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) conV.getLayoutParams();
		lp.leftMargin = (int)(left * scaleRate);
		lp.rightMargin = (int)(right * scaleRate);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
		
	}
	
	/**
	 * Width scales by scaleRate_W and height by scaleRate.
	 */
	public static void setLinearResizeUI(View conV, int width, int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) conV.getLayoutParams();
		lp.width = (int) AdapterUtils.getImageWidth(scaleRate_W, width);
		lp.height = (int) AdapterUtils.getImageHeight(scaleRate, height);
		conV.setLayoutParams(lp);
	}
	
	/**
	 * Both sides use scaleRate_W.
	 */
	public static void setLinearResizeUINew2(View conV, int width, int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) conV.getLayoutParams();
		lp.width = (int) AdapterUtils.getImageWidth(scaleRate_W, width);
		lp.height = (int) AdapterUtils.getImageHeight(scaleRate_W, height);
		conV.setLayoutParams(lp);
	}
	
	/**
	 * Width and height are applied as raw pixels, unlike the two-argument overload, which scales.
	 */
	public static void setLinearResizeUINew(View conV, int width, int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) conV.getLayoutParams();
		lp.width = width;
		lp.height = height;
		conV.setLayoutParams(lp);
	}
	
	public static void setFrameResizeUINew2(View conV, int sideSize,int top, int bottom, int left,
			int right) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) conV.getLayoutParams();
		lp.width = lp.height = (int) AdapterUtils.getImageWidth(scaleRate_W,sideSize);
		lp.leftMargin = (int)(left * scaleRate_W)  ;
		lp.rightMargin = (int)(right * scaleRate_W);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
	}
	
	public static void setFrameResizeUINew3(View conV,int width,int height, int top, int bottom, int left,
			int right) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) conV.getLayoutParams();
		// Height also goes through getImageWidth with scaleRate_W.
		lp.width =(int) AdapterUtils.getImageWidth(scaleRate_W,width);
		lp.height = (int) AdapterUtils.getImageWidth(scaleRate_W, height);
		lp.leftMargin = (int)(left * scaleRate_W)  ;
		lp.rightMargin = (int)(right * scaleRate_W);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
	}
	
	/**
	 * Same as setFrameResizeUINew3, except that top and bottom margins also use scaleRate_W.
	 */
	public static void setFrameResizeUINew4(View conV,int width,int height, int top, int bottom, int left,
			int right) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) conV.getLayoutParams();
		lp.width =(int) AdapterUtils.getImageWidth(scaleRate_W,width);
		lp.height = (int) AdapterUtils.getImageWidth(scaleRate_W, height);
		lp.leftMargin = (int)(left * scaleRate_W)  ;
		lp.rightMargin = (int)(right * scaleRate_W);
		lp.topMargin = (int)(top* scaleRate_W);
		lp.bottomMargin = (int)(bottom* scaleRate_W);
		conV.setLayoutParams(lp);
	}
	
	public static void setRelativeResizeUI(View conV, int width, int height) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		lp.width = (int) AdapterUtils.getImageWidth(scaleRate_W, width);
		lp.height = (int) AdapterUtils.getImageHeight(scaleRate, height);
		conV.setLayoutParams(lp);
	}
	
	public static void setRelativeResizeUINew2(View conV, int width, int height) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		// Both sides use scaleRate, not scaleRate_W.
		lp.width = (int) AdapterUtils.getImageWidth(scaleRate, width);
		lp.height = (int) AdapterUtils.getImageHeight(scaleRate, height);
		conV.setLayoutParams(lp);
	}
	
	public static void setRelativeResizeUINew3(View conV, int width, int height) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		lp.width = (int) AdapterUtils.getImageWidth(scaleRate_W, width);
		lp.height = (int) AdapterUtils.getImageHeight(scaleRate_W, height);
		conV.setLayoutParams(lp);
	}
	
	/**
	 * With four ints this overload sets a fixed 72 square through getImageHeight and scales all
	 * margins by scaleRate.
	 */
	public static void setRelativeResizeUI(View conV, int top, int bottom,int left, int right) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		lp.width = lp.height = (int) AdapterUtils.getImageHeight(scaleRate,72);
		lp.leftMargin = (int)(left * scaleRate)  ;
		lp.rightMargin = (int)(right * scaleRate);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
	}
	
	public static void setRelativeResizeUI2(View conV, int top, int bottom,
			int left, int right) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		lp.width = lp.height =  (int) AdapterUtils.getImageHeight(scaleRate,78);
		lp.leftMargin =  (int)(left * scaleRate)  ;
		lp.rightMargin =  (int)(right * scaleRate);
		lp.topMargin =  (int)(top* scaleRate);
		lp.bottomMargin =  (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
	}
	
	/**
	 * The argument order here is left, bottom, top, right, unlike the other margin methods. Size
	 * is fixed at 144 wide by 164 high, and only leftMargin uses scaleRate_W.
	 */
	public static void setRelativeResizeUI4(View conV, int left, int bottom,
			int top, int right) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		lp.width =  (int) AdapterUtils.getImageWidth(scaleRate_W,144);
		lp.height =  (int) AdapterUtils.getImageHeight(scaleRate,164);
		lp.leftMargin =  (int)(left * scaleRate_W)  ;
		lp.rightMargin =  (int)(right * scaleRate);
		lp.topMargin =  (int)(top* scaleRate);
		lp.bottomMargin =  (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
		System.out.println("lp.width >>"+lp.width);
		System.out.println("lp.height >>"+lp.height);
		System.out.println("left>>"+left);
		System.out.println("top>>>"+top);
		System.out.println("lp.leftMargin >>"+lp.leftMargin);
		System.out.println("lp.topMargin >>"+lp.topMargin);
	}
	
	/**
	 * leftMargin takes left as raw pixels, while the other three margins are scaled.
	 */
	public static void setLinearResizeUI(View conV, int top, int bottom,int left, int right) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) conV.getLayoutParams();
		lp.width = lp.height = (int) AdapterUtils.getImageHeight(scaleRate,72);
		lp.leftMargin = left;
		lp.rightMargin = (int)(right * scaleRate);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
	}
	
	/**
	 * As above, left is not scaled, and the square is fixed at 78.
	 */
	public static void setLinearResizeUI2(View conV, int top, int bottom,
			int left, int right) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) conV.getLayoutParams();
		lp.width = lp.height = (int) AdapterUtils.getImageHeight(scaleRate,78);
		lp.leftMargin = left;
		lp.rightMargin = (int)(right * scaleRate);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
	}
	
	public static void setLinearResizeUINew3(View conV, int width, int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) conV.getLayoutParams();
		lp.width = (int) AdapterUtils.getImageWidth(scaleRate_W,width);
		lp.height = (int) AdapterUtils.getImageHeight(scaleRate_W,height);
		conV.setLayoutParams(lp);
	}
	
	public static void setRelativeResizeUI3(View conV, int top, int bottom,
			int left, int right) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) conV.getLayoutParams();
		// Fixed 15 square. Horizontal margins use scaleRate_W and vertical ones use scaleRate.
		lp.width = lp.height = (int) AdapterUtils.getImageHeight(scaleRate,15);
		lp.leftMargin = (int)(left * scaleRate_W)  ;
		lp.rightMargin = (int)(right * scaleRate_W);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
	}

	public static void setFrameResizeUI(View conV, int top, int bottom,int left, int right) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) conV.getLayoutParams();
		lp.width = lp.height = (int) AdapterUtils.getImageHeight(scaleRate,72);
		lp.leftMargin = (int)(left * scaleRate);
		lp.rightMargin = (int)(right * scaleRate);
		lp.topMargin = (int)(top* scaleRate);
		lp.bottomMargin = (int)(bottom* scaleRate);
		conV.setLayoutParams(lp);
	}

	public static void setFrameResizeUI(View conV, int width, int height) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) conV.getLayoutParams();
		lp.width = (int) AdapterUtils.getImageWidth(scaleRate_W,width);
		lp.height = (int) AdapterUtils.getImageHeight(scaleRate, height);
		conV.setLayoutParams(lp);
	}
	
	public static void setFrameResizeUI1(View conV, int width,int height) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) conV.getLayoutParams();
		lp.width = (int) AdapterUtils.getImageWidth(scaleRate_W, width);
		lp.height = (int) AdapterUtils.getImageHeight(scaleRate_W, height);
		conV.setLayoutParams(lp);
	}
	
	/**
	 * Size is set first, then margins. Each step re-reads the view's params, so the margin call
	 * keeps the size just set.
	 */
	public static void setLinearResizeUI(View conV, int width, int height,int top, int bottom,int left, int right) {
		setLinearResizeUI(conV, width, height);
		setLinearUIMargin(conV, top, bottom, left, right);
	}
	
	public static void setRelativeResizeUI(View conV, int width, int height,int top, int bottom,int left, int right) {
		setRelativeResizeUI(conV, width, height);
		setRelativeUIMargin(conV, top, bottom, left, right);
	}
	
	/**
	 * Size comes from setRelativeResizeUI and margins from setRelativeUIMargin2, so left and right
	 * follow scaleRate_W.
	 */
	public static void setRelativeResizeUI4(View conV, int width, int height,int top, int bottom,int left, int right) {
		setRelativeResizeUI(conV, width, height);
		setRelativeUIMargin2(conV, top, bottom, left, right);
	}

	public static void setFrameResizeUI(View conV, int width, int height,int top, int bottom,int left, int right) {
		setFrameResizeUI(conV, width, height);
		setFrameUIMargin(conV, top, bottom, left, right);
	}
	
	/**
	 * All four margins use scaleRate_W.
	 */
	public static void setLinearMyUiMargin(View conV,int top,int bottom,int left ,int right){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) conV.getLayoutParams();
		lp.leftMargin = (int)(left * scaleRate_W);
		lp.rightMargin = (int)(right * scaleRate_W);
		lp.topMargin = (int)(top* scaleRate_W);
		lp.bottomMargin = (int)(bottom* scaleRate_W);
		conV.setLayoutParams(lp);
	}
}
