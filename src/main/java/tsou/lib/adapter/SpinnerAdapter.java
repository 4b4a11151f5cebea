package tsou.lib.adapter;

import android.content.Context;

import java.util.List;

import tsou.lib.bean.address.Province;

/**
 * 收货地址的省份下拉列表
 */
public class SpinnerAdapter extends AddressNameAdapter<Province> {

	public SpinnerAdapter(Context context, List<Province> list) {
		super(context, list);
	}

	@Override
	protected String getName(Province item) {
		return item.getProvince();
	}
}
