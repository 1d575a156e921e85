/*
 * Declares changes to a Product list, including positional add and remove, with loading,
 * visibility, enabled and refresh calls.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Product;

import java.util.List;

public interface SelectionView {
    void showLoading();
    void clearList();
    void hideLoading();

    void addItem(Product product);

    void setVisible(boolean flag);

    void refreshList();
    void setEnabled(boolean flag);
    void removeItemAt(Product product, int position);

    /**
     * Receives product ids as a list of Integer rather than as Product objects.
     */
    void showIds(List<Integer> productIdList);

    void addItemAt(Product product, int position);
}
