/*
 * Binds four views from ActMain's layout into the activity's fields and clears them again. The
 * constructor resolves each id under the source view through ButterKnife's required lookup, which
 * throws if the view is missing or has the wrong type. unbind nulls the same fields so the views
 * can be released.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.BottomTabLayout;

public class ActMain_ViewBinding<T extends ActMain> implements Unbinder {
  protected T target;

  @UiThread
  public ActMain_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'mBottomTabLayout'", BottomTabLayout.class);
    target.m_tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'm_tvSearch'", TextView.class);
    target.m_ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'm_ivMenu'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mBottomTabLayout = null;
    target.m_tvSearch = null;
    target.m_ivMenu = null;

    // Clearing target last is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
