package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.cache.CacheEntry;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * saveState/restoreState and saveSelection/restoreSelection are separate pairs, and each takes a
 * Bundle.
 */
public interface SelectionView extends BaseView {

    void showEntries(List<CacheEntry> entries);

    void selectAll();

    void clearSelection();

    void confirmSelection();

    void cancelSelection();

    void saveState(Bundle outState);

    void saveSelection(Bundle outState);

    void restoreState(Bundle savedInstanceState);

    void restoreSelection(Bundle savedInstanceState);

}
