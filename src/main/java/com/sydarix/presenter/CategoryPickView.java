/*
 * Declares loading, message, clear and refresh calls, plus the display of one SelectableOption
 * category.
 */
package com.sydarix.presenter;

import com.sydarix.entity.SelectableOption;

public interface CategoryPickView {
    void showLoading();

    void showCategory(SelectableOption selectableOption);

    void showMessage(String message);

    void clearList();

    void refreshList();

    void hideLoading();
}
