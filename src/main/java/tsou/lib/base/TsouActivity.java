package tsou.lib.base;

import android.app.Activity;

/**
 * 不需要访问网络的页面的基类
 */
public abstract class TsouActivity extends Activity {
}
