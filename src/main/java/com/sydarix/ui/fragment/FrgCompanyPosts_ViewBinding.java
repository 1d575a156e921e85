/*
 * Connects FrgCompanyPosts' view fields to an inflated layout, then detaches them. The constructor
 * finds each view by id under the source view, casts it to the field's type and assigns it to the
 * target. unbind clears the same eight fields and then the stored target, so a second unbind
 * throws.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.TextBgImageView;
import com.sydarix.widgets.flowtag.FlowTagLayout;

public class FrgCompanyPosts_ViewBinding<T extends FrgCompanyPosts> implements Unbinder {
  protected T target;

  @UiThread
  public FrgCompanyPosts_ViewBinding(T target, View source) {
    this.target = target;

    // The recycler is found under the sticky-nav inner scroll id, which FrgCompanyPosts also
    // returns as its loading target. A missing id or wrong type fails here at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mRecyclerView'", RecyclerView.class);
    target.m_ivOpenFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter_toggle, "field 'm_ivOpenFilter'", TextBgImageView.class);
    target.mFilterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'mFilterContainer'", RelativeLayout.class);
    target.m_ivHideFilter = Utils.findRequiredViewAsType(source, R.id.iv_hide_filter, "field 'm_ivHideFilter'", ImageView.class);
    target.m_etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'm_etKeyword'", EditText.class);
    target.m_rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'm_rgMenu'", RadioGroup.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", FlowTagLayout.class);
    target.m_tvUnblock = Utils.findRequiredViewAsType(source, R.id.tv_unblock, "field 'm_tvUnblock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target is nulled at the end, a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.m_ivOpenFilter = null;
    target.mFilterContainer = null;
    target.m_ivHideFilter = null;
    target.m_etKeyword = null;
    target.m_rgMenu = null;
    target.mTagLayout = null;
    target.m_tvUnblock = null;

    // Releasing the target ends this binding's hold on the fragment.
    this.target = null;
  }
}
