/*
 * HTTP client for the app server that returns most response bodies as UTF-8 text trimmed of
 * surrounding whitespace. Paths that do not start with "http" get the server address in front.
 * open escapes the URL and sets the timeouts, request adds an optional form body, and read rejects
 * any status but 200. getJsonData wraps failures in AppException, while the other methods print
 * them and return null. getJsonDataCookie uses the Apache client instead and stores the cookies it
 * receives.
 */
package tsou.lib.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import luki.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;

/**
 * 与服务器通信：GET、表单 POST，返回去掉首尾空白的响应文本
 */
public class Protocol {

	private static final int TIMEOUT = 15000;
	private static Protocol sProtocol;

	public static synchronized Protocol getInstance(Context context) {
		if (sProtocol == null) {
			sProtocol = new Protocol(context);
		}
		return sProtocol;
	}

	public Protocol(Context context) {
	}

	/**
	 * GET 接口地址（相对服务器地址）
	 */
	public String getJsonData(String url) throws AppException {
		try {
			return request(absolute(url), null);
		} catch (IOException e) {
			throw new AppException(url, e);
		}
	}

	public String getJsonDataNew(String url) throws AppException {
		return getJsonData(url);
	}

	/**
	 * GET 并保存服务器返回的 Cookie
	 */
	public String getJsonDataCookie(String url) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			String body = EntityUtils.toString(client.execute(new HttpGet(absolute(url))).getEntity(), "UTF-8");
			// Cookies from this response replace the shared list in AppShareData, where other code
			// can read them.
			AppShareData.cookies = client.getCookieStore().getCookies();
			return body.trim();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GET 完整地址，失败时返回 null
	 */
	public String getHttpGep(String url) {
		try {
			return request(url, null);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 表单 POST
	 */
	public String postRequestJsonData(String url, List<NameValuePair> params) {
		StringBuilder form = new StringBuilder();
		try {
			// Joins UTF-8 URL-encoded name=value pairs with '&', and a null value sends the bare
			// name. An empty list gives an empty body, which request still sends as a POST because
			// the array is not null.
			for (NameValuePair p : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(p.getName(), "UTF-8"));
				if (p.getValue() != null) {
					form.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
				}
			}
			return request(absolute(url), form.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Bitmap getBitmapFromNet(String url) {
		try {
			byte[] data = read(open(url));
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private String absolute(String url) {
		// Anything starting with "http", including https, is used as is; any other path is
		// appended to NetworkConstant.sPortServe().
		return url.startsWith("http") ? url : NetworkConstant.sPortServe() + url;
	}

	private String request(String url, byte[] form) throws IOException {
		HttpURLConnection conn = open(url);
		// A non-null form switches the request to POST; with null the connection stays a GET.
		if (form != null) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
		}
		return new String(read(conn), StandardCharsets.UTF_8).trim();
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private byte[] read(HttpURLConnection conn) throws IOException {
		// Any status other than 200, such as 204 or 404, becomes an IOException carrying the code
		// and the URL.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * 只转义地址中不合法的字符（中文、空格等），已编码的 %XX 保持不变
	 */
	static String escape(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			// Printable ASCII other than the listed characters is kept, so '%' and existing %XX
			// sequences pass through. Space, control bytes, those characters and each UTF-8 byte
			// of non-ASCII text become %XX in uppercase hex. Example: "a b" becomes "a%20b", and a
			// three-byte character becomes three %XX groups.
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				sb.append(String.format("%%%02X", c));
			}
		}
		return sb.toString();
	}
}
