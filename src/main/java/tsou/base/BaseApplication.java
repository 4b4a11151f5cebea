package tsou.base;

import tsou.config.AppConfig;
import tsou.config.AppResource;
import tsou.lib.base.TsouApplication;

/**
 * Supplies this app's constants and resources to the base application's init hooks.
 */
public class BaseApplication extends TsouApplication {

	@Override
	protected void initConstant() {
		AppConfig.initConfig();
	}

	@Override
	protected void initResource() {
		AppResource.initRescouse();
	}
}
