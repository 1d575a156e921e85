/*
 * Binding for ActBuyersLocation in the ButterKnife style: the constructor finds seven views by id
 * under source and assigns them to the target's fields, throwing at once if a view is missing or
 * of the wrong type. unbind nulls the same fields and its own target, and throws
 * IllegalStateException when called a second time.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActBuyersLocation_ViewBinding<T extends ActBuyersLocation> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread before initViewsAndEvents reads these fields.
   */
  @UiThread
  public ActBuyersLocation_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.m_ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'm_ivBack'", ImageView.class);
    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_location_search, "field 'm_etSearch'", EditText.class);
    // Stored in mRecentCityListView, the list the country adapter is attached to.
    target.mRecentCityListView = Utils.findRequiredViewAsType(source, R.id.lv_recent_city, "field 'mRecentCityListView'", ListView.class);
    target.m_flCurrent = Utils.findRequiredViewAsType(source, R.id.fl_current, "field 'm_flCurrent'", FrameLayout.class);
    target.m_cbCurrent = Utils.findRequiredViewAsType(source, R.id.cb_current, "field 'm_cbCurrent'", CheckBox.class);
    target.m_btNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'm_btNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind once the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_ivBack = null;
    target.m_etSearch = null;
    target.mRecentCityListView = null;
    target.m_flCurrent = null;
    target.m_cbCurrent = null;
    target.m_btNext = null;

    // Cleared last so any later unbind fails the check above.
    this.target = null;
  }
}
