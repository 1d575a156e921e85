/*
 * A non-empty contact list gets sort letters from the first pinyin character of each user name and
 * is passed to view.showItems. Null or empty input is ignored.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.entity.Contact;
import com.sydarix.presenter.CandidateSetListView;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.view.ItemListView;

import java.util.List;

/**
 * Presentation layer controller to decide model-view and view-model logic
 */
public class UserListPresenter implements CandidateSetListView {
    private Context context;
    private ItemListView view;

    private PinyinHelper pinyinHelper;

    public UserListPresenter(Context context, ItemListView view) {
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
        view.showItems(results);
    }

    /**
     * Mutates the contacts in place: an uppercased first pinyin character in A–Z is kept and
     * anything else becomes '#'. For example, a pinyin starting with a digit gets '#'.
     */
    private void assignSortLetters(final List<Contact> filterDataList) {
        for (Contact employee : filterDataList) {
            String pinyin = pinyinHelper.toPinyin(employee.getfUserName());
            String sortLetters = pinyin.substring(0, 1).toUpperCase();

            if (sortLetters.matches("[A-Z]")) {
                employee.setSortLetters(sortLetters.toUpperCase());
            } else {
                employee.setSortLetters("#");
            }
        }
    }
}
