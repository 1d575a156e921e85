package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.SelectableOption;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The main category list: searchable, pull to refresh; a tap opens the sub-categories.
 */
public interface FilterListView extends BaseView {

    void startRefreshing();

    void stopRefreshing();

    void stopLoadingMore();

    void closePage();

    void showCategories(List<SelectableOption> categories);

    void appendCategories(List<SelectableOption> categories);

    void openCategoryList(Bundle extras);

    boolean isMultiSelect();
}
