// Stand-in for kSOAP2 org.ksoap2.serialization.SoapObject: a named element with ordered named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	protected String namespace;
	protected String name;
	private final List<String> mNames = new ArrayList<String>();
	private final List<Object> mValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		mNames.add(name);
		mValues.add(value);
		return this;
	}

	public int getPropertyCount() {
		return mValues.size();
	}

	public String getPropertyName(int index) {
		return mNames.get(index);
	}

	/** 第 index 个属性：下级元素是 SoapObject，叶子是字符串 */
	public Object getProperty(int index) {
		return mValues.get(index);
	}

	/** 第一个叫 name 的属性；没有时抛出 RuntimeException */
	public Object getProperty(String name) {
		int index = mNames.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return mValues.get(index);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append("{");
		for (int i = 0; i < mValues.size(); i++) {
			sb.append(mNames.get(i)).append("=").append(mValues.get(i)).append("; ");
		}
		return sb.append("}").toString();
	}
}
