// Launcher of the push server that stands in for the app server's OpenFire: Debian's prosody (stubs/prosody/prosody.cfg.lua) as a child process.
package appserver;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 启动 prosody(每个 JVM 一次, 随 JVM 结束; 数据、pid、日志在 target/prosody, 每次启动清空), 等 127.0.0.1:5222 可连,
 * 并让 AppServer 的 OfUser.html 通过 XMPP 带内注册(XEP-0077)建设备账号. 多个类加载器(Robolectric 沙箱)各自调用时只启动一次.
 */
public class Prosody {
	public static final String HOST = "appserver.example";
	public static final int PORT = 5222;
	private static final String STARTED = "appserver.prosody.started";

	public static void start() {
		AppServer.xmppAccountCreator = Prosody::createAccount;
		synchronized (System.getProperties()) {
			if (System.getProperty(STARTED) != null)
				return;
			try {
				launch();
			} catch (Exception e) {
				throw new IllegalStateException("prosody: cannot start: " + e, e);
			}
			System.setProperty(STARTED, "1");
		}
	}

	/** 带内注册一个账号(已存在也算成功) */
	public static void createAccount(String account, String password) {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", PORT, HOST);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection conn = new XMPPConnection(config);
		try {
			conn.connect();
			new AccountManager(conn).createAccount(account, password);
		} catch (XMPPException e) {
			if (e.getXMPPError() == null || !"conflict".equals(e.getXMPPError().getCondition()))
				throw new IllegalStateException("prosody: cannot register " + account + ": " + e, e);
		} finally {
			conn.disconnect();
		}
	}

	private static void launch() throws Exception {
		File cfg = configFile();
		File dir = new File(cfg.getParentFile().getParentFile().getParentFile(), "target/prosody").getAbsoluteFile();
		stopStale(new File(dir, "prosody.pid"));
		if (accepts())
			throw new IOException("127.0.0.1:" + PORT + " is already in use");
		if (dir.exists())
			try (Stream<Path> files = Files.walk(dir.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		new File(dir, "data").mkdirs();
		File log = new File(dir, "prosody.out");
		ProcessBuilder pb = new ProcessBuilder("/usr/bin/prosody", "-F", "--config", cfg.getAbsolutePath());
		pb.environment().put("PROSODY_RUN_DIR", dir.getPath());
		pb.redirectErrorStream(true).redirectOutput(log);
		Process p = pb.start();
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		long end = System.currentTimeMillis() + 20000;
		while (!accepts()) {
			if (!p.isAlive() || System.currentTimeMillis() > end) {
				p.destroy();
				throw new IOException("not listening on 127.0.0.1:" + PORT + ", see " + dir + "/prosody.log and " + log);
			}
			Thread.sleep(100);
		}
	}

	private static boolean accepts() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", PORT), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 上次运行的 JVM 被强行结束时留下的 prosody(pid 文件里的进程)先结束掉 */
	private static void stopStale(File pidFile) throws Exception {
		if (!pidFile.isFile())
			return;
		String pid = new String(Files.readAllBytes(pidFile.toPath())).trim();
		if (pid.isEmpty())
			return;
		ProcessHandle h = ProcessHandle.of(Long.parseLong(pid)).orElse(null);
		if (h != null && h.info().commandLine().orElse("").contains("prosody")) {
			h.destroy();
			h.onExit().get(10, TimeUnit.SECONDS);
		}
	}

	private static File configFile() throws Exception {
		File f = new File("stubs/prosody/prosody.cfg.lua");
		if (f.isFile())
			return f.getAbsoluteFile();
		for (File dir = new File(Prosody.class.getProtectionDomain().getCodeSource().getLocation().toURI()); dir != null; dir = dir
				.getParentFile()) {
			f = new File(dir, "stubs/prosody/prosody.cfg.lua");
			if (f.isFile())
				return f;
		}
		throw new IOException("stubs/prosody/prosody.cfg.lua not found");
	}
}
