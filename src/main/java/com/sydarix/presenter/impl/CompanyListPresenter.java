/*
 * Takes a non-empty list of contacts, gives each one a section letter taken from the pinyin of its
 * company name, and passes the same list object to view.showResults. Null or empty input is
 * ignored, and the view is not called.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.entity.Contact;
import com.sydarix.presenter.CandidateSetView;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.view.ResultView;

import java.util.List;

/**
 * Presentation layer controller to decide model-view and view-model logic
 */
public class CompanyListPresenter implements CandidateSetView {
    private Context context;
    private ResultView view;

    private PinyinHelper pinyinHelper;

    public CompanyListPresenter(Context context, ResultView view) {
        this.context = context;
        this.view = view;

        pinyinHelper = PinyinHelper.getInstance();
    }

    @Override
    public void showCandidates(final List<Contact> results) {
        if (results == null || results.size() == 0) {
            return;
        }

        assignSortLetters(results);
        view.showResults(results);
    }

    /**
     * Mutates the contacts in place. The first character of toPinyin's result is uppercased; an
     * A–Z letter becomes the sort letter and anything else becomes '#', so a pinyin starting with
     * '3' yields '#'.
     */
    private void assignSortLetters(final List<Contact> filterDataList) {
        for (Contact person : filterDataList) {
            String pinyin = pinyinHelper.toPinyin(person.getfCompanyName());
            String sortLetters = pinyin.substring(0, 1).toUpperCase();

            if (sortLetters.matches("[A-Z]")) {
                person.setSortLetters(sortLetters.toUpperCase());
            } else {
                person.setSortLetters("#");
            }
        }
    }
}
