/*
 * Products arrive as PagedList<Product>, with the first page and later pages through separate
 * calls. The selection is read back with getSelectedProducts and passed to finishWithProducts. The
 * select-all box has its own setter and getter, apart from the select and deselect actions.
 */
package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The product picker: pages of the company's products with check boxes, select-all, add-product
 * and save.
 */
public interface PagedView extends BaseView {

    void loadFirstPage();

    void showFirstPage(PagedList<Product> pagedList);

    void showMorePage(PagedList<Product> pagedList);

    List<Product> getSelectedProducts();

    void finishWithProducts(List<Product> products);

    void setAddProductIcon(int resource);

    void setSelectAllChecked(boolean checked);

    void goToAddProduct(Bundle extras);

    void selectAllProducts();

    void deselectAllProducts();

    String getCurrentCompanyId();

    String getCurrentUserId();

    String getSearchKeyword();

    boolean isSelectAllChecked();
}
