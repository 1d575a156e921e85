/*
 * Declares the same six methods as CategoryPickView, so a single implementor can satisfy both
 * interfaces.
 */
package com.sydarix.presenter;

import com.sydarix.entity.SelectableOption;

public interface CategoryView {
    void showLoading();

    void showCategory(SelectableOption selectableOption);

    void showMessage(String message);

    void clearList();

    void refreshList();

    void hideLoading();
}
