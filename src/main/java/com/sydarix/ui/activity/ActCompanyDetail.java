/*
 * A company detail screen with a collapsing header (logo, name, location, contact and like counts,
 * reputation) above a tabbed ViewPager. It reads the company id from the launch extras, builds a
 * CompanyDetailPresenter2 in initViewsAndEvents, and then serves as that presenter's view: the
 * presenter fills the header and tabs by calling back methods such as showTabs, loadLogo and
 * setReputation. In the other direction, clicks, app-bar offset changes, the first global layout
 * of mContainer and EventBus events are all turned into presenter calls. companyId, the presenter
 * and the liked flag stored as m_ivDoLike's tag are the state these paths share.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.ViewPagerIndicator;
import com.sydarix.R;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.presenter.CountView;
import com.sydarix.presenter.impl.CompanyDetailPresenter2;
import com.sydarix.ui.dialog.ContactRequestDialog;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.overlay.guideoverlay.GuideOverlay;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.ui.overlay.guide.GuideDialog;
import com.sydarix.view.TabbedView;
import com.sydarix.widgets.VisibilityListenerLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ActCompanyDetail extends BaseActivity
    implements AppBarLayout.OnOffsetChangedListener,
               View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
               TabbedView {

    @BindView(R.id.container) ViewGroup mContainer;

    @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar_layout) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.id_stickynavlayout_topview) RelativeLayout mHeadView;

    @BindView(R.id.company_header_container) LinearLayout mCompanyHeaderContainer;
    @BindView(R.id.menu_container) LinearLayout mCompanyHeaderMenuContainer;
    @BindView(R.id.do_like_container) LinearLayout mDoLikeContainer;
    /**
     * Returned by getContactView, so callers get this container rather than the contact icon.
     */
    @BindView(R.id.do_contact_container) VisibilityListenerLinearLayout mDoContactContainer;
    @BindView(R.id.like_and_contact_container) RelativeLayout mLikeAndContactContainer;
    @BindView(R.id.iv_like) ImageView m_ivDoLike;
    @BindView(R.id.iv_contact) ImageView m_ivDoContact;
    @BindView(R.id.tv_do_like) TextView m_tvDoLike;
    @BindView(R.id.tv_do_contact) TextView m_tvDoContact;
    @BindView(R.id.tv_modify) TextView m_tvModify;

    @BindView(R.id.iv_content_company_logo) ImageView m_ivLogo;
    @BindView(R.id.iv_company_logo) ImageView m_ivContainerCompanyLogo;
    @BindView(R.id.tv_content_company_name) TextView m_tvCompanyName;
    @BindView(R.id.tv_company_name) TextView m_tvContainerCompanyName;
    @BindView(R.id.tv_location) TextView m_tvCompanyLocation;
    @BindView(R.id.tv_contacts_likes) TextView m_tvContactsLikes;

    @BindView(R.id.id_stickynavlayout_indicator) ViewPagerIndicator mIndicator;
    @BindView(R.id.id_stickynavlayout_viewpager) ViewPager mViewPager;

    @BindView(R.id.rating_bar) RatingBar mRatingBar;
    @BindView(R.id.tv_reputation) TextView m_tvReputation;

    /**
     * Created once in initViewsAndEvents; every callback below that uses it assumes that step has
     * already run.
     */
    CountView presenter;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Holds the last overlay shown, so the overlay's own click listener can dismiss it.
     */
    GuideDialog guideOverlay;
    /**
     * Set by getBundleExtras and reused for every presenter call that needs the company.
     */
    String companyId;

    @Override protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A null or empty id stops the screen with an IllegalArgumentException before any view
        // work happens.
        companyId = bundle.getString("EXTRA_KEY");
        if (TextUtils.isEmpty(companyId)) throw new IllegalArgumentException("Empty Company Id!");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_company_detail;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        // Maps event codes from the bus to presenter calls. Codes other than 3, 4, 13 and 26 are
        // ignored.
        if (eventCenter.getEventCode() == 3) {
            presenter.refreshView();
        } else if (eventCenter.getEventCode() == 4) {
            presenter.showEmpty();
        } else if (eventCenter.getEventCode() == 13) {
            // A new logo: the header is fetched again (index 0, the presentation tab), whatever
            // tab is open.
            presenter.showCount(companyId, 0);
        } else if (eventCenter.getEventCode() == 26) {
            presenter.clearData();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both the icons and their containers are routed to onClick, where each pair shares a
        // case. This means a tap on either one has the same effect.
        m_ivDoContact.setOnClickListener(this);
        m_ivDoLike.setOnClickListener(this);
        mDoLikeContainer.setOnClickListener(this);
        mDoContactContainer.setOnClickListener(this);
        m_tvModify.setOnClickListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
        // Fires on the first layout pass; onGlobalLayout removes it again, so the presenter reset
        // runs only once.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // The activity is passed twice, once as the context and once as the view the presenter
        // drives.
        presenter = new CompanyDetailPresenter2(this, this);
        presenter.showLoading();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {}

    @Override
    protected void onNetworkDisConnected() {}

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void showTabs(List<String> titles, List<Fragment> fragmentList) {
        // The adapter reads fragmentList directly, so its page count and pages are whatever that
        // list holds when it is queried.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };

        mIndicator.setTabItemTitles(titles);
        mViewPager.setAdapter(pagerAdapter);
        // The indicator is attached only after the pager has its adapter, so the indicator sees
        // the pages.
        mIndicator.setViewPager(mViewPager, 1);
        // Select the first tab once the pager has settled
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers the case where the binding's unbind has already cleared
                // mViewPager before the 350 ms delay ends.
                if (mViewPager != null) mViewPager.setCurrentItem(0);
            }
        }, 350);

        // With the limit set to the number of titles, no tab's fragment view is destroyed while
        // the user swipes, provided titles and fragmentList are the same length.
        mViewPager.setOffscreenPageLimit(titles.size());
    }

    @Override
    public void setVisibleTabCount(int count) {
        mIndicator.setVisibleTabCount(count);
    }

    @Override
    public void loadLogo(String url, int place_holder) {
        // The same URL and placeholder are loaded into both logo views, the content logo and the
        // container logo, each fading in over 1000 ms.
        Glide.with(this).load(url).placeholder(place_holder).crossFade(1000).into(m_ivLogo);

        Glide.with(this).load(url).placeholder(place_holder).crossFade(1000).into(m_ivContainerCompanyLogo);
    }

    @Override
    public void setCompanyName(String companyName) {
        m_tvCompanyName.setText(companyName);
        m_tvContainerCompanyName.setText(companyName);
    }

    @Override
    public void setReputation(int reputation) {
        // For example, a reputation of 4 sets four stars and the text "(4)". The int is widened to
        // the float that setRating takes.
        mRatingBar.setRating(reputation);
        m_tvReputation.setText("(" + reputation + ")");
    }

    @Override
    public void setLocation(String name) {
        // setCompoundDrawables draws with the drawable's current bounds, not its intrinsic size.
        // The padding set here spaces the icon from the location text.
        m_tvCompanyLocation.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen
                .split_padding));
        m_tvCompanyLocation.setCompoundDrawables(DrawableUtils.loadSizedDrawable(mContext,
                R.drawable.icon_location_logo, R.dimen.location_icon_width, R.dimen
                        .location_icon_height), null, null, null);
        m_tvCompanyLocation.setText(name);
    }

    @Override
    public void setContactsLikes(String contactsLikes) {
        m_tvContactsLikes.setText(contactsLikes);
    }

    @Override
    public void showContainer() {
        // As in the other show and hide methods, visibility is changed only when it differs, which
        // avoids redundant setVisibility calls.
        if (mContainer.getVisibility() != View.VISIBLE) mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {}

    @Override
    public void hideRefresh() {}

    @Override
    public void showCompanyHeader() {
        if (mCompanyHeaderContainer.getVisibility() != View.VISIBLE) {
            mCompanyHeaderContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideCompanyHeader() {
        if (mCompanyHeaderContainer.getVisibility() != View.GONE) {
            mCompanyHeaderContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompanyHeaderMenu() {
        if (mCompanyHeaderMenuContainer.getVisibility() != View.VISIBLE) {
            mCompanyHeaderMenuContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLikeAndContact() {
        if (mLikeAndContactContainer.getVisibility() != View.VISIBLE) {
            mLikeAndContactContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInputDialog() {
        // The dialog only collects text; what is done with it is left to presenter.showPair along
        // with companyId.
        ContactRequestDialog dialog = new ContactRequestDialog(mContext).build();
        dialog.setListener(new ContactRequestDialog.SendListener() {
            @Override
            public void onSend(String text) {
                presenter.showPair(companyId, text);
            }
        });
        dialog.show();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void hideModifyButton() {
        if (View.GONE != m_tvModify.getVisibility()) {
            m_tvModify.setVisibility(View.GONE);
        }
    }

    @Override
    public void showModifyButton(int type) {
        // The pencil drawable is reapplied on every call, even when the button is already visible.
        m_tvModify.setCompoundDrawables(null, null, DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_button_edit, R.dimen.small_image_size), null);
        if (m_tvModify.getVisibility() != View.VISIBLE) {
            m_tvModify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void goToModifyLogo(Bundle bundle) {
        // Opens the logo editor expecting a result under request code 6; the bundle is forwarded
        // unchanged.
        readyGoForResult(ActModifyCompanyLogo.class, 6, bundle);
    }

    @Override
    public void hideReputation() {
        mRatingBar.setVisibility(View.GONE);
        m_tvReputation.setVisibility(View.GONE);
    }

    @Override
    public void showReputation() {
        mRatingBar.setVisibility(View.VISIBLE);
        m_tvReputation.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData() {
        // Refreshes using the currently selected tab index, whereas event code 13 in doEvent
        // always passes index 0.
        presenter.showCount(companyId, mViewPager.getCurrentItem());
    }

    @Override
    public void setCurrentTab(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void showGuideOverlay(View view, GuideStep step) {
        // An overlay is shown only while the activity is alive. Attaching a dialog to a finishing
        // or destroyed window fails.
        if (!isFinishing() && !isDestroyed()) {
            guideOverlay = GuideOverlay.show(this, view, step, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three buttons currently do the same thing, which is to dismiss the
                    // overlay.
                    switch (v.getId()) {
                        case R.id.tv_skip:
                            if (guideOverlay != null) guideOverlay.dismiss();
                            break;
                        case R.id.tv_start:
                            if (guideOverlay != null) guideOverlay.dismiss();
                            break;
                        case R.id.tv_next:
                            if (guideOverlay != null) guideOverlay.dismiss();
                            break;
                    }
                }
            });
        }
    }

    @Override
    public View getContactView() {
        return mDoContactContainer;
    }

    @Override
    public void postEvent(int event, Object data) {
        // Wraps the code and payload in an EventCenter and posts it on the default bus. Because
        // this activity also registers on the bus, it can receive its own events in doEvent.
        EventBus.getDefault().post(new EventCenter<>(event, data));
    }

    @Override
    public void setLikeDrawable(int drawable) {
        m_tvDoLike.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen
                .split_padding));
        m_tvDoLike.setCompoundDrawables(DrawableUtils.loadSquareDrawable(mContext, drawable, R
                .dimen.moment_smallest_img_size), null, null, null);
    }

    @Override
    public void setLikeState(int drawableRes, boolean liked) {
        m_ivDoLike.setImageResource(drawableRes);
        // Stores the liked flag as a Boolean tag; onClick reads it back when the like icon or
        // container is tapped.
        m_ivDoLike.setTag(liked);
    }

    @Override
    public void setContactDrawable(int drawableRes) {
        m_tvDoContact.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen
                .split_padding));
        m_tvDoContact.setCompoundDrawables(DrawableUtils.loadSizedDrawable(mContext, drawableRes,
                R.dimen.company_detail_contact_logo_width, R.dimen
                        .company_detail_contact_logo_height), null, null, null);
    }

    @Override public String getCompanyId() {
        // Reads the same "EXTRA_KEY" extra as getBundleExtras, but straight from the intent rather
        // than from the cached companyId field.
        return getIntent().getStringExtra("EXTRA_KEY");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_like:
            case R.id.do_like_container:
                // Passes the flag last stored by setLikeState. Before that call, the tag holds no
                // value.
                presenter.setVisible((Boolean) m_ivDoLike.getTag());
                break;
            case R.id.iv_contact:
            case R.id.do_contact_container:
                presenter.hideLoading();
                break;
            case R.id.tv_modify:
                presenter.hideEmpty();
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. For example, with a 300 px head view, an offset of -300 or lower enables the
        // presenter and -299 disables it. The presenter is told on every offset change, not just
        // when the state flips.
        if (i <= -mHeadView.getHeight()) {
            presenter.setEnabled(true);
        } else {
            presenter.setEnabled(false);
        }
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before resetView so that later layout passes do not call it
        // again.
        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        presenter.resetView();
    }
}
