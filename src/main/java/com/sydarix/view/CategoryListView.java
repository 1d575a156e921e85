/*
 * Besides the list calls, it exposes the chosen categories, a category id and the multi-select
 * mode through getters. Refresh and load-more indicators stop through separate calls.
 */
package com.sydarix.view;

import com.sydarix.entity.SelectableOption;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The sub-category picker: searchable, single or multiple choice, sent back on finish.
 */
public interface CategoryListView extends BaseView {

    void startRefreshing();

    void stopRefreshing();

    void stopLoadingMore();

    void closePage();

    void showCategories(List<SelectableOption> categories);

    void appendCategories(List<SelectableOption> categories);

    void notifyDataChanged();

    void postEvent(int eventCode, Object data);

    List<SelectableOption> getSelectedCategories();

    String getCategoryAId();

    boolean isMultiSelect();
}
