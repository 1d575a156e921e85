/*
 * Pages through top-level categories, gives each a pinyin initial and sorts them, filters them by
 * search text and opens the chosen one's sub-list. refreshList reloads from page 1 with request
 * code 0 and clearList asks for the next page with code 1; the single listener branches on that
 * code to replace or append. hasMore and pageIndex are shared between those calls and the
 * listener, so clearList only requests a further page after a first load that returned items.
 * showLoading closes the page and hideLoading only starts the view's refresh indicator.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.SelectableOption;
import com.sydarix.callback2.TypedCallback;
import com.sydarix.api.request2.ReportDataRequest;
import com.sydarix.presenter.CategoryView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.ui.common.text.SortLetterComparator;
import com.sydarix.view.FilterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主目录列表呈现者
 */

public class CategoryAPresenter extends BasePresenter<FilterListView> implements CategoryView {
    /**
     * Shared helper used for sort letters and for pinyin search matching.
     */
    private PinyinHelper pinyinHelper;
    private SortLetterComparator pinyinComparator;
    /**
     * Holds only the first page of the latest reload; appended pages are never added here.
     */
    private List<SelectableOption> categories;

    /**
     * Set true after a non-empty reload and false after any empty page; clearList requests another
     * page only while it is true.
     */
    private boolean hasMore;
    /**
     * Number of the last page loaded; a reload resets it to 1.
     */
    private int pageIndex = 1;

    private ResultCallback<PagedList<SelectableOption>> listener = new ResultCallback<PagedList<SelectableOption>>() {
        @Override
        public void onSuccess(int requestCode, PagedList<SelectableOption> items) {
            // Code 0 is a reload: items replace the list, and an empty or null page clears it and
            // shows the no-content message.
            if (requestCode == 0) {
                // The PagedList itself is used without a null check, only its item list is
                // checked.
                List<SelectableOption> objects = items.getItems();
                if (objects != null && objects.size() > 0) {
                    assignSortLetters(objects);
                    Collections.sort(objects, pinyinComparator);
                    categories.clear();
                    categories.addAll(objects);
                    view.showCategories(categories);
                    hasMore = true;
                } else {
                    hasMore = false;
                    categories.clear();
                    view.showCategories(categories);
                    view.showDialog(context.getResources().getString(R.string.common_no_content));
                }

                view.stopRefreshing();
            } else if (requestCode == 1) {
                List<SelectableOption> objects = items.getItems();
                if (objects != null && objects.size() > 0) {
                    // The index advances only on a non-empty page, so from pageIndex 1 the next
                    // request asks for page 2, success makes it 2, and the one after asks for 3; a
                    // failed request leaves it unchanged and the same page is asked again.
                    pageIndex++;
                    // Appended items get no sort letters and are not added to categories, so
                    // showMessage searches only the reloaded page.
                    view.appendCategories(objects);
                } else {
                    hasMore = false;
                    view.showDialog(context.getString(R.string.no_more_data));
                }

                view.stopLoadingMore();
            }
        }

        @Override
        public void onFailure(int requestCode, String message) {
            // Failure and error are handled alike: the message is shown and the indicator matching
            // the request code is stopped.
            if (requestCode == 0) {
                view.showDialog(message);
                view.stopRefreshing();
            } else {
                view.showDialog(message);
                view.stopLoadingMore();
            }
        }

        @Override
        public void onError(int requestCode, String message) {
            if (requestCode == 0) {
                view.showDialog(message);
                view.stopRefreshing();
            } else {
                view.showDialog(message);
                view.stopLoadingMore();
            }
        }
    };

    private TypedCallback loader = new ReportDataRequest(listener);

    public CategoryAPresenter(Context context, FilterListView view) {
        super(context, view);

        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new SortLetterComparator();
        categories = new ArrayList<>();
    }

    @Override
    public void showLoading() {
        view.closePage();
    }

    @Override
    public void hideLoading() {
        view.startRefreshing();
    }

    @Override
    public void refreshList() {
        pageIndex = 1;
        // Page size 9999 with key CategoryAList and request code 0.
        loader.onCode("CategoryAList", 0, ApiRequestBuilder.getInstance().buildCategoryAListRequest(pageIndex, 9999));
    }

    @Override
    public void clearList() {
        if (hasMore) {
            // Requests the page after pageIndex with code 1; without more data it just stops the
            // load-more indicator.
            loader.onCode("CategoryAList", 1, ApiRequestBuilder.getInstance().buildCategoryAListRequest(pageIndex + 1, 9999));
        } else {
            view.stopLoadingMore();
        }
    }

    @Override
    public void showCategory(SelectableOption item) {
        Bundle result = new Bundle();
        // The category's label goes under EXTRA_KEY together with the view's multi-select flag for
        // the opened list.
        result.putString("EXTRA_KEY", item.label);
        result.putBoolean("EXTRA_CATEGORY_MULTI_SELECT", view.isMultiSelect());
        view.openCategoryList(result);
    }

    @Override
    public void showMessage(String queryText) {
        // Same filtering as elsewhere but on the lower-cased value field: substring match, or
        // pinyin starting with the lower-cased query; an empty query shows the loaded list sorted
        // in place.
        List<SelectableOption> result = new ArrayList<>();
        List<SelectableOption> objects = categories;
        if (!TextUtils.isEmpty(queryText)) {
            queryText = queryText.toLowerCase();
            result.clear();

            for (SelectableOption item : objects) {
                String name = item.value.toLowerCase();
                if (name.indexOf(queryText.toString()) != -1 || pinyinHelper.toPinyin(name).startsWith(queryText.toString())) {
                    result.add(item);
                }
            }
            objects = result;
        }
        if (objects == null) {
            objects = new ArrayList<>();
        }
        Collections.sort(objects, pinyinComparator);
        view.showCategories(objects);
    }

    private void assignSortLetters(List<SelectableOption> items) {
        if (items != null) {
            for (SelectableOption item : items) {
                // Upper-cased first pinyin character; A to Z is kept and any other character
                // becomes "#", so "li" gives "L".
                String value = pinyinHelper.toPinyin(item.value).substring(0, 1).toUpperCase();
                if (value.matches("[A-Z]")) {
                    item.setSortLetters(value.toUpperCase());
                } else {
                    item.setSortLetters("#");
                }
            }
        }
    }
}
