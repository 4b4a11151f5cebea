package tsou.config;

import tsou.lib.config.TsouRescourse;

public class AppResource extends TsouRescourse{
	 	
	/**
	 * Sets nothing, so the base resource class values stay in effect.
	 */
	public static void initRescouse(){
	}

}
