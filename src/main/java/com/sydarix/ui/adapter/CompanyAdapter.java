/*
 * Binds Company models into rows of the item_sample_company layout, showing the company name and a
 * location line with a sized pin icon on its left.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.Company;

public class CompanyAdapter extends BGAAdapterViewAdapter {

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Object model) {
        // Each model must be a Company; any other type fails the cast with ClassCastException.
        bindCompany(viewHolderHelper, position, (Company) model);
    }

    /**
     * 在构造器中把item的布局id设置进父类BGAAdapterViewAdapter
     */
    public CompanyAdapter(Context context) {
        super(context, R.layout.item_sample_company);
    }

    protected void bindCompany(BGAViewHolderHelper viewHolderHelper, int position, Company company) {
        viewHolderHelper.setText(R.id.tv_name, company.getCompanyName());
        TextView location = viewHolderHelper.getTextView(R.id.tv_location);
        location.setText(company.getLocation());
        location.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.split_padding));
        Drawable left = DrawableUtils.loadSizedDrawable(mContext, R.drawable.icon_location_logo, R.dimen
                .location_icon_width, R.dimen.location_icon_height);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's bounds
        // as they are; the padding set above is the gap between icon and text.
        location.setCompoundDrawables(left, null, null, null);
    }


}
