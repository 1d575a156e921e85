/*
 * Binds Country items to item_location_delete rows that show only the name, with delete taps
 * routed through the base adapter's item-child click listener.
 */
package com.sydarix.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.entity.Country;

/**
 * description: 可删除的国家/地区 adapter
 */
public class LocationDeleteAdapter extends BGAAdapterViewAdapter<Country> {

    public LocationDeleteAdapter(Context context) {
        super(context, R.layout.item_location_delete);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        // Keeps any registration made by the base class, then wires both the delete icon and its
        // surrounding frame, so a tap on either arrives as an item-child click and the listener
        // must treat both ids as delete.
        super.setItemChildListener(helper);
        helper.setItemChildClickListener(R.id.iv_delete);
        helper.setItemChildClickListener(R.id.fl_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Country location) {
        bindItem(helper, position, location);
    }

    protected void bindItem( BGAViewHolderHelper helper, int position, final Country location) {
        helper.setText(R.id.tv_name, location.name);
    }

}
