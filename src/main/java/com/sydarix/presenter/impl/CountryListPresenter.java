/*
 * Loads countries from the server using the view's current keyword. Each country is tagged with an
 * uppercase initial taken from its pinyin form, the list is sorted, and the view shows it. Picking
 * a country finishes with its name. The sorted list is stored in the countries field after each
 * successful load. Both public triggers send the same request; hideProgress first shows a wait
 * toast.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.Country;
import com.sydarix.presenter.CompanyInfoView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.callback2.ToggleListener;
import com.sydarix.api.request2.EntityListFetchRequest;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.ui.common.text.SortLetterComparator;
import com.sydarix.view.IntentListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryListPresenter extends BasePresenter<IntentListView> implements
    CompanyInfoView {

    ToggleListener countryService;
    private PinyinHelper characterParser;
    private SortLetterComparator pinyinComparator;
    private ResultCallback<List<Country>> countryListCallback = new ResultCallback<List<Country>>() {

        @Override
        public void onSuccess(int type, List<Country> data) {

            view.hideLoading();

            List<Country> countries = data;

            // A null result becomes an empty list, so sorting and display still run.
            if (countries == null) {
                countries = new ArrayList<>();
            }

            // Sort letters are set first, then the list is sorted in place with pinyinComparator
            // before being stored and shown.
            assignSortLetters(countries);

            Collections.sort(countries, pinyinComparator);
            CountryListPresenter.this.countries = countries;

            view.showCountries(countries);
        }

        @Override
        public void onFailure(int code, String data) {

            view.hideLoading();
            view.showDialog(data);
        }

        @Override
        public void onError(int statusCode, String data) {

            view.hideLoading();
            view.showDialog(data);
        }
    };

    private List<Country> countries;


    public CountryListPresenter(Context context, IntentListView view) {
        super(context, view);

        this.characterParser = PinyinHelper.getInstance();
        this.pinyinComparator = new SortLetterComparator();
        this.countryService = new EntityListFetchRequest(countryListCallback);
    }

    @Override
    public void showCompanyInfo(Country data) {

        Intent result = new Intent();
        // Only the country name is returned, under EXTRA_KEY.
        result.putExtra("EXTRA_KEY", data.name);
        view.finishWithResult(result);
    }

    @Override
    public void showEmptyView() {
        requestCountryList();
    }

    @Override
    public void hideProgress() {
        view.showToast2(getStringRes(R.string.please_wait));
        requestCountryList();
    }

    private void requestCountryList() {

        // The keyword is read from the view at request time; "9999" is passed as a string.
        countryService.onCode("GetCountryList", 0, ApiRequestBuilder.getInstance().buildCountrySearchRequest(view.getKeyword(),
            "9999"));
    }

    private void assignSortLetters(List<Country> results) {

        if (results != null) {
            for (int i = 0; i < results.size(); i++) {

                // Uses the first character of the pinyin text, uppercased: a pinyin starting with
                // "z" gets "Z", and one starting with a digit gets "#".
                String getSortLetters = characterParser.toPinyin(results.get(i).getName());
                String sortKey = getSortLetters.substring(0, 1).toUpperCase();

                if (sortKey.matches("[A-Z]")) {
                    results.get(i).setSortLetters(sortKey.toUpperCase());
                } else {
                    results.get(i).setSortLetters("#");
                }
            }
        }
    }
}
