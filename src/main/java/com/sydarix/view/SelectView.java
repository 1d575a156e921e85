package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The product search map: the search box, the products as map markers with their count, and the
 * filter button.
 */
public interface SelectView extends BaseView {

    void close();

    void setKeyword(String keyword);

    void showMarkers(List<Product> products);

    void showCount(int count);

    void setLeftMenu(int drawableId, int textId);

    void setRightMenu(int drawableId, int textId);

    void goToFilters(Bundle extras);
}
