package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * Drafts and state each have their own save and restore pair.
 */
public interface ListSelectView extends BaseView {

    void setTitle(String title);

    void refreshList();

    void initList();

    void clearList();

    void expandAll();

    void saveDraft(Bundle outState);

    void saveState(Bundle outState);

    void restoreDraft(Bundle savedInstanceState);

    void restoreState(Bundle savedInstanceState);

    void setItemTitle(String title, int index);

    void showProducts(List<Product> products);

    void appendProducts(List<Product> products);

    void showEmpty();

    void hideEmpty();
}
