/*
 * Shows a company's products in item_company_product rows with a logo, name, tag and detail. A
 * delete button appears when the stored company id matches the listed company and the user is an
 * admin. Clicks on that button go through the base adapter's child-click mechanism.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.adapter.recyclerview.ViewHolder;
import com.github.obsessive.library.adapter.recyclerview.base.CommonBaseAdapter;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.Product;

public class CompanyProductAdapter extends CommonBaseAdapter<Product> {

    private String currentUserId;
    private String companyId;
    private boolean canManage;

	public CompanyProductAdapter(Context context, String companyId) {
		super(context, null, true);
        this.companyId = companyId;
        // Both values are read from UserPrefs once, so prefs changes after construction do not
        // affect rows.
        this.currentUserId = UserPrefs.getInstance().getCompanyId();
        this.canManage = UserPrefs.getInstance().isAdmin();
    }

    @Override
    protected void setItemChildClickListener(ViewHolder holder) {
        super.setItemChildClickListener(holder);
        // Adds tv_delete to the child-click targets after the base registration runs.
        holder.setItemChildClickListener(R.id.tv_delete);
    }

    @Override
	protected void convert(ViewHolder holder, Product item) {
		bindProduct(holder, item);
	}

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_company_product;
    }

    protected void bindProduct(ViewHolder holder, Product product) {
        // Turning recycling off means each holder is bound to a single row and is not reused.
        holder.setIsRecyclable(false);
        // The icon_product placeholder shows while the image loads.
        Glide.with(mContext)
                .load(product.getMdrawing())
                .placeholder(R.drawable.icon_product)
                .into(holder.getImageView(R.id.iv_logo));
        holder.setText(R.id.tv_name, product.getProductName());
        holder.setText(R.id.tv_tag, product.getTag());
        holder.setText(R.id.tv_detail, product.getDetail());
        // the delete button is only offered for the own company when allowed to manage it
        if (currentUserId.equals(companyId) && canManage) {
            // Puts the refuse icon to the right of the delete text, sized by
            // moment_smallest_img_size.
            holder.setVisibility(R.id.tv_delete, View.VISIBLE);
            holder.getTextView(R.id.tv_delete)
                    .setCompoundDrawables(null, null, DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_contact_refuse,
                            R.dimen.moment_smallest_img_size), null);
        } else {
            holder.setVisibility(R.id.tv_delete, View.GONE);
        }

    }
}
