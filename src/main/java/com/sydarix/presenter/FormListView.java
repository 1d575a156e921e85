/*
 * Declares search-result display calls and form submission.
 */
package com.sydarix.presenter;

import com.sydarix.ui.adapter.SearchResultAdapter;

public interface FormListView {
    void showMessage(String message);
    /**
     * All six search parameters, including the page index and page size, are passed as strings.
     */
    void submitForm(String query, String branchId, String countryId, String categoryId, String pageIndex, String pagerSize);
    void bindItem(SearchResultAdapter adapter, int position);
    void hideEmpty();
    void showEmpty();
    void showHint(String message);
}
