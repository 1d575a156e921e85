/*
 * Declares add, update and remove calls for ProductInfo items, plus loading toggles.
 */
package com.sydarix.presenter;

import com.sydarix.entity.ProductInfo;

public interface CrudView {
    void removeItem(ProductInfo productInfo);
    void updateItem(ProductInfo productInfo);
    void showLoading();
    void addItem(ProductInfo productInfo);
    void hideLoading();
}
