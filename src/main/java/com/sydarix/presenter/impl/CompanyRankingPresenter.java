/*
 * Loads a paged list of company comments into a member-style view, with tag 0 for the first page
 * and tag 1 for more. page is the cursor and hasMore gates load-more, and both change only when a
 * non-null reply arrives. Header values such as member count, level and maximum members come only
 * from first-page replies. No list request is sent while view.isOwner() is true.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.entity.CompanyComment;
import com.sydarix.entity.GroupDetail;
import com.sydarix.callback2.ChangeListener;
import com.sydarix.api.request2.ItemApiRequest;
import com.sydarix.presenter.VisibilityView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.view.MemberManageView;

import java.util.List;

public class CompanyRankingPresenter extends BasePresenter<MemberManageView>
        implements ResultCallback<GroupDetail>, VisibilityView {
    private int page = 1;
    private ChangeListener rankingLoader;
    /**
     * Starts true. After each non-null reply it is true only when that reply held items, so an
     * empty page stops further load-more requests.
     */
    private boolean hasMore = true;

    public CompanyRankingPresenter(Context context, MemberManageView view) {
        super(context, view);
        this.rankingLoader = new ItemApiRequest(this);
    }

    @Override
    public void onSuccess(int tag, GroupDetail item) {
        // A null reply shows the empty state and leaves hasMore and page unchanged.
        if(item != null) {
            hasMore = false;
            List<CompanyComment> rankingList = item.members;
            if (tag == 0) {
                view.setRole(item.memberCount);
                view.removeMember(item.status);
                view.setLevel(item.level);
                view.setMaxMembers(item.maxMembers);
                // For example, five returned comments pass 5, and a null or empty list passes 0.
                view.setSortType(CollectionUtils.isEmpty(rankingList) ? 0 : rankingList.size());
                if (CollectionUtils.isEmpty(rankingList)) {
                    view.onMuteAll();
                } else {
                    view.showMembers(rankingList);
                    hasMore = true;
                }
            } else if (tag == 1) {
                if (CollectionUtils.isEmpty(rankingList)) {
                    view.showDialog(getStringRes(R.string.no_more_data));
                    view.onDisband();
                    hasMore = false;
                } else {
                    // page moves forward only on a non-empty load-more, for example from 1 to 2,
                    // so the next request asks for 3.
                    page++;
                    view.appendMembers(rankingList);
                    hasMore = true;
                }
            }
        } else {
            view.onMuteAll();
        }
    }

    /**
     * onFailure and onError handle both tags the same way.
     */
    @Override
    public void onFailure(int tag, String errMsg) {
        if(tag == 0) {
            view.onLeave();
            view.setGroupNotice(errMsg);
            view.hideProgress();
        } else if(tag == 1) {
            view.showDialog(errMsg);
            view.onAddMember();
        }
    }

    @Override
    public void onError(int tag, String errMsg) {
        if(tag == 0) {
            view.onLeave();
            view.setGroupNotice(errMsg);
            view.hideProgress();
        } else if(tag == 1) {
            view.showDialog(errMsg);
            view.onAddMember();
        }
    }

    /**
     * A fresh load restarts at page 1 but leaves hasMore as it is until the reply sets it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if(!view.isOwner()) {
            if(enabled) {
                page = 1;
                rankingLoader.onCode("CompanyRankingList", 0,
                        ApiRequestBuilder.getInstance().buildCompanyCommentListRequest(
                                view.getGroupName(),
                                UserPrefs.getInstance().getUserId(),
                                page,
                                10));
            } else {
                view.setGroupNotice(context.getResources().getString(R.string.modify_profile_no_permission));
                view.hideProgress();
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if(!view.isOwner()) {
            if(visible) {
                // When the last non-null reply had no items, onAddMember is called instead of
                // sending a request.
                if(hasMore) {
                    rankingLoader.onCode("CompanyRankingList", 1,
                            ApiRequestBuilder.getInstance().buildCompanyCommentListRequest(
                                    view.getGroupName(),
                                    UserPrefs.getInstance().getUserId(),
                                    page + 1,
                                    10));
                } else {
                    view.onAddMember();
                }
            } else {
                view.onAddMember();
            }
        }
    }

    @Override
    public void showLoading() {
        if(view.isOwner()) {
            view.onInvite();
            view.onReport();
            view.onShareGroup();
        } else {
            view.onKick();
            view.onTransfer();
            view.onViewProfile();

            // onRefreshDone is called only when all three hold: the owner name is "2", the user's
            // company ID differs from the group name, and the user's company type is "1".
            if("2".equals(view.getOwnerName()) &&
                    !UserPrefs.getInstance().getCompanyId().equals(view.getGroupName()) &&
                    "1".equals(UserPrefs.getInstance().getCompanyType())) {
                view.onRefreshDone();
            }
        }
    }

    /**
     * Hands the group name to the view's restoreState under "EXTRA_KEY".
     */
    @Override
    public void hideLoading() {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY", view.getGroupName());
        view.restoreState(bundle);
    }

    /**
     * Resets the view, then reloads or shows the no-permission text depending on view.isMuted().
     */
    @Override
    public void refreshView() {
        view.onKick();
        view.onTransfer();
        view.onViewProfile();
        view.setMuted("EXTRA_KEY4", false);
        setEnabled(view.isMuted());
    }

    @Override
    public void clearView() {
        view.updateItem(26, null);
    }
}
