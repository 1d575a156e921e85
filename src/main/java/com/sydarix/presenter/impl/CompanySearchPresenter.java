/*
 * Lets the user pick a company. A non-empty typed name triggers a server search, and the results
 * go to the view. The screen ends with a result Intent either when a listed company is chosen or
 * when a typed name matches no listed company. Every result carries the name under EXTRA_KEY and
 * the company id under EXTRA_KEY2, with an empty id for a free-typed name.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sydarix.callback.ResultCallback;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.Company;
import com.sydarix.presenter.ContactListView;
import com.sydarix.callback2.SelectCallback;
import com.sydarix.api.request2.ListApiRequest;
import com.sydarix.view.ListView2;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchPresenter implements ContactListView {

    private Context context;
    private ListView2 view;
    private SelectCallback companyService;

    public CompanySearchPresenter(Context context, ListView2 view) {
        this.context = context;
        this.view = view;

        companyService = new ListApiRequest(companyListCallback);
    }

    @Override
    public void showContacts(String title, List<Company> companies) {

        // Finishes only when the text is non-empty and equals no listed company name exactly
        // (case-sensitive); a matching name leaves the screen open.
        if (!TextUtils.isEmpty(title) && !containsCompany(title, companies)) {

            Intent data = new Intent();
            data.putExtra("EXTRA_KEY", title);
            data.putExtra("EXTRA_KEY2", "");
            view.finishWithResult(data);
        }
    }

    @Override
    public void addContact(Company contact) {
        Intent data = new Intent();
        data.putExtra("EXTRA_KEY", contact.getCompanyName());
        data.putExtra("EXTRA_KEY2", contact.getCompanyID());
        view.finishWithResult(data);
    }

    @Override
    public void showNotice(String userId, String companyNmae) {

        if (!TextUtils.isEmpty(companyNmae)) {

            // No search is sent for an empty name. Type 0 is passed, and companyListCallback
            // ignores the type.
            companyService.onCode("GetCompany", 0, ApiRequestBuilder.getInstance().buildCompanySearchRequest(userId,
                companyNmae, 9999));
        }
    }

    @Override
    public void clearContacts() {
        String title = view.getKeyword();

        // Same rule as showContacts, but the keyword and companies are read from the view.
        if (!TextUtils.isEmpty(title) && !containsCompany(title, view.getCompanies())) {

            Intent data = new Intent();
            data.putExtra("EXTRA_KEY", title);
            data.putExtra("EXTRA_KEY2", "");
            view.finishWithResult(data);
        }
    }

    /**
     * Linear scan using String.equals; an empty list gives false.
     */
    private boolean containsCompany(String title, List<Company> companies) {

        boolean result = false;
        for (Company company : companies) {
            if (title.equals(company.getCompanyName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    private ResultCallback<List<Company>> companyListCallback = new ResultCallback<List<Company>>() {

        @Override
        public void onSuccess(int type, List<Company> data) {
            List<Company> companies = data;

            // A null result is shown as an empty list.
            if (companies == null) {
                companies = new ArrayList<>();
            }
            view.showCompanies(companies);
        }

        @Override
        public void onFailure(int code, String data) {
            view.showDialog(data);
        }

        @Override
        public void onError(int statusCode, String data) {
            view.showDialog(data);
        }
    };

}
