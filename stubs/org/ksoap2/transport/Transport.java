// Stand-in for kSOAP2 org.ksoap2.transport.Transport (the service address and debug dumps).
package org.ksoap2.transport;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;

public abstract class Transport {

	public String url;
	/** 为 true 时保留 requestDump / responseDump */
	public boolean debug;
	public String requestDump;
	public String responseDump;
	protected int timeout = 20000;

	public Transport(String url) {
		this.url = url;
	}

	public abstract void call(String soapAction, SoapEnvelope envelope) throws IOException;
}
