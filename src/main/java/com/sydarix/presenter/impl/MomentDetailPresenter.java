/*
 * Shows a moment's detail screen. addItem fills the header, text, images and counts from a Moment
 * and may request its product list. showMessage loads the praise list and the first comment page,
 * and isValid loads the next comment page. removeItem toggles the user's praise on the moment at
 * once and sends the request. Each request object is tied to one callback that relays results to
 * GroupDetailView. currentPage and hasMore carry comment paging between showMessage, isValid and
 * the comment callback. praiseMoment and praiseNumBefore let a failed praise request undo the
 * local toggle.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.entity.OrderInfo;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;
import com.sydarix.entity.UserProfile;
import com.sydarix.presenter.ResumeView;
import com.sydarix.callback2.CancelListener;
import com.sydarix.callback2.EventListener;
import com.sydarix.callback2.LoadListener;
import com.sydarix.callback2.MessageCallback;
import com.sydarix.callback2.RefreshListener;
import com.sydarix.callback2.ReplyListener;
import com.sydarix.callback2.ResultListener;
import com.sydarix.api.request2.ActionRequesterImpl;
import com.sydarix.api.request2.DetailRequesterImpl;
import com.sydarix.api.request2.EntityListRequest;
import com.sydarix.api.request2.FollowRequesterImpl;
import com.sydarix.api.request2.SimpleActionRequest;
import com.sydarix.api.request2.UserDetailRequesterImpl;
import com.sydarix.api.request2.UserRequesterImpl;
import com.sydarix.view.GroupDetailView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own context and view rather than extending BasePresenter. The constructor rejects a
 * null view.
 */
public class MomentDetailPresenter implements ResumeView {

    private Context context = null;

    private GroupDetailView view = null;

    private ReplyListener addCommentTask;

    private CancelListener commentListTask;

    private RefreshListener praiseListTask;

    private EventListener deleteCommentTask;

    private ResultListener addPraiseTask;

    private MessageCallback removePraiseTask;

    private LoadListener productListTask;

    /**
     * The last comment page shown. showMessage resets it to 1, and it only goes up when a later
     * page comes back with items, so a failed or empty page is asked for again next time.
     */
    private int currentPage = 1;

    /**
     * Set to true when the first comment page has items and to false when a later page is empty.
     * isValid sends nothing while it is false. showMessage does not reset it.
     */
    private boolean hasMore;

    /**
     * The moment whose praise removeItem last toggled. restorePraise undoes the toggle on it and
     * then sets it to null.
     */
    private Moment praiseMoment;

    /**
     * The praise count before the last toggle, written back by restorePraise.
     */
    private int praiseNumBefore;

    /**
     * Receives the result of updateItemAt's comment delete request. On success the callback id is
     * passed to setPageIndex; failure and error show the message.
     */
    private com.sydarix.callback.ResultCallback deleteCallback = new com.sydarix.callback.ResultCallback() {

        @Override
        public void onSuccess(int id, Object obj) {
            view.hideLoading();
            view.setPageIndex(id);
        }

        @Override
        public void onFailure(int id, String msg) {
            view.hideLoading();
            view.showDialog(msg);
        }

        @Override
        public void onError(int id, String msg) {
            view.hideLoading();
            view.showDialog(msg);
        }
    };

    private com.sydarix.callback.ResultCallback removePraiseCallback = new com.sydarix.callback.ResultCallback() {

        @Override
        public void onSuccess(int id, Object obj) {
            // Adding and removing a praise both post the same event code 11 on success. Failures
            // undo the local change removeItem already made to the moment.
            EventBus.getDefault().post(new EventCenter<>(11));
        }

        @Override
        public void onFailure(int id, String msg) {
            restorePraise(msg);
        }

        @Override
        public void onError(int id, String msg) {
            restorePraise(msg);
        }
    };

    private com.sydarix.callback.ResultCallback addPraiseCallback = new com.sydarix.callback.ResultCallback() {

        @Override
        public void onSuccess(int id, Object obj) {
            EventBus.getDefault().post(new EventCenter<>(11));
        }

        @Override
        public void onFailure(int id, String msg) {
            restorePraise(msg);
        }

        @Override
        public void onError(int id, String msg) {
            restorePraise(msg);
        }
    };

    /**
     * Reverses removeItem's local change: it flips isPraise back, restores the saved count and
     * resets the icon (clearList when praised again, finishRefresh when not). For example, praised
     * with 5 becomes "0" with 4, and a failure turns it back into "1" with 5 and the pressed icon.
     * Setting praiseMoment to null makes the undo happen once, though the dialog shows every time.
     */
    private void restorePraise(String msg) {
        if (praiseMoment != null) {
            praiseMoment.setIsPraise(praiseMoment.getIsPraise() ? "0" : "1");
            praiseMoment.setPraiseNum(praiseNumBefore);
            view.setEmail(String.valueOf(praiseNumBefore));
            if (praiseMoment.getIsPraise()) {
                view.clearList();
            } else {
                view.finishRefresh();
            }
            praiseMoment = null;
        }
        view.showDialog(msg);
    }

    /**
     * Handles both comment requests: showMessage sends them with id 0 for the first page and
     * isValid with id 1 for the next page.
     */
    private com.sydarix.callback.ResultCallback<PagedList<OrderInfo>> commentListCallback = new com.sydarix.callback.ResultCallback<PagedList<OrderInfo>>() {

        @Override
        public void onSuccess(int id, PagedList<OrderInfo> items) {
            view.hideLoading();
            // A first page with items shows the list and allows paging; an empty one calls onEdit
            // instead. onDelete runs either way.
            if (id == 0) {
                List<OrderInfo> infos = items.getItems();
                if (infos != null && infos.size() != 0) {
                    view.showOrderList(infos);
                    view.onShare();
                    hasMore = true;
                } else {
                    view.onEdit();
                }
                view.onDelete();
            } else if (id == 1) {
                List<OrderInfo> infos = items.getItems();
                // currentPage is only counted up when the page brings items. An empty page shows
                // the no-more-data message and stops further paging.
                if (infos != null && infos.size() > 0) {
                    currentPage++;
                    view.showProductList(infos);
                } else {
                    view.showDialog(context.getString(R.string.no_more_data));
                    hasMore = false;
                }
                view.onCollect();
                view.hideEmptyView();
            }
        }

        // A failed first page is treated like an empty one (onEdit, no dialog); a failed later
        // page shows the message. onError follows the same rule.
        @Override
        public void onFailure(int id, String msg) {
            view.hideLoading();
            if (id == 0) {
                view.onEdit();
            } else {
                view.showDialog(msg);
            }
        }

        @Override
        public void onError(int id, String msg) {
            view.hideLoading();
            if (id == 0) {
                view.onEdit();
            } else {
                view.showDialog(msg);
            }
        }
    };

    /**
     * An empty praise list calls onCancel. Otherwise it looks for the current user's id among the
     * entries. When found, the avatar is shown and the others are counted as size minus 1, so 3
     * entries including the user give "2". Otherwise all entries are counted.
     */
    private com.sydarix.callback.ResultCallback<PagedList<UserProfile>> praiseListCallback = new com.sydarix.callback.ResultCallback<PagedList<UserProfile>>() {
        @Override
        public void onSuccess(int id, PagedList<UserProfile> items) {
            List<UserProfile> infos = items.getItems();
            if (infos == null || infos.size() == 0) {
                view.onCancel();
            } else {
                view.onSearch();
                String userId = UserPrefs.getInstance().getUserId();
                boolean isMine = false;
                for (UserProfile u : infos) {
                    if (userId.equals(u.getRealName())) {
                        isMine = true;
                        break;
                    }
                }
                if (isMine) {
                    view.setTag(UserPrefs.getInstance().getAvatar());
                    int otherCount = infos.size();
                    view.setLocation(String.format(context.getResources().getString(R.string.praise_one_other_like), String.valueOf(otherCount - 1)));
                } else {
                    view.setLocation(String.format(context.getResources().getString(R.string.praise_other_like), String.valueOf(infos.size())));
                }
                view.onConfirm();
            }
        }

        @Override
        public void onFailure(int id, String msg) {
            // As with comments, a failure on request id 0 is shown as an empty praise list; other
            // ids show the message.
            if (id == 0) {
                view.onCancel();
            } else {
                view.showDialog(msg);
            }
        }

        @Override
        public void onError(int id, String msg) {
            if (id == 0) {
                view.onCancel();
            } else {
                view.showDialog(msg);
            }
        }
    };

    /**
     * Receives the result of showPair's add-comment request. A null result counts as an unknown
     * error. Success shows the returned entry and posts the same event code 11 that praise changes
     * post.
     */
    private com.sydarix.callback.ResultCallback<OrderInfo> momentCallback = new com.sydarix.callback.ResultCallback<OrderInfo>() {
        @Override
        public void onSuccess(int id, OrderInfo result) {
            view.hideLoading();
            if (result == null) {
                view.showDialog(context.getResources().getString(R.string.unknown_error));
            } else {
                view.onFollow();
                view.showOrderInfo(result);
                view.onShare();
                EventBus.getDefault().post(new EventCenter<>(11));
            }
        }

        @Override
        public void onFailure(int id, String msg) {
            view.hideLoading();
            view.showDialog(msg);
        }

        @Override
        public void onError(int id, String msg) {
            view.hideLoading();
            view.showDialog(msg);
        }
    };

    /**
     * An empty or null product list gives the same showNetworkError state as a moment whose
     * product count is 0. Failure and error leave the view unchanged.
     */
    private com.sydarix.callback.ResultCallback<List<Product>> productListCallback = new com.sydarix.callback.ResultCallback<List<Product>>() {
        @Override
        public void onSuccess(int id, List<Product> result) {
            if (result == null || result.size() == 0) {
                view.showNetworkError();
            } else {
                view.showFriendList(result);
                view.onRetry();
            }
        }

        @Override
        public void onFailure(int id, String msg) {

        }

        @Override
        public void onError(int id, String msg) {

        }
    };

    /**
     * Each request object is built once and tied to one callback. Only view is checked for null;
     * context is stored as given.
     */
    public MomentDetailPresenter(Context context, GroupDetailView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");

        }
        this.context = context;
        this.view = view;

        commentListTask = new UserDetailRequesterImpl(commentListCallback);
        praiseListTask = new UserRequesterImpl(praiseListCallback);
        addCommentTask = new DetailRequesterImpl(momentCallback);
        addPraiseTask = new ActionRequesterImpl(addPraiseCallback);
        removePraiseTask = new SimpleActionRequest(removePraiseCallback);
        productListTask = new EntityListRequest(productListCallback);
        deleteCommentTask = new FollowRequesterImpl(deleteCallback);
    }

    @Override
    public void addItem(Moment moment) {
        if (moment == null) {
            throw new IllegalArgumentException("Empty entity");
        }

        view.setGroupName(UserPrefs.getInstance().getAvatar());
        // Without a logo, a placeholder icon is chosen by company type "1" or "2"; any other type
        // sets no image.
        if (TextUtils.isEmpty(moment.getCompanyLogo())) {
            if ("1".equals(moment.getCompanyType())) {
                view.setMemberCount(R.drawable.icon_buyer);
            } else if ("2".equals(moment.getCompanyType())) {
                view.setMemberCount(R.drawable.icon_suplier);
            }
        } else {
            view.setSubtitle(moment.getCompanyLogo());
        }
        view.setAvatar(moment.getCompanyName());
        // The type text is taken from the moment_type string array, using whatever index rule
        // Moment applies.
        view.setNickname(moment.getTypeText(context.getResources().getStringArray(R.array.moment_type)));
        view.setPhone(DateUtils.formatTimeAgo(context, moment.getDateCreate()));
        String detail = moment.getDetail();
        if (!TextUtils.isEmpty(detail)) {
            // The trailing space keeps a final empty segment, because split drops trailing empty
            // strings. "Title|n" becomes ["Title", " "] (two parts, not one). The regex matches a
            // literal pipe followed by n; with a limit of 2, later markers stay in the body.
            String[] detailEx = (detail + " ").split("\\|n", 2);
            if (detailEx.length == 1) {
                view.setDescription(detailEx[0]);
            } else if (detailEx.length == 2){
                SpannableStringBuilder span = new SpannableStringBuilder(detailEx[0] + "\n" + detailEx[1]);
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, detailEx[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setDescription(span);
            }
        }
        // With files, the file list and the content are shown and the banner stops turning; with
        // none, only the empty view is shown.
        List<MomentFile> files = moment.getFileList();
        if (files != null && files.size() != 0) {
            view.showNoticeList(files);
            view.showContent();
            view.stopBannerTurning();
        } else {
            view.showEmptyView();
        }
        // A count of 0 shows as empty text rather than "0". Counts set later by removeItem and
        // restorePraise do show "0".
        view.setEmail(moment.getPraiseNum() == 0 ? "" : String.valueOf(moment.getPraiseNum()));
        view.setAddress(moment.getCommentNum() == 0 ? "" : String.valueOf(moment.getCommentNum()));
        // With no products the request is skipped, and the same showNetworkError state an empty
        // reply would give is shown directly.
        if (moment.getProductSum() == 0) {
            view.showNetworkError();
        } else {
            productListTask.onCode("CommentList", 0, ApiRequestBuilder.getInstance().buildCompanyMomentsPicInfoRequest(moment.getMomentId()));
        }

        //show like
        if (moment.getIsPraise()) {
            view.clearList();
        } else {
            view.finishRefresh();
        }

        //show comments
        if (moment.getIsComment()) {
            view.onLoadMore();
        } else {
            view.onRefreshComplete();
        }

        view.refreshData();
    }

    @Override
    public void addSelection(Product data) {
        view.setRemark(data.getProductId());
    }

    @Override
    public void showItems(int i, List<MomentFile> images) {
        ArrayList<String> urls = null;
        if (images != null && images.size() > 0) {
            urls = new ArrayList<>();
            for (MomentFile file: images) {
                urls.add(file.getFileUrl());
            }
        }

        Bundle data = new Bundle();
        data.putInt("image_index", i);
        data.putStringArrayList("image_urls", urls);

        view.restoreState(data);
    }

    @Override
    public void showMessage(String id) {
        view.showToast2(context.getResources().getString(R.string.please_wait));

        currentPage = 1;
        praiseListTask.onCode("PraiseList", 0, ApiRequestBuilder.getInstance().buildMomentPraiseListRequest(id, UserPrefs.getInstance().getUserId(), currentPage, 9999));
        commentListTask.onCode("CommentList", 0, ApiRequestBuilder.getInstance().buildMomentCommentListRequest(id, UserPrefs.getInstance().getUserId(), currentPage, 10));
    }

    @Override
    public boolean isValid(String id) {
        if (hasMore) {
            view.showToast2(context.getResources().getString(R.string.please_wait));
            commentListTask.onCode("CommentList", 1, ApiRequestBuilder.getInstance().buildMomentCommentListRequest(id, UserPrefs.getInstance().getUserId(), currentPage + 1, 10));
        }
        return true;
    }

    @Override
    public void bindListView(ListView view) {
        ListAdapter adapter = view.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, view);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = totalHeight + view.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            view.setLayoutParams(params);
        }
    }

    @Override
    public void showPair(String id, String content) {
        if (!TextUtils.isEmpty(content)) {
            view.showToast2(context.getResources().getString(R.string.please_wait));
            addCommentTask.onCode("CommentList_AddComment", 0,
                    ApiRequestBuilder.getInstance().buildMomentCommentAddRequest(id, UserPrefs.getInstance().getUserId(),
                    UserPrefs.getInstance().getCompanyId(), content));
        }
    }

    @Override
    public void removeItem(Moment moment) {
        if (moment != null) {
            praiseMoment = moment;
            praiseNumBefore = moment.getPraiseNum();
            if (moment.getIsPraise()) {
                moment.setIsPraise("0");
                int num = moment.getPraiseNum();
                if (num > 0) {
                    num--;
                    moment.setPraiseNum(num);
                }
                view.setEmail(String.valueOf(moment.getPraiseNum()));
                view.finishRefresh();
                removePraiseTask.onMessage("CommentList_RemovePraise", moment.getMomentId(), UserPrefs.getInstance().getUserId());
            } else {
                moment.setIsPraise("1");
                moment.setPraiseNum(moment.getPraiseNum() + 1);
                view.setEmail(String.valueOf(moment.getPraiseNum()));
                view.clearList();
                addPraiseTask.onResult("CommentList_AddPraise",
                        moment.getMomentId(), UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId());
            }
        }
    }

    @Override
    public void showLoading() {
        view.stopBannerTurning();
    }

    @Override
    public void showItemAt(OrderInfo entity, int upvote) {
        view.showStatus(upvote);
    }

    @Override
    public void updateItemAt(OrderInfo entity, int upvote) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        deleteCommentTask.onEvent("CommentDelete", upvote, entity.getOrderNo(), UserPrefs.getInstance().getUserId());
    }
}
