/*
 * Fills the shared address drop-down with districts, taking each row's label from Area.getArea().
 */
package tsou.lib.adapter;

import android.content.Context;

import java.util.List;

import tsou.lib.bean.address.Area;

/**
 * 收货地址的区县下拉列表
 */
public class AreaAdapter extends AddressNameAdapter<Area> {

	public AreaAdapter(Context context, List<Area> list) {
		super(context, list);
	}

	@Override
	protected String getName(Area item) {
		return item.getArea();
	}
}
