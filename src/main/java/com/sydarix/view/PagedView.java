package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * appendPage and showPage take a PagedList, while showProducts takes a plain List.
 */
public interface PagedView extends BaseView {

    void setPage(int page);

    void setLoadingMore(boolean loadingMore);

    boolean isLoadingMore();

    void refreshList();

    List<Product> getProducts();

    void clearList();

    void showEmpty();

    String getKeyword();

    String getCategory();

    String getLocation();

    void showProducts(List<Product> data);

    void appendPage(PagedList<Product> page);

    void showPage(PagedList<Product> page);

    void restoreState(Bundle savedInstanceState);
}
