/*
 * Feeds product search results to a marker view. submitForm sends one request with code 0 for page
 * 1 and a page size of 9999. The callback keeps only UI type 0 items and passes them to
 * showMarkers together with their count. Failures and errors with any code are shown as a dialog,
 * and the other actions close the view, open filters or set up the toolbar.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;
import com.sydarix.callback2.LoginListener;
import com.sydarix.api.request2.ItemDataRequest;
import com.sydarix.presenter.SubmitFormView;
import com.sydarix.view.SelectView;

import java.util.ArrayList;
import java.util.List;

public class SearchProductPresenter implements SubmitFormView {

    private ResultCallback<PagedList<Product>> listCallback;
    private Context context;
    private SelectView view;
    private LoginListener request;
    private boolean hasMore;
    private int pageIndex = 1;

    public SearchProductPresenter(Context context, SelectView view) {
        this.listCallback = new ResultCallback<PagedList<Product>>() {
            @Override
            public void onSuccess(int requestCode, PagedList<Product> data) {
                // Only the code 0 response is handled. A null item list becomes an empty one, so
                // the count shows 0 instead of failing. Only product rows (UI type 0) are counted
                // and pinned, not the "Related suppliers" label and supplier rows.
                if (requestCode == 0) {
                    List<Product> items = new ArrayList<>();
                    if (data.getItems() != null) {
                        for (Product item : data.getItems()) {
                            if (item.getUiType() == 0) {
                                items.add(item);
                            }
                        }
                    }
                    view.showMarkers(items);
                    hasMore = true;
                    view.showCount(items.size());
                }
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                // Both branches show the message as a dialog, whatever the request code.
                if (requestCode == 0) {
                    view.showDialog(msg);
                } else {
                    view.showDialog(msg);
                }
            }

            @Override
            public void onError(int requestCode, String msg) {
                // Same handling as onFailure: a dialog for every request code.
                if (requestCode == 0) {
                    view.showDialog(msg);
                } else {
                    view.showDialog(msg);
                }
            }
        };
        this.context = context;
        this.view = view;
        this.request = new ItemDataRequest(listCallback);
        this.hasMore = true;
    }

    @Override
    public void showLoading() {
        // showLoading closes the view, and hideLoading opens the filters with no arguments.
        view.close();
    }

    @Override
    public void hideLoading() {
        view.goToFilters(null);
    }

    @Override
    public void showMessage(String msg) {
        // Puts the keyword in the view, with filters on the right menu and the list option on the
        // left menu.
        view.setKeyword(msg);
        view.setRightMenu(R.drawable.icon_search_filters, R.string.search_p_list_filters);
        view.setLeftMenu(R.drawable.icon_search_map, R.string.search_p_list_list);
    }

    @Override
    public void submitForm(String category, String country, String product, String certification, String keyword, String recommend) {
        // Resets paging, then sends a product list search with request code 0, the only code the
        // callback acts on when it succeeds.
        pageIndex = 1;
        request.onCode("SearchProductList", 0, ApiRequestBuilder.getInstance().buildProductListRequest(
                UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId(),
                category, country, product, certification, keyword, recommend, pageIndex, 9999));
    }
}
