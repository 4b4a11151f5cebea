// Stand-in for kSOAP2 org.ksoap2.SoapEnvelope: a SOAP 1.1 envelope, written from bodyOut and read into bodyIn.
package org.ksoap2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** 服务返回的 Body 内容 */
	public Object bodyIn;
	/** 要发送的 Body 内容 */
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** 整个请求报文 */
	public String writeRequest() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
		sb.append("<v:Header />");
		sb.append("<v:Body>");
		writeBody(sb);
		sb.append("</v:Body>");
		sb.append("</v:Envelope>");
		return sb.toString();
	}

	protected void writeBody(StringBuilder sb) {
		if (bodyOut != null) {
			sb.append(escape(bodyOut.toString()));
		}
	}

	/** 解析响应报文，Body 的第一个元素交给 parseBody；SOAP Fault 抛出 IOException */
	public void parseResponse(byte[] response) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response));
		} catch (Exception e) {
			throw new IOException("Invalid SOAP response: " + e.getMessage(), e);
		}
		Element body = firstChildElement(doc.getDocumentElement(), "Body");
		if (body == null) {
			throw new IOException("SOAP response has no Body");
		}
		Element content = firstChildElement(body, null);
		if (content != null && "Fault".equals(localName(content))) {
			Element faultString = firstChildElement(content, "faultstring");
			// kSOAP2 reports a fault as SoapFault, an IOException subclass with faultcode and
			// faultstring fields; this stub throws a plain IOException carrying only the fault
			// text.
			throw new IOException("SOAP Fault: "
					+ (faultString != null ? faultString.getTextContent() : content.getTextContent()));
		}
		parseBody(content);
	}

	protected void parseBody(Element content) {
		bodyIn = content == null ? null : content.getTextContent();
	}

	/** 第一个（指定本地名的）子元素 */
	protected static Element firstChildElement(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (localName == null || localName.equals(localName((Element) n)))) {
				return (Element) n;
			}
		}
		return null;
	}

	protected static String localName(Element e) {
		return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
	}

	protected static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
