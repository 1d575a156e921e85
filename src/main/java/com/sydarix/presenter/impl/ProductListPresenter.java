/*
 * Loads pages of one company's products into a paged list view and handles the view's select-all,
 * add and done actions. loadPage builds the list URL from the view's company, user and keyword and
 * sends it through StatusApiRequest with the caller's request id. This presenter is the callback,
 * and that id decides whether a result replaces the list or extends it.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;
import com.sydarix.callback2.SelectListener;
import com.sydarix.api.request2.StatusApiRequest;
import com.sydarix.presenter.PageContentView;
import com.sydarix.view.PagedView;

public class ProductListPresenter implements PageContentView,
        ResultCallback<PagedList<Product>> {


    private Context context;
    private PagedView productListView;
    private SelectListener productListModel;

    public ProductListPresenter(Context context, PagedView productListView) {
        this.context = context;
        this.productListView = productListView;
        productListModel = new StatusApiRequest(this);
    }

    /**
     * Request id 0 is the first page and 1 is a further page; any other id only hides loading.
     */
    @Override
    public void onSuccess(int requestId, PagedList<Product> products) {
        productListView.hideLoading();
        if (requestId == 0) {
            productListView.showFirstPage(products);
        } else if (requestId == 1) {
            productListView.showMorePage(products);
        }
    }

    @Override
    public void onFailure(int requestId, String msg) {
        productListView.hideLoading();
        // Every failure shows the empty-list text; the failure message is not shown.
        productListView.showErrorCode(context.getString(R.string.product_list_empty_list),
                R.drawable.icon_empty_home_all);
    }

    @Override
    public void onError(int requestId, String msg) {
        productListView.hideLoading();
        productListView.showDialog(msg);
    }

    /**
     * Pages hold 10 items each, and the loading toast is shown only when inView is false.
     */
    @Override
    public void loadPage(String module, int requestId, int page, boolean inView) {
        productListView.hideLoading();
        if (!inView) {
            productListView.showToast2(context.getResources().getString(R.string.loading));
        }
        String url = ApiRequestBuilder.getInstance().buildCompanyProductListRequest(
                productListView.getCurrentCompanyId(), productListView.getCurrentUserId(), productListView.getSearchKeyword(),
                page, 10);
        productListModel.onCode(module, requestId, url);
    }

    /**
     * Returns the currently selected products to the caller.
     */
    @Override
    public void showContent() {
        productListView.finishWithProducts(productListView.getSelectedProducts());
    }

    /**
     * Opens the add-product screen titled as a new product.
     */
    @Override
    public void hideContent() {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_TITLE", context.getResources().getString(R.string.text_holder_new_product));
        productListView.goToAddProduct(extras);
    }

    @Override
    public void refreshContent() {
        // Toggles select-all, storing the new check state before the rows follow it.
        if (productListView.isSelectAllChecked()) {
            productListView.setSelectAllChecked(false);
            productListView.deselectAllProducts();
        } else {
            productListView.setSelectAllChecked(true);
            productListView.selectAllProducts();
        }
    }

    /**
     * Starts by loading the first page, then sets the add-product icon.
     */
    @Override
    public void start() {
        productListView.loadFirstPage();
        //add button drawable
        productListView.setAddProductIcon(R.drawable.icon_add_product);
    }
}
