/*
 * Defines the app's checked exception and a Config helper that installs a process-wide default
 * uncaught-exception handler. A Config is built with a Context and given the failing component's
 * kind and class through clazz(). resease() then wraps whatever handler was installed before: it
 * logs the package name, component kind and class name, and passes the throwable on to that
 * earlier handler.
 */
package luki.base;

import android.content.Context;
import android.util.Log;

/**
 * 访问网络等操作失败时抛出的异常
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}

	/** 出错的组件类型 */
	public enum Type {
		ACTIVITY, SERVICE
	}

	/**
	 * 未捕获异常的处理配置：记录出错的组件后交给原来的处理器
	 */
	public static class Config {
		private Context mContext;
		private Type mType;
		private Class<?> mClazz;

		public Config(Context context) {
			mContext = context;
		}

		/**
		 * Returns this so the call can be chained before resease(). The handler reads mType and
		 * mClazz only when a crash happens, so clazz() must have set mClazz by then or the
		 * handler's mClazz.getName() would throw.
		 */
		public Config clazz(Type type, Class<?> clazz) {
			mType = type;
			mClazz = clazz;
			return this;
		}

		/**
		 * @param release 发布版只记录一行，调试版记录异常堆栈
		 */
		public void resease(final boolean release) {
			// Captured once so the new handler can still pass the crash on after logging; if no
			// handler was set it is null, and only the log line remains.
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					String where = mContext.getPackageName() + " " + mType + " " + mClazz.getName();
					if (release) {
						Log.e("AppException", where + ": " + ex);
					} else {
						Log.e("AppException", where, ex);
					}
					if (previous != null) {
						previous.uncaughtException(thread, ex);
					}
				}
			});
		}
	}
}
