package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The product search results: the search box, the result list with its count, and the filter and
 * map buttons.
 */
public interface ListSelectView extends BaseView {

    void closePage();

    void setSearchText(String text);

    void setProducts(List<Product> products);

    void updateCount();

    void appendProducts(List<Product> products);

    void onLoadStateChanged(String state, int color);

    void onNoData();

    void stopRefreshing();

    void stopLoadingMore();

    void goToProductDetail(Bundle bundle);

    void goToCompanyDetail(Bundle bundle);

    void clearProducts();

    void goToProductMap(Bundle bundle);

    void goToFilters(Bundle bundle);
}
