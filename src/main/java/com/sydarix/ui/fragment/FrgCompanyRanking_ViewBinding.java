/*
 * Binds the ranking fragment's four rating bars, comment texts, list, header and unblock text from
 * the layout root into its fields, and nulls them again on unbind. The lookups run in the
 * constructor, which is marked for the UI thread. unbind may run once; a second call throws.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class FrgCompanyRanking_ViewBinding<T extends FrgCompanyRanking> implements Unbinder {
  protected T target;

  @UiThread
  public FrgCompanyRanking_ViewBinding(T target, View source) {
    this.target = target;

    // All nine ids are required: a missing view, or a view of another class, makes the lookup
    // throw, and the quoted string names the field in that error.
    target.mRatingBarCommunication = Utils.findRequiredViewAsType(source, R.id.rating_bar_communication, "field 'mRatingBarCommunication'", RatingBar.class);
    target.mRatingBarDeliveryTime = Utils.findRequiredViewAsType(source, R.id.rating_bar_delivery_time, "field 'mRatingBarDeliveryTime'", RatingBar.class);
    target.mRatingBarQuality = Utils.findRequiredViewAsType(source, R.id.rating_bar_quality, "field 'mRatingBarQuality'", RatingBar.class);
    target.mRatingBarPricing = Utils.findRequiredViewAsType(source, R.id.rating_bar_pricing, "field 'mRatingBarPricing'", RatingBar.class);
    target.m_tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'm_tvComment'", TextView.class);
    // The list is found under the same id the products binding uses for its list, so each
    // fragment's layout must define that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mRecyclerView'", RecyclerView.class);
    target.mContainerHeader = Utils.findRequiredViewAsType(source, R.id.container_head, "field 'mContainerHeader'", ViewGroup.class);
    target.m_tvCommentRank = Utils.findRequiredViewAsType(source, R.id.tv_comment_rank, "field 'm_tvCommentRank'", TextView.class);
    target.m_tvUnblock = Utils.findRequiredViewAsType(source, R.id.tv_unblock, "field 'm_tvUnblock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These nulls match the constructor's assignments one for one; adding a bound field means
    // adding its null here as well.
    target.mRatingBarCommunication = null;
    target.mRatingBarDeliveryTime = null;
    target.mRatingBarQuality = null;
    target.mRatingBarPricing = null;
    target.m_tvComment = null;
    target.mRecyclerView = null;
    target.mContainerHeader = null;
    target.m_tvCommentRank = null;
    target.m_tvUnblock = null;

    // With the reference dropped, this binding holds nothing and cannot be unbound again.
    this.target = null;
  }
}
