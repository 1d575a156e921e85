/*
 * Connects a company presentation fragment to the views inside its inflated layout, then
 * disconnects it again. The constructor looks up nine views by id in the given root and writes
 * each one straight into a field of the fragment. unbind sets those same fields, and this
 * binding's own reference, back to null. Construction is marked for the UI thread, and unbind may
 * run only once per instance.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class FrgCompanyPresentation_ViewBinding<T extends FrgCompanyPresentation> implements Unbinder {
  protected T target;

  @UiThread
  public FrgCompanyPresentation_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is of another class, and
    // the quoted field name goes into that error. So a layout that drops one of these ids fails at
    // bind time instead of leaving a null field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.m_tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'm_tvAboutUs'", TextView.class);
    target.m_tvYearOfCreation = Utils.findRequiredViewAsType(source, R.id.tv_year_of_creation, "field 'm_tvYearOfCreation'", TextView.class);
    target.m_tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'm_tvSize'", TextView.class);
    target.m_tvTypeOfProduct = Utils.findRequiredViewAsType(source, R.id.tv_type_of_product, "field 'm_tvTypeOfProduct'", TextView.class);
    target.m_tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'm_tvAddress'", TextView.class);
    target.m_tvModifyInfo = Utils.findRequiredViewAsType(source, R.id.tv_modify_info, "field 'm_tvModifyInfo'", TextView.class);
    target.m_tvModifyAddress = Utils.findRequiredViewAsType(source, R.id.tv_modify_address, "field 'm_tvModifyAddress'", TextView.class);
    target.m_tvUnblock = Utils.findRequiredViewAsType(source, R.id.tv_unblock, "field 'm_tvUnblock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here; a new binding needs a matching null
    // line.
    target.mContainer = null;
    target.m_tvAboutUs = null;
    target.m_tvYearOfCreation = null;
    target.m_tvSize = null;
    target.m_tvTypeOfProduct = null;
    target.m_tvAddress = null;
    target.m_tvModifyInfo = null;
    target.m_tvModifyAddress = null;
    target.m_tvUnblock = null;

    // Clearing the reference is what makes a later unbind call hit the guard above.
    this.target = null;
  }
}
