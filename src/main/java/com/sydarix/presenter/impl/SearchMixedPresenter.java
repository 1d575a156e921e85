/*
 * Runs a mixed product and company search list. submitForm always requests page 1 of the product
 * list with code 0 and a page size of 9999. The callback treats code 0 as a refresh that replaces
 * the results and code 1 as a load-more that appends to them. Tapped rows are routed by their UI
 * type to a company or product detail page, and the map and filter actions only navigate.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;
import com.sydarix.callback2.LoginListener;
import com.sydarix.api.request2.ItemDataRequest;
import com.sydarix.presenter.FormListView;
import com.sydarix.ui.adapter.SearchResultAdapter;
import com.sydarix.view.ListSelectView;

import java.util.List;

public class SearchMixedPresenter implements FormListView {

    private ResultCallback<PagedList<Product>> listCallback;
    private Context context;
    private ListSelectView view;
    private LoginListener request;
    private boolean hasMore;
    private int pageIndex = 1;

    public SearchMixedPresenter(Context context, ListSelectView view) {
        this.listCallback = new ResultCallback<PagedList<Product>>() {
            @Override
            public void onSuccess(int requestCode, PagedList<Product> data) {
                // For a first page, the results are cleared first. Empty or null items show the
                // "no content" state. The count is updated and the refresh ends either way.
                if (requestCode == 0) {
                    List<Product> items = data.getItems();
                    view.clearProducts();
                    if (items == null || items.size() == 0) {
                        view.onLoadStateChanged(context.getResources().getString(R.string.common_no_content), R.drawable.ic_error);
                    } else {
                        view.setProducts(items);
                        hasMore = true;
                    }
                    view.updateCount();
                    view.stopRefreshing();
                    view.onNoData();
                } else if (requestCode == 1) {
                    List<Product> items = data.getItems();
                    // Only a non-empty load-more page moves pageIndex forward. An empty one shows
                    // "no more data" instead.
                    if (items != null && items.size() > 0) {
                        pageIndex++;
                        view.appendProducts(items);
                    } else {
                        view.showDialog(context.getString(R.string.no_more_data));
                        hasMore = false;
                    }
                    view.stopLoadingMore();
                    view.onNoData();
                }
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                if (requestCode == 0) {
                    // A first-page failure replaces the content with an error screen. Later pages
                    // toast instead, keeping loaded rows visible.
                    view.onLoadStateChanged(msg, R.drawable.ic_error);
                    view.stopRefreshing();
                } else {
                    view.showDialog(msg);
                    view.stopLoadingMore();
                }
            }

            @Override
            public void onError(int requestCode, String msg) {
                // Same handling as onFailure.
                if (requestCode == 0) {
                    view.onLoadStateChanged(msg, R.drawable.ic_error);
                    view.stopRefreshing();
                } else {
                    view.showDialog(msg);
                    view.stopLoadingMore();
                }
            }
        };
        this.context = context;
        this.view = view;
        this.request = new ItemDataRequest(listCallback);
        this.hasMore = true;
    }

    @Override
    public void showEmpty() {
        view.closePage();
    }

    @Override
    public void showMessage(String msg) {
        view.setSearchText(msg);
    }

    @Override
    public void submitForm(String category, String country, String product, String certification, String keyword, String recommend) {
        // Resets paging, then sends a product list search with request code 0 for page 1.
        pageIndex = 1;
        request.onCode("SearchProductList", 0, ApiRequestBuilder.getInstance().buildProductListRequest(
                UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId(),
                category, country, product, certification, keyword, recommend, pageIndex, 9999));
    }

    @Override
    public void bindItem(SearchResultAdapter adapter, int position) {
        // Position 0 is skipped and row n maps to item n - 1. A UI type of 2 opens the company by
        // companyId, 0 opens the product by productId, and any other type does nothing.
        if (position != 0) {
            Product product = adapter.getItemAt(position - 1);

            Bundle args;

            if (product.getUiType() == 2) {
                args = new Bundle();
                args.putString("EXTRA_KEY", product.getCompanyId());

                view.goToCompanyDetail(args);
            } else if (product.getUiType() == 0) {
                args = new Bundle();
                args.putString("EXTRA_KEY", product.getProductId());

                view.goToProductDetail(args);
            }
        }
    }

    @Override
    public void showHint(String key) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY", key);

        // Opens the product map with the key as its only argument.
        view.goToProductMap(args);
    }

    @Override
    public void hideEmpty() {
        view.goToFilters(null);
    }
}
