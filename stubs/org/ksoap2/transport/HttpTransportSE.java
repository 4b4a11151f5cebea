// Stand-in for kSOAP2 org.ksoap2.transport.HttpTransportSE: POSTs the SOAP 1.1 envelope over HttpURLConnection.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE extends Transport {

	public HttpTransportSE(String url) {
		super(url);
	}

	/** 发送 envelope.bodyOut，把响应 Body 解析进 envelope.bodyIn */
	@Override
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = envelope.writeRequest().getBytes("UTF-8");
		if (debug) {
			requestDump = new String(request, "UTF-8");
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream os = connection.getOutputStream();
			os.write(request);
			os.close();

			int status = connection.getResponseCode();
			InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] response = is == null ? new byte[0] : readAll(is);
			if (debug) {
				responseDump = new String(response, "UTF-8");
			}
			// SOAP 1.1 的 Fault 以 500 返回，其余错误状态没有可解析的 Body
			if (status >= 400 && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			envelope.parseResponse(response);
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		is.close();
		return out.toByteArray();
	}
}
