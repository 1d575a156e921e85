/*
 * Runs a paged product list using tag 0 for a fresh first page and tag 1 for the next page. Fresh
 * loads reset page to 1, load-more asks for page + 1, and only a non-empty load-more moves page
 * forward. First-page results also go through collectTags, which fills the shared tags list that
 * the view shows. Deletion uses its own requester and callback and carries the row position as the
 * request code. No list request is sent while view.isEditMode() is true.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;
import com.sydarix.callback2.PageListener;
import com.sydarix.callback2.SelectListener;
import com.sydarix.api.request2.ItemActionRequest;
import com.sydarix.api.request2.StatusApiRequest;
import com.sydarix.presenter.SelectionView;
import com.sydarix.view.OrderListView;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenter2 implements ResultCallback<PagedList<Product>>, SelectionView {
    private Context context = null;
    private OrderListView view = null;
    private int page = 1;

    /**
     * Holds the distinct tags gathered from first-page results. Nothing here empties it, so tags
     * from earlier reloads stay in it.
     */
    private List<String> tags;

    public ProductListPresenter2(Context context, OrderListView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        this.productListLoader = new StatusApiRequest(this);
        // productDeleteCallback is declared further down, but as a field initializer it is already
        // set when the constructor body runs.
        this.productDeleteRequest = new ItemActionRequest(productDeleteCallback);
        this.tags = new ArrayList<String>();
    }

    @Override
    public void onSuccess(int tag, PagedList<Product> list) {
        if(tag == 0) {
            List<Product> productList = list.getItems();
            view.onSearch();
            if (productList != null && productList.size() > 0) {
                // Tags come only from first pages, and products added by load-more are not
                // scanned.
                collectTags(productList);
                // Even when products are present, having no usable tags leads to onSelectAll
                // instead of showTags.
                if(CollectionUtils.isEmpty(tags)) {
                    view.onSelectAll();
                } else {
                    view.showTags(tags);
                }
                view.showFriends(productList);
                view.loadMore();
                view.onRefreshDone();
            } else {
                view.setKeyword(context.getResources().getString(R.string.product_list_empty_list));
            }
            view.showEmpty();
        } else if(tag == 1) {
            List<Product> productList = list.getItems();
            if (productList != null && productList.size() > 0) {
                // For example, after a fresh load page is 1 and load-more asks for 2. A non-empty
                // reply moves page to 2, while an empty one keeps it at 1.
                page++;
                view.appendFriends(productList);
            } else {
                view.onEmpty();
            }
            view.refresh();
        }
    }

    @Override
    public void onFailure(int tag, String errMsg) {
        if(tag == 0) {
            view.setKeyword(errMsg);
            view.showEmpty();
        } else if(tag == 1) {
            view.showDialog(errMsg);
            view.refresh();
        }
    }

    @Override
    public void onError(int tag, String errMsg) {
        if(tag == 0) {
            view.setKeyword(errMsg);
            view.showEmpty();
        } else if(tag == 1) {
            view.showDialog(errMsg);
            view.refresh();
        }
    }

    /**
     * The third request argument is always an empty string, and the user ID is read from UserPrefs
     * on each call.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if(!view.isEditMode()) {
            if(enabled) {
                page = 1;
                productListLoader.onCode("CompanyProductList",
                        0,
                        ApiRequestBuilder.getInstance().buildCompanyProductListRequest(
                                view.getKeyword(),
                                UserPrefs.getInstance().getUserId(),
                                "",
                                page,
                                10));
            } else {
                view.onSearch();
                view.setKeyword(context.getResources().getString(R.string.modify_profile_no_permission));
                view.showEmpty();
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if(!view.isEditMode()) {
            if(visible) {
                productListLoader.onCode("CompanyProductList",
                        1,
                        ApiRequestBuilder.getInstance().buildCompanyProductListRequest(
                                view.getKeyword(),
                                UserPrefs.getInstance().getUserId(),
                                "",
                                page + 1,
                                10));
            } else {
                view.refresh();
            }
        }
    }

    @Override
    public void showIds(List<Integer> posList) {

    }

    @Override
    public void showLoading() {
        // Hands the new-product title text to the view's restoreState under "EXTRA_TITLE".
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", context.getResources().getString(R.string.text_holder_new_product));
        view.restoreState(bundle);
    }

    @Override
    public void hideLoading() {
        if(view.isEditMode()) {
            view.onSort();
            view.onReset();
            view.onSearch();
        } else {
            view.onFilter();
            view.onExport();
            view.onRefreshDone();

            // Edit access needs both conditions: the stored company ID must equal the view's
            // keyword and the user must be an admin.
            if(UserPrefs.getInstance().getCompanyId().equals(view.getKeyword()) &&
                    UserPrefs.getInstance().isAdmin()) {
                view.onEnterEdit();
                view.setTabIndex(R.drawable.icon_add_product);
            } else {
                view.onExitEdit();
            }
        }
    }

    @Override
    public void addItem(Product item) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY", item.getProductId());
        view.saveState(bundle);
    }

    @Override
    public void addItemAt(Product item, int pos) {
        // Fills the product name into the confirmation format string, and pos is passed on so the
        // confirmed delete targets the same row.
        String content = String.format(context.getResources().getString(
                R.string.company_product_delete_confirm),
                item.getProductName());
        view.setCount(content, pos);
    }

    @Override
    public void refreshList() {
        view.onFilter();
        view.onExport();
        view.onRefreshDone();
        view.setSelected("EXTRA_KEY3", false);
        // After the reset, whether the list reloads depends on view.isLoadingMore().
        setEnabled(view.isLoadingMore());
    }

    @Override
    public void clearList() {
        view.updateItem(26, null);
    }

    @Override
    public void removeItemAt(Product item, int pos) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        // pos is sent as the request code and returned to productDeleteCallback, which removes
        // that row.
        productDeleteRequest.onCode("ProductDelete",
                pos,
                ApiRequestBuilder.getInstance().
                        buildProductDeleteRequest(
                                UserPrefs.getInstance().getUserId(),
                                item.getProductId()
                        ));
    }

    /**
     * Receives the row position as its first argument because removeItemAt sends it as the request
     * code.
     */
    private ResultCallback productDeleteCallback = new ResultCallback() {
        @Override
        public void onSuccess(int pos, Object item) {
            view.hideLoading();
            view.removeItem(pos);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            view.hideLoading();
            view.showDialog(errMsg);
        }

        @Override
        public void onError(int code, String errMsg) {
            view.hideLoading();
            view.showDialog(errMsg);
        }
    };

    private SelectListener productListLoader;
    private PageListener productDeleteRequest;

    // Gathers the distinct, trimmed entries of each product's comma-separated tag field.
    private void collectTags(List<Product> productList) {
        for (Product product : productList) {
            String tagText = product.getTag();
            if(!TextUtils.isEmpty(tagText)) {
                // For example, the tag text "red, blue,,red" splits into "red", " blue", "" and
                // "red". Trimming, the empty check and the duplicate check then add only "red" and
                // "blue", and each only if it is not already in the list.
                String[] tags = tagText.split(",");
                for (String str : tags) {
                    str = str.trim();
                    if(!TextUtils.isEmpty(str) && !this.tags.contains(str)) {
                        this.tags.add(str);
                    }
                }
            }
        }
    }
}
