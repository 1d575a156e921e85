/*
 * Connects an ActCompanyDetail to its inflated layout. The constructor finds twenty-four required
 * views under the source view and assigns each one to the field of the same name on the target.
 * unbind later sets the same twenty-four fields to null and then drops its own reference to the
 * target. The activity's callbacks depend on these fields, so they may only run between
 * construction and unbind.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.obsessive.library.widgets.ViewPagerIndicator;
import com.sydarix.R;
import com.sydarix.widgets.VisibilityListenerLinearLayout;

/**
 * The type parameter lets the binding serve ActCompanyDetail or a subclass of it. target stays
 * non-null from construction until unbind.
 */
public class ActCompanyDetail_ViewBinding<T extends ActCompanyDetail> implements Unbinder {
  protected T target;

  /**
   * Must be called on the UI thread after the layout has been inflated into source. A missing id,
   * or a view of another class, ends construction with an exception that names the field.
   */
  @UiThread
  public ActCompanyDetail_ViewBinding(T target, View source) {
    this.target = target;

    // ActCompanyDetail uses mContainer as its loading target and as the view whose first global
    // layout triggers the presenter's reset.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // ActCompanyDetail compares mHeadView's height with the app bar offset to decide when the
    // header has scrolled fully out of view.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'mHeadView'", RelativeLayout.class);
    target.mCompanyHeaderContainer = Utils.findRequiredViewAsType(source, R.id.company_header_container, "field 'mCompanyHeaderContainer'", LinearLayout.class);
    target.mCompanyHeaderMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mCompanyHeaderMenuContainer'", LinearLayout.class);
    target.mDoLikeContainer = Utils.findRequiredViewAsType(source, R.id.do_like_container, "field 'mDoLikeContainer'", LinearLayout.class);
    // The expected class here is VisibilityListenerLinearLayout, so the layout must declare that
    // widget for this id; a plain LinearLayout would fail the lookup.
    target.mDoContactContainer = Utils.findRequiredViewAsType(source, R.id.do_contact_container, "field 'mDoContactContainer'", VisibilityListenerLinearLayout.class);
    target.mLikeAndContactContainer = Utils.findRequiredViewAsType(source, R.id.like_and_contact_container, "field 'mLikeAndContactContainer'", RelativeLayout.class);
    // Once setLikeState has run, this view's tag holds the liked flag that the activity's onClick
    // reads.
    target.m_ivDoLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'm_ivDoLike'", ImageView.class);
    target.m_ivDoContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'm_ivDoContact'", ImageView.class);
    target.m_tvDoLike = Utils.findRequiredViewAsType(source, R.id.tv_do_like, "field 'm_tvDoLike'", TextView.class);
    target.m_tvDoContact = Utils.findRequiredViewAsType(source, R.id.tv_do_contact, "field 'm_tvDoContact'", TextView.class);
    target.m_tvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'm_tvModify'", TextView.class);
    target.m_ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_content_company_logo, "field 'm_ivLogo'", ImageView.class);
    target.m_ivContainerCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'm_ivContainerCompanyLogo'", ImageView.class);
    target.m_tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_content_company_name, "field 'm_tvCompanyName'", TextView.class);
    target.m_tvContainerCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'm_tvContainerCompanyName'", TextView.class);
    target.m_tvCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'm_tvCompanyLocation'", TextView.class);
    target.m_tvContactsLikes = Utils.findRequiredViewAsType(source, R.id.tv_contacts_likes, "field 'm_tvContactsLikes'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    // A delayed task in ActCompanyDetail.showTabs also reads mViewPager, and it checks for null
    // because unbind may clear this field first.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.m_tvReputation = Utils.findRequiredViewAsType(source, R.id.tv_reputation, "field 'm_tvReputation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, so it cannot clear a binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After the fields are cleared, any activity callback that still fires would find these views
    // null.
    target.mContainer = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mHeadView = null;
    target.mCompanyHeaderContainer = null;
    target.mCompanyHeaderMenuContainer = null;
    target.mDoLikeContainer = null;
    target.mDoContactContainer = null;
    target.mLikeAndContactContainer = null;
    target.m_ivDoLike = null;
    target.m_ivDoContact = null;
    target.m_tvDoLike = null;
    target.m_tvDoContact = null;
    target.m_tvModify = null;
    target.m_ivLogo = null;
    target.m_ivContainerCompanyLogo = null;
    target.m_tvCompanyName = null;
    target.m_tvContainerCompanyName = null;
    target.m_tvCompanyLocation = null;
    target.m_tvContactsLikes = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mRatingBar = null;
    target.m_tvReputation = null;

    // Dropping the target last releases the activity from this binding and arms the check above.
    this.target = null;
  }
}
