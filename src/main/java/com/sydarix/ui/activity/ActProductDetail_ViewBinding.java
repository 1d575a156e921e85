/*
 * Connects ActProductDetail's view fields to the views of its inflated layout and later releases
 * them. The constructor looks up each of the ten ids in source, checks the view's type and writes
 * it into the activity's package-private field. unbind sets the same ten fields to null and drops
 * the target, so any later use of those fields in the activity sees null. A binding can be unbound
 * only once.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.sydarix.R;
import com.sydarix.widgets.flowtag.FlowTagLayout;

public class ActProductDetail_ViewBinding<T extends ActProductDetail> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from source or the view has another
   * type. The quoted text names the field in that error message.
   */
  @UiThread
  public ActProductDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.m_ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'm_ivCompanyLogo'", ImageView.class);
    target.m_tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'm_tvCompanyName'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mScrollView'", ScrollView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.view_banner, "field 'mBannerView'", ConvenientBanner.class);
    target.m_tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'm_tvProductName'", TextView.class);
    target.m_tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'm_tvOperation'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", FlowTagLayout.class);
    target.m_tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'm_tvDesc'", TextView.class);
    target.mListViewCertificate = Utils.findRequiredViewAsType(source, R.id.list_view_certificate, "field 'mListViewCertificate'", ListView.class);
    target.mListViewAI = Utils.findRequiredViewAsType(source, R.id.list_view_ai, "field 'mListViewAI'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_ivCompanyLogo = null;
    target.m_tvCompanyName = null;
    target.mScrollView = null;
    target.mBannerView = null;
    target.m_tvProductName = null;
    target.m_tvOperation = null;
    target.mTagLayout = null;
    target.m_tvDesc = null;
    target.mListViewCertificate = null;
    target.mListViewAI = null;

    // Dropping target marks this binding as cleared, which the check above relies on.
    this.target = null;
  }
}
