/*
 * Runs the company search list. submitForm always asks for page 1 with request code 0 and a page
 * size of 9999. The shared callback handles code 0 as a refresh that replaces the list and code 1
 * as a load-more that appends to it, and pageIndex only grows on a non-empty code 1 response. Item
 * taps, the map and the filter actions turn into navigation calls on the view with Bundle
 * arguments.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.entity.Company;
import com.sydarix.entity.PagedList;
import com.sydarix.callback2.ShareCallback;
import com.sydarix.api.request2.PagedObjectApiRequest;
import com.sydarix.presenter.ItemFormView;
import com.sydarix.ui.adapter.CompanyLogoAdapter;
import com.sydarix.view.GroupView;

import java.util.List;

public class SearchCompanyPresenter implements ItemFormView {

    private ResultCallback<PagedList<Company>> listCallback;
    private Context context;
    private GroupView view;
    private ShareCallback request;
    private boolean hasMore;
    private int pageIndex = 1;

    public SearchCompanyPresenter(Context context, GroupView view) {
        // The callback is built before the fields are assigned and only uses the constructor
        // parameters context and view.
        this.listCallback = new ResultCallback<PagedList<Company>>() {
            @Override
            public void onSuccess(int requestCode, PagedList<Company> data) {
                if (requestCode == 0) {
                    List<Company> items = data.getItems();
                    view.clearCompanies();
                    // A null or empty first page clears the list and shows the "no content" hint
                    // with the error icon. A non-empty page shows the items and updates the count.
                    if (items == null || items.size() == 0) {
                        view.showHint(context.getResources().getString(R.string.common_no_content), R.drawable.ic_error);
                    } else {
                        view.showCompanies(items);
                        view.updateCount();
                        hasMore = true;
                    }
                    view.finishRefresh();
                    view.onEmptyList();
                } else if (requestCode == 1) {
                    List<Company> items = data.getItems();
                    // An empty load-more page shows a "no more data" dialog and leaves pageIndex
                    // unchanged.
                    if (items != null && items.size() > 0) {
                        pageIndex++;
                        view.appendCompanies(items);
                    } else {
                        view.showDialog(context.getString(R.string.no_more_data));
                        hasMore = false;
                    }
                    view.finishLoadMore();
                    view.onEmptyList();
                }
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                // onFailure and onError behave the same way. A code 0 failure replaces the list
                // area with the hint and ends the refresh. Any other code shows a dialog and ends
                // load-more.
                if (requestCode == 0) {
                    view.showHint(msg, R.drawable.ic_error);
                    view.finishRefresh();
                } else {
                    view.showDialog(msg);
                    view.finishLoadMore();
                }
            }

            @Override
            public void onError(int requestCode, String msg) {
                if (requestCode == 0) {
                    view.showHint(msg, R.drawable.ic_error);
                    view.finishRefresh();
                } else {
                    view.showDialog(msg);
                    view.finishLoadMore();
                }
            }
        };
        this.context = context;
        this.view = view;
        this.request = new PagedObjectApiRequest(listCallback);
        this.hasMore = true;
    }

    @Override
    public void showEmpty() {
        view.closePage();
    }

    @Override
    public void showMessage(String msg) {
        view.setKeyword(msg);
        view.setLeftButton(R.drawable.icon_search_filters, R.string.search_p_list_filters);
        view.setRightButton(R.drawable.icon_search_map, R.string.search_p_list_map);
    }

    @Override
    public void submitForm(String category, String country, String product, String certification, String keyword, String recommend) {
        // Resets paging before each new search, so the request always asks for page 1.
        pageIndex = 1;
        request.onCode("SearchCompanyList", 0, ApiRequestBuilder.getInstance().buildCompanyListRequest(
                UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId(),
                category, country, product, certification, keyword, recommend, pageIndex, 9999));
    }

    @Override
    public void bindItem(CompanyLogoAdapter adapter, int position) {
        // Position 0 opens nothing, and every other position maps to adapter item position - 1.
        // For example, a tap at position 3 opens item 2.
        if (position != 0) {
            Company company = (Company) adapter.getItem(position - 1);

            Bundle args = new Bundle();
            args.putString("EXTRA_KEY", company.getCompanyID());
            args.putString("EXTRA_KEY2", company.getIsConcern());
            view.openCompanyDetail(args);
        }
    }

    @Override
    public void showHint(String key) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY", key);

        // Opens the map with the given key as its only argument.
        view.openMap(args);
    }

    @Override
    public void hideEmpty() {
        view.openFilters(null);
    }
}
