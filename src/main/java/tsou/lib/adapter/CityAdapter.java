/*
 * Fills the shared address drop-down with cities, taking each row's label from City.getCity().
 */
package tsou.lib.adapter;

import android.content.Context;

import java.util.List;

import tsou.lib.bean.address.City;

/**
 * 收货地址的城市下拉列表
 */
public class CityAdapter extends AddressNameAdapter<City> {

	public CityAdapter(Context context, List<City> list) {
		super(context, list);
	}

	@Override
	protected String getName(City item) {
		return item.getCity();
	}
}
