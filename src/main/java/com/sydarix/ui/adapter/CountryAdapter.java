/*
 * Binds Country items to item_country rows that show the name and a check box mirroring the
 * checked field, and finds the first row for an index letter.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.entity.Country;

/**
 * description: 国家listview 适配器
 */
public class CountryAdapter extends BGAAdapterViewAdapter<Country> {

    public CountryAdapter(Context context) {
        super(context, R.layout.item_country);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Country country) {
        bindItem(helper, position, country);
    }

    protected void bindItem(BGAViewHolderHelper  helper, int position, final Country country) {
        helper.setText(R.id.tv_name, country.name);
        ((CheckBox) helper.getView(R.id.ckb_flag)).setChecked(country.checked);
    }

    /**
     * Scans mDatas for the first country whose upper-cased first sort letter equals section, e.g.
     * 67 ('C') finds the first entry starting with "c" or "C". Returns -1 when none match. Sort
     * letters must be non-empty.
     */
    public int getPositionForLetter(final int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
