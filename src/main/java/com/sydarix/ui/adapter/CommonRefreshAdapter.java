/*
 * Lists Moment items in item_text rows, putting each item's company name into the tv_text view.
 */
package com.sydarix.ui.adapter;

import com.github.obsessive.library.adapter.recyclerview.ViewHolder;
import com.github.obsessive.library.adapter.recyclerview.base.CommonBaseAdapter;
import com.sydarix.R;
import com.sydarix.entity.Moment;

public class CommonRefreshAdapter extends CommonBaseAdapter<Moment> {

    /**
     * Only subclasses or same-package code can create it. It passes null for both leading base
     * arguments and false for the flag.
     */
    protected CommonRefreshAdapter() {
        super(null, null, false);
    }

    @Override
    protected void convert(ViewHolder holder, Moment item) {
        bindCompanyName(holder, item);
    }

    /**
     * Subclasses can override this to change the row binding while keeping convert.
     */
    protected void bindCompanyName(final ViewHolder holder, Moment company) {
        holder.setText(R.id.tv_text, company.getCompanyName());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_text;
    }
}
