/*
 * Connects the nine @BindView fields of ActSearchProductOrCompany to the views in its inflated
 * layout: the scroll container, two tag layouts, back image, radio group with both buttons,
 * popular-tags container and search box. The constructor sets them all and unbind nulls them all.
 * After unbind the activity no longer holds the views, and a second unbind throws.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.flowtag.FlowTagLayout;

public class ActSearchProductOrCompany_ViewBinding<T extends ActSearchProductOrCompany> implements Unbinder {
  protected T target;

  @UiThread
  public ActSearchProductOrCompany_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws an exception naming
    // the field. Fields assigned before the failing one stay set.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ScrollView.class);
    target.mTagLayoutPrevious = Utils.findRequiredViewAsType(source, R.id.tag_layout_previous, "field 'mTagLayoutPrevious'", FlowTagLayout.class);
    target.mTagLayoutPopular = Utils.findRequiredViewAsType(source, R.id.tag_layout_popular, "field 'mTagLayoutPopular'", FlowTagLayout.class);
    target.m_ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'm_ivBack'", ImageView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButtonProduct = Utils.findRequiredViewAsType(source, R.id.products_button, "field 'mRadioButtonProduct'", RadioButton.class);
    target.mRadioButtonCompany = Utils.findRequiredViewAsType(source, R.id.company_button, "field 'mRadioButtonCompany'", RadioButton.class);
    target.mPopularTagContainer = Utils.findRequiredViewAsType(source, R.id.popular_search_container, "field 'mPopularTagContainer'", LinearLayout.class);
    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", EditText.class);
  }

  /**
   * CallSuper requires any overriding unbind to call this one so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets the method check it once and then clear the field at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the same order they were assigned, including the radio buttons that
    // onEditorAction and onTagClick read.
    target.mContainer = null;
    target.mTagLayoutPrevious = null;
    target.mTagLayoutPopular = null;
    target.m_ivBack = null;
    target.mRadioGroup = null;
    target.mRadioButtonProduct = null;
    target.mRadioButtonCompany = null;
    target.mPopularTagContainer = null;
    target.m_etSearch = null;

    this.target = null;
  }
}
