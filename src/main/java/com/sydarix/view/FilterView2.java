package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Country;
import com.sydarix.entity.SelectableOption;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The filter screen: the chosen categories and buyer locations, the three sort options, and the
 * result sent back to the search screen.
 */
public interface FilterView2 extends BaseView {

    void restoreTabState(int resultCode, Bundle extras);

    void restoreState(Bundle extras);

    void saveState(Bundle extras);

    void showFilterOptions(List<SelectableOption> options);

    void showSortOptions(List<Country> options);

    void setExpanded(boolean expanded);

    void setSelectAll(boolean expanded);

    void setMultiSelect(boolean multiSelect);

    List<SelectableOption> getSelectedOptions();

    List<Country> getSortOptions();

    int getSelectedIndex();
}
