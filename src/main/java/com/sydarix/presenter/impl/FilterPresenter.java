/*
 * Bridges the filter screen and RecorderPrefs. refreshList reads the selected radio id and the
 * chosen categories and locations from FilterView2, encodes them as "0"/"1" flags and comma-joined
 * strings in a Bundle for restoreTabState, and saves the same choices. start loads the saved flags
 * and lists and pushes them back into the view. The other callbacks forward straight to the view.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.sydarix.R;
import com.sydarix.a.session.RecorderPrefs;
import com.sydarix.entity.Country;
import com.sydarix.entity.SelectableOption;
import com.sydarix.presenter.CategoryListView;
import com.sydarix.view.FilterView2;

import java.util.List;

/**
 * Writes the chosen filter to RecorderPrefs in refreshList, and in start reads it back and
 * reapplies it to the view.
 */
public class FilterPresenter implements CategoryListView {

    private Context context;

    /**
     * Set once in the constructor; every callback reads from or writes to it.
     */
    private FilterView2 view;

    public FilterPresenter(Context context, FilterView2 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void showLoading() {
        // Tab index 0 with no extras, whereas refreshList passes -1 with the filter Bundle.
        view.restoreTabState(0, null);
    }

    @Override
    public void hideLoading() {
        Bundle extras1 = new Bundle();
        extras1.putBoolean("EXTRA_CATEGORY_MULTI_SELECT", true);
        view.restoreState(extras1);
    }

    @Override
    public void refreshList() {
        Bundle extras1 = new Bundle();
        // Joined once so the Bundle and the saved location hold the same string.
        String location = joinLocationNames(view.getSortOptions());
        // All three flags test the same selected id: with rbtn_by_nearby selected, Near is "1" and
        // Ranking and IsFriends are "0"; an id matching none of the three gives all "0".
        extras1.putString("Near", view.getSelectedIndex() == R.id.rbtn_by_nearby ? "1" : "0");
        extras1.putString("Ranking", view.getSelectedIndex() == R.id.rbtn_by_ranking ? "1" : "0");
        extras1.putString("IsFriends", view.getSelectedIndex() == R.id.rbtn_by_contact ? "1" : "0");
        extras1.putString("CategoryIds", joinCategoryIds(view.getSelectedOptions()));
        extras1.putString("Locations", location);
        // Remember the chosen filter for the next time the screen opens
        RecorderPrefs.getInstance().setSortByContact(view.getSelectedIndex() == R.id.rbtn_by_contact);
        RecorderPrefs.getInstance().setSortByNearby(view.getSelectedIndex() == R.id.rbtn_by_nearby);
        RecorderPrefs.getInstance().setSortByRanking(view.getSelectedIndex() == R.id.rbtn_by_ranking);
        RecorderPrefs.getInstance().setCategories(view.getSelectedOptions());
        RecorderPrefs.getInstance().setLocation(location);
        // Called after the prefs are written, so the saved filter already matches what the view
        // receives.
        view.restoreTabState(-1, extras1);
    }

    @Override
    public void clearList() {
        view.saveState(null);
    }

    @Override
    public void showCategories(List<SelectableOption> options) {
        view.showFilterOptions(options);
    }

    @Override
    public void showCompanies(List<com.sydarix.entity.Country> companies) {
        view.showSortOptions(companies);
    }

    @Override
    public void start() {
        boolean isSortByContact = RecorderPrefs.getInstance().isSortByContact();
        boolean isSortByNearby = RecorderPrefs.getInstance().isSortByNearby();
        boolean isSortByRanking = RecorderPrefs.getInstance().isSortByRanking();
        List<SelectableOption> categories = RecorderPrefs.getInstance().getCategories();
        List<Country> locations = RecorderPrefs.getInstance().getLocations();
        // The saved lists are shown first, then the three saved flags are applied.
        view.showFilterOptions(categories);
        view.showSortOptions(locations);
        view.setMultiSelect(isSortByContact);
        view.setExpanded(isSortByNearby);
        view.setSelectAll(isSortByRanking);
    }

    // Comma-separated list of the non-null options, or "" when there are none
    private String joinCategoryIds(List<SelectableOption> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder warpper = new StringBuilder();
        for (SelectableOption item : list) {
            if (item != null) {
                warpper.append(item.label).append(",");
            }
        }
        // Drops the trailing comma: labels A and B build "A,B," and return "A,B".
        return warpper.substring(0, warpper.length() - 1);
    }

    // Comma-separated list of the non-null country names, or "" when there are none
    private String joinLocationNames(List<Country> countries) {
        if (countries == null || countries.size() == 0) {
            return "";
        }
        StringBuilder warpper = new StringBuilder();
        for (Country country : countries) {
            if (country != null) {
                warpper.append(country.name).append(",");
            }
        }
        // Same trim as joinCategoryIds: names X and Y give "X,Y".
        return warpper.substring(0, warpper.length() - 1);
    }
}
