package com.sydarix.view;

import com.sydarix.entity.SelectableOption;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * FilterPresenter implements the CategoryListView in the presenter package, not this one.
 */
public interface CategoryListView extends BaseView{

    void refreshList();

    boolean isMultiSelect();

    void clearList();

    void showOptions(List<SelectableOption> options);

    void showEmpty();

    void hideEmpty();

    void appendOptions(List<SelectableOption> options);

    void clearOptions();

    String getKeyword();

    List<SelectableOption> getOptions();

    void showItem(int position, Object item);
}
