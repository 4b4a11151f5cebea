/*
 * Process-wide holder of one XMPP connection to HOST on PORT. getConnection builds and connects a
 * fresh connection whenever none exists or the old one has dropped, and closeConnection clears and
 * disconnects it. Both methods are synchronized, so callers never race on the shared reference.
 */
package tsou.notification;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 与推送服务器（应用服务器所在主机）的 XMPP 连接
 */
public class XmppConnManager {
	public static final String HOST = "appserver.example";
	public static final int PORT = 5222;

	private static XmppConnManager sInstance;
	private XMPPConnection mConnection;

	public static synchronized XmppConnManager getInstance() {
		if (sInstance == null) {
			sInstance = new XmppConnManager();
		}
		return sInstance;
	}

	/**
	 * 取得已连接的连接，连接不上时返回 null
	 */
	public synchronized XMPPConnection getConnection() {
		// A failed connect returns null and leaves mConnection as it was, so the next call tries
		// again.
		if (mConnection == null || !mConnection.isConnected()) {
			ConnectionConfiguration config = new ConnectionConfiguration(HOST, PORT, HOST);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setReconnectionAllowed(true);
			XMPPConnection connection = new XMPPConnection(config);
			try {
				connection.connect();
				mConnection = connection;
			} catch (XMPPException e) {
				L.e("connect failed: " + e);
				return null;
			}
		}
		return mConnection;
	}

	public synchronized void closeConnection() {
		// 断开时服务的连接监听会再调用这里，先清掉引用
		XMPPConnection connection = mConnection;
		mConnection = null;
		if (connection != null) {
			connection.disconnect();
		}
	}
}
