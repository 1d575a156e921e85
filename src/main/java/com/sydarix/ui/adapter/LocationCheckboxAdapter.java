/*
 * Binds Country items to item_location_checkbox rows, showing the name and a cb_flag check box
 * that mirrors the checked field.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.entity.Country;

/**
 * description: 国家/地区 checkbox adapter
 */
public class LocationCheckboxAdapter extends BGAAdapterViewAdapter<Country> {

    public LocationCheckboxAdapter(Context context) {
        super(context, R.layout.item_location_checkbox);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Country location) {
        bindItem(helper, position, location);
    }

    protected void bindItem( BGAViewHolderHelper helper, int position, final Country location) {
        // The check box is reset on every bind so a recycled row never keeps another item's tick.
        // Nothing in this adapter writes a toggle back to the Country.
        helper.setText(R.id.tv_name, location.name);
        ((CheckBox) helper.getView(R.id.cb_flag)).setChecked(location.checked);
    }

}
