/*
 * Drives a paged notification list and the actions on its rows. The presenter is itself the
 * callback for list requests: showEmpty reloads page 1 as method 0, isEmpty fetches the next page
 * as method 1 while hasMore holds, and onSuccess, onFailure and onError switch on that method.
 * Tapping a comment or like notification fetches its moment and opens the comment screen.
 * Accepting or refusing chains two requests: acceptRefuseTask first, then on success
 * modifyInfoTask marks the message state, after which the view refreshes.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request2.DataListRequest;
import com.sydarix.api.request2.DeleteRequesterImpl;
import com.sydarix.api.request2.DetailApiRequest;
import com.sydarix.api.request2.ParamApiRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.CloseListener;
import com.sydarix.callback2.CodeReceiver;
import com.sydarix.callback2.RefreshCallback;
import com.sydarix.callback2.UpdateListener;
import com.sydarix.entity.ContactItem;
import com.sydarix.entity.Moment;
import com.sydarix.entity.PagedList;
import com.sydarix.presenter.RecordView;
import com.sydarix.ui.adapter.NotifyAdapter;
import com.sydarix.view.MessageView2;

import java.util.List;

public class NotifyListPresenterImpl implements ResultCallback<PagedList<ContactItem>>, RecordView {
    /**
     * Last page loaded; it is reset to 1 on refresh and advanced only by a load-more that returns
     * items.
     */
    private int pageIndex = 1;
    /**
     * Becomes false once a page comes back empty, and isEmpty then sends no request; a refresh
     * with items sets it true again.
     */
    private boolean hasMore;

    private MessageView2 view;
    private Context context;
    private CodeReceiver notifyListRequestTask;
    private RefreshCallback momentRequestTask;
    private UpdateListener acceptRefuseTask;
    private CloseListener modifyInfoTask;

    private ResultCallback modifyInfoCallback = new ResultCallback() {
        @Override
        public void onSuccess(int method, Object data) {
            // A state update ends the loading indicator and reloads the list.
            view.hideLoading();
            // On success the view is told to refresh, so the list shows the updated state.
            view.startRefreshing();
        }

        @Override
        public void onFailure(int status, String errorText) {
            view.hideLoading();
            view.showDialog(errorText);
        }

        @Override
        public void onError(int status, String errorText) {
            view.hideLoading();
            view.showDialog(errorText);
        }
    };

    private ResultCallback<PagedList<Moment>> momentCallback = new ResultCallback<PagedList<Moment>>() {
        @Override
        public void onSuccess(int method, PagedList<Moment> data) {
            view.hideLoading();
            List<Moment> momentList = data.getItems();
            if (CollectionUtils.isEmpty(momentList)) {
                view.showDialog(context.getResources().getString(R.string.moment_not_found));
            } else {
                // Only the first moment is used, and it is passed as a Serializable under
                // EXTRA_COMMENT_LIST_MOMENT_ENTITY.
                Moment moment = momentList.get(0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("EXTRA_COMMENT_LIST_MOMENT_ENTITY", moment);
                view.openComment(bundle);
            }
        }

        @Override
        public void onFailure(int status, String errorText) {
            view.hideLoading();
            view.showDialog(errorText);
        }

        @Override
        public void onError(int status, String errorText) {
            view.hideLoading();
            view.showDialog(errorText);
        }
    };

    private ResultCallback<String> acceptRefuseCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(int method, String data) {
            // Chains the second request, passing the string returned by the first as the message
            // to update.
            requestModifyInfo(method, data);
        }

        public void requestModifyInfo(int method, String data) {
            // Sends state "1" for the current user; the result goes to modifyInfoCallback, and
            // loading is hidden only there, so the indicator spans both requests.
            modifyInfoTask.onCode("NotifyList_ModifyInfo", 0,
                    ApiRequestBuilder.getInstance().buildMessageModifyStateRequest(
                            UserPrefs.getInstance().getUserId(), data, "1"
                    ));
        }

        @Override
        public void onFailure(int status, String errorText) {
            view.hideLoading();
            view.showDialog(errorText);
        }

        @Override
        public void onError(int status, String errorText) {
            view.hideLoading();
            view.showDialog(errorText);
        }
    };

    public NotifyListPresenterImpl(Context context, MessageView2 view) {
        this.context = context;
        this.view = view;
        // List results come back to this presenter's own ResultCallback methods.
        notifyListRequestTask = new DataListRequest(this);
        momentRequestTask = new DetailApiRequest(momentCallback);
        acceptRefuseTask = new ParamApiRequest(acceptRefuseCallback);
        modifyInfoTask = new DeleteRequesterImpl(modifyInfoCallback);
        // Starts true, so a load-more is allowed before any refresh has run.
        hasMore = true;
    }

    // method 0 is a refresh, method 1 a load-more request
    @Override
    public void onSuccess(int method, PagedList<ContactItem> list) {
        if (method == 0) {
            List<ContactItem> entryList = list.getItems();
            // An empty refresh clears the list, shows the empty view and stops further paging.
            if (entryList == null || entryList.size() <= 0) {
                hasMore = false;
                view.clearList();
                view.showEmptyView(R.drawable.icon_empty_notify,
                        context.getResources().getString(R.string.notify_no_list));
            } else {
                view.hideEmptyView();
                view.refreshList(entryList);
                hasMore = true;
            }
            view.stopRefreshing();
        } else if (method == 1) {
            List<ContactItem> entryList = list.getItems();
            if (entryList == null || entryList.size() <= 0) {
                hasMore = false;
                view.showDialog(context.getString(R.string.no_more_data));
            } else {
                // pageIndex advances only when the page brought items, in step with the pageIndex
                // + 1 used in the request.
                pageIndex++;
                view.appendList(entryList);
            }
            view.stopLoadingMore();
        }
    }

    @Override
    public void onFailure(int method, String errorText) {
        // On failure pageIndex and hasMore are left unchanged, so the same page can be requested
        // again.
        if (method == 0) {
            view.stopRefreshing();
            view.showEmptyView(R.drawable.icon_empty_notify, errorText);
        } else if (method == 1) {
            view.stopLoadingMore();
            view.showDialog(errorText);
        }
    }

    @Override
    public void onError(int method, String errorText) {
        if (method == 0) {
            view.stopRefreshing();
            view.showEmptyView(R.drawable.icon_empty_notify, errorText);
        } else if (method == 1) {
            view.stopLoadingMore();
            view.showDialog(errorText);
        }
    }

    @Override
    public void showEmpty() {
        // The assignment pageIndex = 1 inside the call resets paging before the first page is
        // requested.
        notifyListRequestTask.onCode("NotifyList",
                0,
                ApiRequestBuilder.getInstance().buildMessageListRequest(
                        UserPrefs.getInstance().getUserId(),
                        UserPrefs.getInstance().getCompanyId(),
                        pageIndex = 1, 10));
    }

    @Override
    public boolean isEmpty() {
        // Returns true on both branches; once paging has ended, only the load-more indicator is
        // stopped.
        if (hasMore) {
            notifyListRequestTask.onCode("NotifyList",
                    1,
                    ApiRequestBuilder.getInstance().buildMessageListRequest(
                            UserPrefs.getInstance().getUserId(),
                            UserPrefs.getInstance().getCompanyId(),
                            pageIndex + 1, 10));
        } else {
            view.stopLoadingMore();
        }
        return true;
    }

    @Override
    public void bindRecord(NotifyAdapter adapter, int position) {
        // Ignores a tap on an empty adapter.
        if (adapter.getCount() == 0 && position == 0) {
            return;
        }
        ContactItem entity = adapter.getEntryAt(position);
        // Only DATA rows whose state is COMMENT or LIKE react; every other row does nothing.
        if (entity != null && entity.profile == ContactItem.ItemType.DATA) {
            if (entity.getState() == ContactItem.NotificationType.COMMENT.getValue() ||
                    entity.getState() == ContactItem.NotificationType.LIKE.getValue()) {
                view.showToast2(context.getResources().getString(R.string.please_wait));
                // Without a source there is no moment to fetch, so the not-found dialog is shown
                // at once.
                if (TextUtils.isEmpty(entity.getSource())) {
                    view.showDialog(context.getResources().getString(R.string.moment_not_found));
                } else {
                    momentRequestTask.onCode("CompanyMomentInfo", 0, ApiRequestBuilder.getInstance().buildCompanyMomentsInfoRequest(
                            UserPrefs.getInstance().getUserId(),
                            UserPrefs.getInstance().getCompanyId(),
                            entity.getSource()
                    ));
                }
            }
        }
    }

    @Override
    public void addRecord(ContactItem entity) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        // Accept and refuse differ only in the request tag and the last argument, "0" here and "1"
        // in removeRecord; both pass the row's avatar and name values with "State".
        acceptRefuseTask.onUpdate("NotifyList_Accept", entity.getAvatar(), entity.getName(), "State", "0");
    }

    @Override
    public void removeRecord(ContactItem entity) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        acceptRefuseTask.onUpdate("NotifyList_Refuse", entity.getAvatar(), entity.getName(), "State", "1");
    }


}
