/*
 * Shows each SelectableOption as a one-text row with its value; fillData casts every element, so
 * only SelectableOption items may be added.
 */
package com.sydarix.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.entity.SelectableOption;

public class CategoryAdapter extends BGAAdapterViewAdapter {

	public CategoryAdapter(Context context) {
		super(context, R.layout.item_category_a);
	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, Object item) {
		bindCategory(helper, position, (SelectableOption) item);
	}

	protected void bindCategory(BGAViewHolderHelper helper, int position, SelectableOption category) {
		helper.setText(R.id.tv_name, category.value);
	}

}
