// Stand-in for kSOAP2 org.ksoap2.serialization.SoapSerializationEnvelope: writes a SoapObject as the body and reads the answer back as SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET 服务：方法元素用默认命名空间，参数随之带上命名空间 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	@Override
	protected void writeBody(StringBuilder sb) {
		if (bodyOut instanceof SoapObject) {
			writeObject(sb, (SoapObject) bodyOut);
		} else {
			super.writeBody(sb);
		}
	}

	private void writeObject(StringBuilder sb, SoapObject so) {
		String tag;
		if (dotNet) {
			tag = so.getName();
			sb.append("<").append(tag).append(" xmlns=\"").append(escape(so.getNamespace())).append("\">");
		} else {
			tag = "n0:" + so.getName();
			sb.append("<").append(tag).append(" xmlns:n0=\"").append(escape(so.getNamespace())).append("\">");
		}
		for (int i = 0; i < so.getPropertyCount(); i++) {
			Object value = so.getProperty(i);
			String name = so.getPropertyName(i);
			if (value instanceof SoapObject) {
				writeObject(sb, (SoapObject) value);
			} else if (value == null) {
				sb.append("<").append(name).append(" i:nil=\"true\" />");
			} else {
				sb.append("<").append(name).append(">").append(escape(value.toString()))
						.append("</").append(name).append(">");
			}
		}
		sb.append("</").append(tag).append(">");
	}

	/** Body 的第一个元素成为 bodyIn：有子元素的元素和空元素是 SoapObject，有文本的叶子元素是它的文本 */
	@Override
	protected void parseBody(Element content) {
		bodyIn = content == null ? null : readObject(content);
	}

	private SoapObject readObject(Element e) {
		SoapObject so = new SoapObject(e.getNamespaceURI(), localName(e));
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) n;
			if (firstChildElement(child, null) != null || child.getTextContent().isEmpty()) {
				so.addProperty(localName(child), readObject(child));
			} else {
				// A leaf's text is stored as a plain String here, where kSOAP2 gives a
				// SoapPrimitive, so casting such a property to SoapPrimitive throws
				// ClassCastException.
				so.addProperty(localName(child), child.getTextContent());
			}
		}
		return so;
	}
}
