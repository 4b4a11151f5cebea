package tsou.config;

import android.view.Gravity;

import tsou.lib.config.TsouConfig;
import tsou.view.OtherView;

public class AppConfig extends TsouConfig {
	
	public static void initConfig(){
		APP_CATEGORY = Category.NORMAL;	
		 
		 APP_CID = "2441";			
		 APP_SHARE_URL_INDENT = "mTwuWN";    	
		 // The download tag reuses the share identifier, so changing one changes both.
		 DOWNLOAD_ACCESS_TAG = APP_SHARE_URL_INDENT;
		 
		 HOME_DEFINED_TYPE =new HomePart[]{HomePart.AD,HomePart.OTHER};
		 TAB_BOTTOM_TYPE=new BottomType[]{BottomType.HOME,BottomType.SEARCH,BottomType.PERSEONAL,BottomType.MAP,BottomType.MORE};

		 HOME_HAS_WEATHER =false;
		 SPECIAL_INSIDE =false;
		  
		 AD_SIZE =10;
		 AD_AUTO_SCROLL=true;
		 AD_COMPATIBLE =true;
		 AD_HAS_TITLE =false;
		 // Ad page indicator dots sit centred along the bottom edge.
		 AD_POINTS_POSITION = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;	
				 
		 VIEW_OTHER = OtherView.class;
	}
	 
}
