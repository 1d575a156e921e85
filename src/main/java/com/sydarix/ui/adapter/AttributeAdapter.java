/*
 * Read-only rows that show each Attribute's name and value in two text views; fillData casts every
 * element, so the data list must hold only Attribute objects.
 */
package com.sydarix.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.entity.Attribute;

public class AttributeAdapter extends BGAAdapterViewAdapter {

	public AttributeAdapter(Context context) {
		super(context, R.layout.item_attribute);
	}

	@Override
	public void fillData(BGAViewHolderHelper helper, int position, Object object) {
		bindAttribute(helper, position, (Attribute) object);
	}

	/**
	 * Fields are read directly, not through the getters.
	 */
	public void bindAttribute(BGAViewHolderHelper helper, int position, Attribute attribute) {
		helper.setText(R.id.tv_name, attribute.name);
		helper.setText(R.id.tv_value, attribute.value);
	}

}
