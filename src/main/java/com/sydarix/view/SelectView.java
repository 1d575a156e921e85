package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * updateSelection takes an index and a count.
 */
public interface SelectView extends BaseView {

    void setTitle(String title);

    void refreshView();

    void showProducts(List<Product> products);

    void updateSelection(int index, int count);

    void selectRange(int start, int end);

    void setSelectedIndex(int selectedIndex);

    void restoreState(Bundle savedInstanceState);
}
