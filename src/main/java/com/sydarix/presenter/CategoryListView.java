/*
 * Declares list display of Country items through showCompanies and SelectableOption items through
 * showCategories, alongside loading, clear and refresh calls.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Country;
import com.sydarix.entity.SelectableOption;

import java.util.List;

/**
 * Extends BaseView, so implementors must also provide start().
 */
public interface CategoryListView extends BaseView {
    void showLoading();
    void showCompanies(List<Country> items);

    void showCategories(List<SelectableOption> items);

    void refreshList();
    void hideLoading();
    void clearList();
}
