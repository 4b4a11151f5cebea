/*
 * Supplies the server interface base address as a fixed string returned from a static method.
 */
package tsou.lib.config;

public class NetworkConstant {

	/**
	 * 服务器接口地址
	 */
	public static String sPortServe() {
		return "http://appserver.example/MobiSoft/";
	}
}
