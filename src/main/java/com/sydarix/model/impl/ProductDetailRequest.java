/*
 * All loading behaviour comes from ItemRequest. The constructor only hands ItemRequest the
 * callback that receives the loaded Product, and the class adds the ProductDetailModel type.
 */
package com.sydarix.model.impl;

import com.sydarix.api.request2.ItemRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.entity.Product;
import com.sydarix.model.ProductDetailModel;

/**
 * Loads one product (Product_Info) for the detail screen.
 */
public class ProductDetailRequest extends ItemRequest implements ProductDetailModel {

    public ProductDetailRequest(ResultCallback<Product> callback) {
        super(callback);
    }
}
