/*
 * Searches companies and shows the results with their count. submitForm builds a list URL from the
 * stored user and company ids and the filter values and sends it through PagedObjectApiRequest.
 * listCallback shows the items for request id 0 and shows a dialog on failure or error. The other
 * callbacks close the page, open the filters, or set the search text and menu icons.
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
import com.sydarix.presenter.SubmitView;
import com.sydarix.view.CheckView;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyListPresenter implements SubmitView {

    private Context context;
    private CheckView searchView;
    private ShareCallback companyModel;
    private int pageIndex;
    private boolean hasMore;
    private ResultCallback<PagedList<Company>> listCallback = new ResultCallback<PagedList<Company>>() {
        @Override
        public void onSuccess(int requestId, PagedList<Company> result) {
            // Only request id 0 is handled, and other ids are ignored. A null item list is shown
            // as empty with a count of 0.
            if (requestId == 0) {
                List<Company> data = result.getItems();
                if (data == null) {
                    data = new ArrayList<>();
                }
                searchView.showCompanies(data);
                hasMore = true;
                searchView.showCount(data.size());
            }
        }

        @Override
        public void onFailure(int requestId, String msg) {
            if (requestId == 0) {
                searchView.showDialog(msg);
            } else {
                searchView.showDialog(msg);
            }
        }

        @Override
        public void onError(int requestId, String msg) {
            if (requestId == 0) {
                searchView.showDialog(msg);
            } else {
                searchView.showDialog(msg);
            }
        }
    };

    public SearchCompanyListPresenter(Context context, CheckView searchView) {
        this.context = context;
        this.searchView = searchView;
        companyModel = new PagedObjectApiRequest(listCallback);
        hasMore = true;
        pageIndex = 1;
    }

    @Override
    public void showLoading() {
        searchView.closePage();
    }

    @Override
    public void hideLoading() {
        // Opens the filters with null extras.
        searchView.goToFilters((Bundle) null);
    }

    /**
     * Shows the search text and puts the filter icon on the left menu and the map icon on the
     * right menu.
     */
    @Override
    public void showMessage(String message) {
        searchView.setSearchText(message);
        searchView.setLeftMenu(R.drawable.icon_search_filters, R.string.search_p_list_filters);
        searchView.setRightMenu(R.drawable.icon_search_map, R.string.search_p_list_list);
    }

    /**
     * Resets to page 1 and asks for a page size of 9999, so one page can carry up to 9999
     * companies. Request id 0 matches the only branch listCallback handles.
     */
    @Override
    public void submitForm(
            String keyword, String role, String companyType, String moq, String location, String certification) {
        pageIndex = 1;
        String url = ApiRequestBuilder.getInstance().buildCompanyListRequest(
                UserPrefs.getInstance().getUserId(),
                UserPrefs.getInstance().getCompanyId(),
                keyword, role, companyType, moq, location, certification,
                pageIndex, 9999);
        companyModel.onCode("SearchCompanyList", 0, url);
    }
}
