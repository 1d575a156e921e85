/*
 * Binds the home fragment's views. The constructor looks up thirteen views in the given root by
 * id, casts each one to its declared type and stores it in the matching field of the target.
 * unbind later clears those same fields. Binding has to run after the layout exists, because every
 * lookup is required. unbind works only once per binding: a second call finds no target and
 * throws.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.TextBgImageView;
import com.sydarix.widgets.flowtag.FlowTagLayout;

public class FrgHome_ViewBinding<T extends FrgHome> implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public FrgHome_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. If source has no view with the id, or the view has another class,
    // the call throws with the quoted field name in the message. A layout that loses an id
    // therefore fails here, not later through a null field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", FrameLayout.class);
    target.m_llNewPost = Utils.findRequiredViewAsType(source, R.id.ll_new_post, "field 'm_llNewPost'", LinearLayout.class);
    target.m_tvTextPost = Utils.findRequiredViewAsType(source, R.id.tv_new_post, "field 'm_tvTextPost'", TextView.class);
    target.m_llCameraPost = Utils.findRequiredViewAsType(source, R.id.ll_camera_post, "field 'm_llCameraPost'", LinearLayout.class);
    target.m_tvCameraPost = Utils.findRequiredViewAsType(source, R.id.tv_camera_post, "field 'm_tvCameraPost'", TextView.class);
    target.m_ivOpenFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter_toggle, "field 'm_ivOpenFilter'", TextBgImageView.class);
    target.mFilterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'mFilterContainer'", RelativeLayout.class);
    target.m_ivHideFilter = Utils.findRequiredViewAsType(source, R.id.iv_hide_filter, "field 'm_ivHideFilter'", ImageView.class);
    target.m_etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'm_etKeyword'", EditText.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", FlowTagLayout.class);
    target.m_rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'm_rgMenu'", RadioGroup.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the check and the clearing use one reference. The field itself is
    // nulled last, after every view reference on the fragment has been dropped.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mViewPager = null;
    target.m_llNewPost = null;
    target.m_tvTextPost = null;
    target.m_llCameraPost = null;
    target.m_tvCameraPost = null;
    target.m_ivOpenFilter = null;
    target.mFilterContainer = null;
    target.m_ivHideFilter = null;
    target.m_etKeyword = null;
    target.mTagLayout = null;
    target.m_rgMenu = null;
    target.mTopView = null;

    this.target = null;
  }
}
