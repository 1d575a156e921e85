/*
 * Runs a tabbed company profile screen. It asks for the company's details, builds the tab titles
 * and fragments from the reply, and fills the header and the like, contact or edit controls, which
 * differ when the company is the user's own. showLoading must run before the first reply, because
 * it creates the tab lists. showCount then either fetches the details, when there are no tabs yet,
 * or reloads the tab at a given position. The other overrides send like, field-edit and unblock
 * requests through request objects whose callbacks report back to the view, using the
 * isOwnCompany, isFollowing and companyId values kept from the last reply.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.entity.Company;
import com.sydarix.presenter.CountView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.callback2.FiveStringCallback;
import com.sydarix.callback2.LoadCallback;
import com.sydarix.callback2.MessageListener;
import com.sydarix.callback2.SaveCallback;
import com.sydarix.callback2.SaveListener;
import com.sydarix.api.request2.CodedCallRequest;
import com.sydarix.api.request2.CodedPlainRequest;
import com.sydarix.api.request2.CodedUrlRequest;
import com.sydarix.api.request2.FormApiRequest;
import com.sydarix.api.request2.ObjectApiRequest;
import com.sydarix.ui.fragment.FrgCompanyPosts;
import com.sydarix.ui.fragment.FrgCompanyPresentation;
import com.sydarix.ui.fragment.FrgCompanyProducts;
import com.sydarix.ui.fragment.FrgCompanyRanking;
import com.sydarix.ui.fragment.FrgCompanyTeam;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.TabbedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the Company result callback itself, because the constructor hands `this` to
 * companyDetailTask, so detail replies arrive in onSuccess, onFailure and onError below.
 */
public class CompanyDetailPresenter2 extends BasePresenter<TabbedView>
        implements com.sydarix.callback.ResultCallback<Company>, CountView {

    /**
     * True when the loaded company's id equals the company id stored in UserPrefs. When true, the
     * like and contact controls, the header toggling in setEnabled and the guide overlay are all
     * skipped.
     */
    private boolean isOwnCompany;

    /**
     * Copied from the last reply and forced to true for the user's own company. hideLoading uses
     * it to choose between opening tab 1 and showing the input dialog.
     */
    private boolean isFollowing;

    /**
     * Stays null until the first successful reply. setVisible sends no like or unlike request
     * while it is empty.
     */
    private String companyId;

    /**
     * Created empty by showLoading. Whether it is empty decides, in onSuccess, that a reply is the
     * first load and, in showCount, that the details must be fetched.
     */
    private List<Fragment> tabFragments;

    private List<String> tabTitles;

    private MessageListener companyDetailTask;

    private FiveStringCallback updateCompanyTask;

    private LoadCallback likeTask;

    private SaveListener unlikeTask;

    private SaveCallback unblockTask;

    /**
     * Bound to the main looper, so the delayed guide runs on the UI thread whichever thread
     * delivered the reply.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public CompanyDetailPresenter2(Context context, TabbedView view) {
        super(context, view);

        // Each request object is built once and reused. Detail replies come back to this
        // presenter, and updates and unblocks go to the two callbacks declared below. The like and
        // unlike requests get null instead of a callback.
        companyDetailTask = new ObjectApiRequest(this);
        updateCompanyTask = new FormApiRequest(updateCallback);
        likeTask = new CodedUrlRequest(null);
        unlikeTask = new CodedPlainRequest(null);
        unblockTask = new CodedCallRequest(unblockCallback);
    }

    /**
     * Receives the result of showPair's field update. Failure and error are treated the same way:
     * the spinner stops and the message is shown in a dialog.
     */
    private com.sydarix.callback.ResultCallback updateCallback = new com.sydarix.callback.ResultCallback() {

        @Override
        public void onSuccess(int id, Object obj) {
            view.hideLoading();
            view.showMessage(context.getResources().getString(R.string.success));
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
     * Receives the result of clearData's unblock request. On success it passes event code 25 to
     * the view, and on failure or error it shows the message.
     */
    private com.sydarix.callback.ResultCallback unblockCallback = new com.sydarix.callback.ResultCallback() {

        @Override
        public void onSuccess(int id, Object obj) {
            view.hideLoading();
            view.postEvent(25, null);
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
     * Fills the tabs and the header from a detail reply. Tabs are always Presentation, Team,
     * Products and Posts; a company of type "2" also gets a fifth Ranking tab. Type "1" hides the
     * reputation. Any other type keeps four tabs and leaves the logo and reputation untouched.
     */
    @Override
    public void onSuccess(int id, Company company) {
        view.hideRefresh();
        view.hideLoading();
        companyId = company.getCompanyID();
        // This local shadows the field until it is copied at the end of the block, so the
        // own-company override is stored with it.
        boolean isFollowing = "1".equals(company.getIsConcern());
        boolean blackList = "1".equals(company.getIsBlackList());
        isOwnCompany = company.getCompanyID().equals(UserPrefs.getInstance().getCompanyId());
        if (isOwnCompany) {
            isFollowing = true;
        }
        this.isFollowing = isFollowing;
        // showLoading must run before the first reply, because it creates these lists. Only the
        // first reply fills and shows them; a reload fills these locals, which shadow the fields
        // and are not shown, so the pager keeps its fragments and only the header changes.
        boolean firstLoad = tabFragments.isEmpty();
        List<String> tabTitles = firstLoad ? this.tabTitles : new ArrayList<String>();
        List<Fragment> tabFragments = firstLoad ? this.tabFragments : new ArrayList<Fragment>();

        tabTitles.add(context.getResources().getString(R.string.modify_profile_presentation));
        tabTitles.add(context.getResources().getString(R.string.modify_profile_team));
        tabTitles.add(context.getResources().getString(R.string.modify_profile_products));
        tabTitles.add(context.getResources().getString(R.string.modify_profile_posts));

        // Fragments get the company id from view.getCompanyId(), not from the reply. Only the Team
        // fragment receives isFollowing; the other tabs receive a literal true.
        tabFragments.add(FrgCompanyPresentation.newInstance(true, view.getCompanyId(), blackList));
        tabFragments.add(FrgCompanyTeam.newInstance(isFollowing, view.getCompanyId(), blackList));
        tabFragments.add(FrgCompanyProducts.newInstance(true, view.getCompanyId(), blackList));
        tabFragments.add(FrgCompanyPosts.newInstance(true, view.getCompanyId(), blackList));

        if ("1".equals(company.getCompanyType())) {
            view.loadLogo(company.getLogo(), R.drawable.icon_buyer);
            view.hideReputation();
        } else if ("2".equals(company.getCompanyType())) {
            view.loadLogo(company.getLogo(), R.drawable.icon_suplier);
            tabTitles.add(context.getResources().getString(R.string.modify_profile_ranking));
            tabFragments.add(FrgCompanyRanking.newInstance(true, view.getCompanyId(), company.getCompanyType(), blackList));
            view.showReputation();
        }
        if (firstLoad) {
            // Sets the visible tab count before handing over the lists, and only on the first
            // load. A reload therefore builds its throwaway lists without changing the pager.
            view.setVisibleTabCount(tabTitles.size());
            view.showTabs(tabTitles, tabFragments);
        }

        view.setCompanyName(company.getCompanyName());
        view.setReputation(company.getReputation());
        // Shown as "city, country", using whatever the reply holds, even if one part is empty.
        view.setLocation(company.getCity() + ", " + company.getCountry());
        // Fills the string resource with the comment count and then the praise count, in that
        // order.
        view.setContactsLikes(String.format(
                context.getResources().getString(R.string.modify_profile_contacts_likes),
                String.valueOf(company.getCommentNum()),
                String.valueOf(company.getPraiseNum())
        ));
        view.showCompanyHeaderMenu();
        // For the user's own company only admins get the edit button. Every other company gets the
        // like and contact controls, with the like icon set from the reply.
        if (isOwnCompany) {
            if (UserPrefs.getInstance().isAdmin()) {
                view.showModifyButton(R.drawable.icon_button_edit);
            } else {
                view.hideModifyButton();
            }
        } else {
            view.showLikeAndContact();

            // "1" means the user already liked the company. The pressed icon and a true state are
            // set, which setVisible later reads as "remove the like".
            boolean result = "1".equals(company.getIsPraise());
            if (result) {
                view.setLikeDrawable(R.drawable.icon_like_p);
                view.setLikeState(R.drawable.icon_like_p, result);
            } else {
                view.setLikeDrawable(R.drawable.icon_like);
                view.setLikeState(R.drawable.icon_like, result);
            }
            view.setContactDrawable(R.drawable.icon_contact_n);
        }
        view.showContainer();

        // show the guide after a short delay
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide();
            }
        }, 500);
    }

    /**
     * Failure and error are handled identically: both the pull-to-refresh indicator and the
     * loading spinner stop before the dialog.
     */
    @Override
    public void onFailure(int id, String msg) {
        view.hideRefresh();
        view.hideLoading();
        view.showDialog(msg);
    }

    @Override
    public void onError(int id, String msg) {
        view.hideRefresh();
        view.hideLoading();
        view.showDialog(msg);
    }

    @Override
    public void showLoading() {
        tabTitles = new ArrayList<>();
        tabFragments = new ArrayList<>();
    }

    @Override
    public void showCount(String id, int size) {
        if (tabFragments.size() == 0) {
            companyDetailTask.onMessage("CompanyDetail_GetCompanyInfo", id, UserPrefs.getInstance().getUserId());
        } else {
            Fragment frag = tabFragments.get(size);
            if (frag instanceof FrgCompanyPresentation) {
                companyDetailTask.onMessage("CompanyDetail_GetCompanyInfo", id, UserPrefs.getInstance().getUserId());
            } else if (frag instanceof FrgCompanyTeam) {
                ((FrgCompanyTeam) frag).refresh();
            } else if (frag instanceof FrgCompanyProducts) {
                ((FrgCompanyProducts) frag).reload();
            } else if (frag instanceof FrgCompanyPosts) {
                ((FrgCompanyPosts) frag).reloadFirstPage();
            }
        }
    }

    @Override
    public void setEnabled(boolean value) {
        if (!isOwnCompany) {
            if (value) {
                view.showCompanyHeader();
            } else {
                view.hideCompanyHeader();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (isFollowing) {
            view.setCurrentTab(1);
        } else {
            view.showInputDialog();
        }
    }

    @Override
    public void setVisible(boolean value) {
        if (value) {
            view.setLikeDrawable(R.drawable.icon_like);
            view.setLikeState(R.drawable.icon_like, value ? false : true);
            if (!TextUtils.isEmpty(companyId)) {
                unlikeTask.onCode("CompanyPraiseDelete", 0,
                        ApiRequestBuilder.getInstance().buildCompanyPraiseDeleteRequest(UserPrefs.getInstance().getUserId(),
                        UserPrefs.getInstance().getCompanyId(), companyId));
            }
        } else {
            view.setLikeDrawable(R.drawable.icon_like_p);
            view.setLikeState(R.drawable.icon_like_p, value ? false : true);
            if (!TextUtils.isEmpty(companyId)) {
                likeTask.onCode("CompanyPraiseDelete", 0,
                        ApiRequestBuilder.getInstance().buildCompanyPraiseAddRequest(UserPrefs.getInstance().getUserId(),
                        UserPrefs.getInstance().getCompanyId(), companyId));
            }

        }
    }

    @Override
    public void showPair(String key, String value) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        updateCompanyTask.onUpdate("CompanyDetail",
                UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId(),
                key, value);
    }

    @Override
    public void refreshView() {
        view.hideRefresh();
    }

    @Override
    public void showEmpty() {
        view.showEmptyHint();
    }

    @Override
    public void hideEmpty() {
        view.goToModifyLogo(null);
    }

    @Override
    public void clearData() {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        unblockTask.onCode("UnblockContact", 0,
                ApiRequestBuilder.getInstance().buildCompanyUnlockBlackListRequest(
                UserPrefs.getInstance().getCompanyId(), view.getCompanyId()));
    }

    @Override
    public void resetView() {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        view.refreshData();
    }

    /**
     * 显示引导
     */
    private void showGuide() {
        // Runs only for other companies and only while the profile-guide flag is unset. The flag
        // is marked before the overlay is built, so later replies skip the guide. The single step
        // points at the contact view, shifted left by the split_padding dimension.
        if (!isOwnCompany) {
            if (!UserPrefs.getInstance().isProfileGuide()) {
                UserPrefs.getInstance().markProfileGuide();

                GuideStep step1 = new GuideStep();
                step1.totalSteps = 1;
                step1.step = 1;
                step1.textRes = R.string.guide_search_detail_1;
                step1.arrowRes = R.drawable.bg_top_right_arrow;
                step1.arrowGravity = 4;
                step1.arrowOffset = 48;
                step1.offsetY = 10;
                step1.offsetX = -getDimensionRes(R.dimen.split_padding);
                view.showGuideOverlay(view.getContactView(), step1);
            }
        }
    }
}
