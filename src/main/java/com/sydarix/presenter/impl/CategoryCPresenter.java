/*
 * Pages through the sub-categories of the view's parent category id, sorts them by pinyin initial,
 * filters by search text, and lets the user pick one or several to send back. hideLoading reloads
 * page 1 with request code 0 and refreshList loads the next page with code 1, and the listener
 * branches on that code to replace or append, sharing hasMore and pageIndex with those calls.
 * showCategory changes the selected flags on the view's items, and clearList posts the selection
 * as event 14 and closes the page. showLoading only starts the refresh indicator.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.SelectableOption;
import com.sydarix.callback2.TypedCallback;
import com.sydarix.api.request2.ReportDataRequest;
import com.sydarix.presenter.CategoryPickView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.ui.common.text.SortLetterComparator;
import com.sydarix.view.CategoryListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 子目录列表呈现者
 */

public class CategoryCPresenter extends BasePresenter<CategoryListView> implements CategoryPickView {
    private boolean hasMore;
    private int pageIndex = 1;

    /**
     * Replaces the list on code 0 and appends on code 1; failure and error stop the matching
     * indicator before showing the message.
     */
    private ResultCallback<PagedList<SelectableOption>> listener = new ResultCallback<PagedList<SelectableOption>>() {
        @Override
        public void onSuccess(int requestCode, PagedList<SelectableOption> items) {
            if (requestCode == 0) {
                // An empty or null first page clears the list, sets hasMore false and shows the
                // no-content message.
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
                    // The index advances only after a non-empty page, so a failed or empty
                    // load-more leaves it at the last loaded page.
                    pageIndex++;
                    // Appended items get no sort letters and stay out of categories, so search
                    // covers only the first page.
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
            if (requestCode == 0) {
                view.stopRefreshing();
                view.showDialog(message);
            } else {
                view.stopLoadingMore();
                view.showDialog(message);
            }
        }

        @Override
        public void onError(int requestCode, String message) {
            if (requestCode == 0) {
                view.stopRefreshing();
                view.showDialog(message);
            } else {
                view.stopLoadingMore();
                view.showDialog(message);
            }
        }
    };

    /**
     * Built during field initialization, before the constructor sets the fields below; the
     * listener uses them only when a response arrives.
     */
    private TypedCallback loader = new ReportDataRequest(listener);

    private PinyinHelper pinyinHelper;
    private SortLetterComparator pinyinComparator;
    /**
     * Holds only the items of the latest reload.
     */
    private List<SelectableOption> categories;

    public CategoryCPresenter(Context context, CategoryListView view) {
        super(context, view);

        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new SortLetterComparator();
        categories = new ArrayList<>();
    }

    @Override
    public void showLoading() {
        view.startRefreshing();
    }

    @Override
    public void hideLoading() {
        pageIndex = 1;
        // Code 0 reload for the view's parent category id, page 1, page size 9999.
        loader.onCode("CategoryCList", 0, ApiRequestBuilder.getInstance().buildCategoryCListRequest(view.getCategoryAId(), pageIndex, 9999));
    }

    @Override
    public void refreshList() {
        if (hasMore) {
            // Asks for the page after pageIndex with code 1; without more data it only stops the
            // load-more indicator.
            loader.onCode("CategoryCList", 1, ApiRequestBuilder.getInstance().buildCategoryCListRequest(view.getCategoryAId(), pageIndex + 1, 9999));
        } else {
            view.stopLoadingMore();
        }
    }

    @Override
    public void showCategory(SelectableOption data) {
        List<SelectableOption> items = view.getSelectedCategories();
        // Multi-select flips the tapped item; single-select clears every selected item and then
        // selects the tapped one, so tapping the selected item keeps it selected.
        if (view.isMultiSelect()) {
            data.selected = !data.selected;
        } else {
            if (!CollectionUtils.isEmpty(items)) {
                for (SelectableOption item : items) {
                    if (item.selected) {
                        item.selected = false;
                    }
                }
            }
            data.selected = true;
        }
        view.notifyDataChanged();
    }

    /**
     * Hands the selection back under event code 14 and then finishes. With an empty list it
     * finishes without posting anything.
     */
    @Override
    public void clearList() {
        List<SelectableOption> items = view.getSelectedCategories();
        if (!CollectionUtils.isEmpty(items)) {
            if (!view.isMultiSelect()) {
                for (SelectableOption item : items) {
                    if (item.selected) {
                        // In single-select mode only the first selected item is posted, after its
                        // key is set to the parent category id.
                        item.key = view.getCategoryAId();
                        view.postEvent(14, item);
                        break;
                    }
                }
            } else {
                // In multi-select mode the selected items are posted as a new list without setting
                // their key, and an empty list is posted if none is selected.
                List<SelectableOption> ret = new ArrayList<>();
                for (SelectableOption item : items) {
                    if (item.selected) {
                        ret.add(item);
                    }
                }
                view.postEvent(14, ret);
            }
        }
        // The page closes in every case, whether or not anything was posted.
        view.closePage();
    }

    @Override
    public void showMessage(String queryText) {
        // A match is a lower-cased value containing the lower-cased query, or whose pinyin starts
        // with it; an empty query shows the loaded list, sorted in place.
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
                // First pinyin character upper-cased; A to Z is kept and anything else becomes
                // "#".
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
