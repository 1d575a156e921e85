/*
 * Drives a paged list of company posts and handles loading, load-more, keyword search, praising
 * and deleting. List requests carry tag 0 for a fresh first page and tag 1 for the next page. The
 * list loader reports back to this class's own onSuccess, onFailure and onError, which branch on
 * that tag. The page field is the shared cursor: fresh loads reset it to 1, load-more asks for
 * page + 1, and it moves forward only when a load-more reply brings items. Praise and delete
 * requests have their own callbacks, and a failed praise leads to a full reload through
 * showLoading.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.StringListUtils;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.entity.PagedList;
import com.sydarix.callback2.MessageCallback;
import com.sydarix.model.PostListLoader;
import com.sydarix.model.ResultCallback2;
import com.sydarix.callback2.ScanCallback;
import com.sydarix.api.request2.ActionRequesterImpl;
import com.sydarix.api.request2.CodedStringRequest;
import com.sydarix.api.request2.ListDataRequest;
import com.sydarix.api.request2.SimpleActionRequest;
import com.sydarix.presenter.CandidateListView;
import com.sydarix.view.SelectImageView;

import java.util.ArrayList;
import java.util.List;

public class CompanyPostListPresenter implements ResultCallback<PagedList<Moment>>,
        CandidateListView {
    private Context context = null;
    private SelectImageView view = null;
    /**
     * The last page shown. For example, after a fresh load page is 1 and load-more asks for 2. If
     * items come back, page becomes 2 and the next load-more asks for 3. An empty reply leaves
     * page at 1, so page 2 is asked for again.
     */
    private int page = 1;
    /**
     * Null until showMessage sets it, and every request sends "0" in its place while it is null.
     */
    private String searchKeyword;

    /**
     * addItem has already changed the moment locally before this request is sent. On failure or
     * error the message is shown and the first page is reloaded through showLoading, which clears
     * and refills the list.
     */
    private ResultCallback addPraiseCallback = new ResultCallback() {
        @Override
        public void onSuccess(int code, Object o) {

        }

        @Override
        public void onFailure(int code, String errMsg) {
            view.showDialog(errMsg);
            showLoading();
        }

        @Override
        public void onError(int code, String errMsg) {
            view.showDialog(errMsg);
            showLoading();
        }
    };

    /**
     * Handles the un-praise request the same way addPraiseCallback handles the praise request.
     */
    private ResultCallback removePraiseCallback = new ResultCallback() {
        @Override
        public void onSuccess(int code, Object o) {

        }

        @Override
        public void onFailure(int code, String errMsg) {
            view.showDialog(errMsg);
            showLoading();
        }

        @Override
        public void onError(int code, String errMsg) {
            view.showDialog(errMsg);
            showLoading();
        }
    };

    /**
     * The code passed to onSuccess is the list position that removeItemAt sent with the request,
     * so the row at that position is removed.
     */
    private ResultCallback deleteCallback = new ResultCallback() {
        @Override
        public void onSuccess(int code, Object o) {
            view.hideLoading();
            view.removeImage(code);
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

    private PostListLoader postListLoader;
    private ResultCallback2 addPraiseRequest;
    private MessageCallback removePraiseRequest;
    private ScanCallback deleteRequest;

    // Tag 0 replaces the list with the first page, tag 1 appends the next page.
    @Override
    public void onSuccess(int tag, PagedList<Moment> list) {
        if(tag == 0) {
            List<Moment> momentList = list.getItems();
            view.onClear();
            // A null or empty item list shows the no-list text instead of rows, and the selection
            // is cleared in both cases.
            if (momentList != null && momentList.size() > 0) {
                view.showCategories(momentList);
                view.onGalleryOpen();
            } else {
                view.showImagePath(context.getResources().getString(R.string.home_all_no_list));
            }
            view.clearSelection();
        } else if(tag == 1) {
            List<Moment> momentList = list.getItems();
            // page moves forward only here, so a failed or empty load-more leaves the cursor where
            // it was.
            if (momentList != null && momentList.size() > 0) {
                page++;
                view.showSubCategories(momentList);
            } else {
                view.onPreview();
            }
            view.onUploadStart();
        }
    }

    /**
     * onFailure ends with onComplete for both tags, while onError never calls it.
     */
    @Override
    public void onFailure(int tag, String errMsg) {
        if(tag == 0) {
            view.clearSelection();
            view.showDialog(errMsg);
            view.showImagePath(errMsg);
            view.onComplete();
        } else if(tag == 1) {
            view.onUploadStart();
            view.showDialog(errMsg);
            view.showImagePath(errMsg);
            view.onComplete();
        }
    }

    @Override
    public void onError(int tag, String errMsg) {
        if(tag == 0) {
            view.clearSelection();
            view.showDialog(errMsg);
            view.showImagePath(errMsg);
        } else if(tag == 1) {
            view.onUploadStart();
            view.showDialog(errMsg);
            view.showImagePath(errMsg);
        }
    }

    /**
     * Does nothing in multi-select mode. When enabled, it resets page to 1 and reloads with tag 0,
     * passing the selected images joined with commas. When disabled, it clears the list state and
     * shows the no-permission text.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if(!view.isMultiSelect()) {
            if(enabled) {
                page = 1;
                postListLoader.onCode("CompanyPostList",
                        0,
                        ApiRequestBuilder.getInstance().buildCompanyMomentsOwnListRequest(
                                view.getTitle(),
                                UserPrefs.getInstance().getUserId(),
                                StringListUtils.joinWithComma(view.getSelectedImages()),
                                searchKeyword == null ? "0" : searchKeyword,
                                page,
                                10));
            } else {
                view.onCancelSelect();
                view.showImagePath(context.getResources().getString(R.string.modify_profile_no_permission));
                view.clearSelection();
            }
        }
    }

    /**
     * Load-more asks for page + 1 with tag 1 without changing page itself, and onSuccess decides
     * whether page moves forward. It does nothing in multi-select mode.
     */
    @Override
    public void setVisible(boolean visible) {
        if(!view.isMultiSelect()) {
            if(visible) {
                postListLoader.onCode("CompanyPostList",
                        1,
                        ApiRequestBuilder.getInstance().buildCompanyMomentsOwnListRequest(
                                view.getTitle(),
                                UserPrefs.getInstance().getUserId(),
                                StringListUtils.joinWithComma(view.getSelectedImages()),
                                searchKeyword == null ? "0" : searchKeyword,
                                page + 1,
                                10));
            } else {
                view.onUploadStart();
            }
        }
    }

    @Override
    public void showItems(int position, List<MomentFile> fileList) {
        // Stays null when the moment has no files, and the view then receives null instead of an
        // empty list.
        ArrayList<String> urls = null;
        if (fileList != null && fileList.size() > 0) {
            urls = new ArrayList<String>();
            for (MomentFile momentFile : fileList) {
                urls.add(momentFile.getFileUrl());
            }
        }
        view.addImages(position, urls);
    }

    // Toggles the praise state locally, then reports it to the server.
    @Override
    public void addItem(Moment moment) {
        // Un-praising never lets the count drop below zero, while praising adds one without any
        // upper check. For example, a praised moment with count 0 becomes unpraised with the count
        // still 0.
        if(moment.getIsPraise()) {
            moment.setIsPraise("0");
            int praiseNum = moment.getPraiseNum();
            if (praiseNum > 0) {
                praiseNum--;
                moment.setPraiseNum(praiseNum);
            }
            // The view is refreshed before the request goes out, so the local change shows without
            // waiting for the server.
            view.onCameraOpen();
            removePraiseRequest.onMessage("CompanyPost_RemovePraise_Post",
                    moment.getMomentId(),
                    UserPrefs.getInstance().getUserId());
        } else {
            moment.setIsPraise("1");
            int praiseNum = moment.getPraiseNum();
            moment.setPraiseNum(praiseNum + 1);
            view.onCameraOpen();
            addPraiseRequest.onResult("CompanyPost_AddPraise_Post",
                    moment.getMomentId(),
                    UserPrefs.getInstance().getUserId(),
                    UserPrefs.getInstance().getCompanyId());
        }
    }

    @Override
    public void removeItem(Moment moment) {
        view.addCategory(moment);
    }

    /**
     * Only view is checked for null, and context is not. Each requester is bound to its callback
     * here, and the list loader reports to this presenter itself.
     */
    public CompanyPostListPresenter(Context context, SelectImageView view) {
        if (view == null) {
            throw new IllegalArgumentException(
                    "Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        this.postListLoader = new ListDataRequest(this);
        this.addPraiseRequest = new ActionRequesterImpl(addPraiseCallback);
        this.removePraiseRequest = new SimpleActionRequest(removePraiseCallback);
        this.deleteRequest = new CodedStringRequest(deleteCallback);
    }

    /**
     * Does a full reload from page 1. The filter icon shows whether any images are selected, and
     * an empty joined string picks the plain search icon.
     */
    @Override
    public void showLoading() {
        page = 1;
        String images = StringListUtils.joinWithComma(view.getSelectedImages());
        if(TextUtils.isEmpty(images)) {
            view.setMaxCount(R.drawable.icon_search_filters);
        } else {
            view.setMaxCount(R.drawable.icon_filters);
        }
        postListLoader.onCode("CompanyPostList", 0,
                ApiRequestBuilder.getInstance().buildCompanyMomentsOwnListRequest(
                        view.getTitle(),
                        UserPrefs.getInstance().getUserId(),
                        images,
                        searchKeyword == null ? "0" : searchKeyword,
                        page,
                        10));
    }

    /**
     * Stores the keyword before building the request, so this request and all later ones use it.
     */
    @Override
    public void showMessage(String word) {
        page = 1;
        searchKeyword = word;
        postListLoader.onCode("CompanyPostList", 0,
                ApiRequestBuilder.getInstance().buildCompanyMomentsOwnListRequest(
                        view.getTitle(),
                        UserPrefs.getInstance().getUserId(),
                        StringListUtils.joinWithComma(view.getSelectedImages()),
                        searchKeyword == null ? "0" : searchKeyword,
                        page,
                        10));
    }

    /**
     * Only asks the view to confirm deleting the row at this position, and removeItemAt sends the
     * actual request.
     */
    @Override
    public void addItemAt(Moment moment, int position) {
        view.showUploadProgress(context.getResources().getString(R.string.moment_delete_confirm), position);
    }

    /**
     * Picks one of two sets of view calls based on the multi-select state.
     */
    @Override
    public void hideLoading() {
        if(view.isMultiSelect()) {
            view.onBack();
            view.onRetry();
            view.onCancelSelect();
        } else {
            view.onDone();
            view.onRefresh();
            view.onSubmit();
        }
    }

    /**
     * After resetting the view, setEnabled uses view.isEnabled() to decide between reloading page
     * 1 and showing the no-permission text.
     */
    @Override
    public void refreshList() {
        view.onDone();
        view.onRefresh();
        view.onSubmit();
        view.showItemState("EXTRA_KEY3", false);
        setEnabled(view.isEnabled());
    }

    @Override
    public void clearList() {
        view.updateItem(26, null);
    }

    /**
     * The position is sent as the request code and comes back to deleteCallback, which uses it to
     * remove the row.
     */
    @Override
    public void removeItemAt(Moment moment, int position) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        deleteRequest.onCode("CompanyPost_Delete_Moment",
                position,
                ApiRequestBuilder.getInstance().buildCompanyMomentsDeleteRequest(
                        UserPrefs.getInstance().getCompanyId(),
                        UserPrefs.getInstance().getUserId(),
                        moment.getMomentId()
                ));
    }
}
