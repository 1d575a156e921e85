/*
 * Binds an ActCommentRanking instance to its layout and later releases it. The constructor looks
 * up seven required views under the source view and stores each one in a field of the target.
 * unbind sets those seven fields, and then its own target reference, back to null.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActCommentRanking_ViewBinding<T extends ActCommentRanking> implements Unbinder {
  protected T target;

  @UiThread
  public ActCommentRanking_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view is of
    // another class. So all seven fields are non-null once construction returns.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mRatingBarCommunication = Utils.findRequiredViewAsType(source, R.id.rating_bar_communication, "field 'mRatingBarCommunication'", RatingBar.class);
    target.mRatingBarDeliveryTime = Utils.findRequiredViewAsType(source, R.id.rating_bar_delivery_time, "field 'mRatingBarDeliveryTime'", RatingBar.class);
    target.mRatingBarQuality = Utils.findRequiredViewAsType(source, R.id.rating_bar_quality, "field 'mRatingBarQuality'", RatingBar.class);
    target.mRatingBarPricing = Utils.findRequiredViewAsType(source, R.id.rating_bar_pricing, "field 'mRatingBarPricing'", RatingBar.class);
    target.m_etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'm_etText'", EditText.class);
    target.m_btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'm_btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mRatingBarCommunication = null;
    target.mRatingBarDeliveryTime = null;
    target.mRatingBarQuality = null;
    target.mRatingBarPricing = null;
    target.m_etText = null;
    target.m_btnSubmit = null;

    // Clearing the reference last is what arms the check above for any later call.
    this.target = null;
  }
}
