/*
 * Lists products by name, with a delete button on each row that is registered as a child-click
 * target so the base adapter's listener can react to it by view id.
 */
package com.sydarix.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.entity.Product;

public class ProductDeleteAdapter extends BGAAdapterViewAdapter<Product> {

    public ProductDeleteAdapter(Context context) {
        super(context, R.layout.item_product_delete);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
        helper.setItemChildClickListener(R.id.iv_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Product model) {
        bindProduct(helper, position, model);
    }

    protected void bindProduct(BGAViewHolderHelper helper, int position, Product product) {
        helper.setText(R.id.tv_name, product.getProductName());
    }
}
