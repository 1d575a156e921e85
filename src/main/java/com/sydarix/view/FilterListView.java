package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.SelectableOption;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * Shaped like CategoryListView, but adds restoreState and has no getKeyword or getOptions.
 */
public interface FilterListView extends BaseView {

    void refreshList();

    void clearOptions();

    boolean isMultiSelect();

    void clearList();

    void showOptions(List<SelectableOption> options);

    void showEmpty();

    void appendOptions(List<SelectableOption> options);

    void restoreState(Bundle savedInstanceState);
}
