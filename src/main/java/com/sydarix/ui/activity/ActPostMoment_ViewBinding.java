/*
 * Connects ActPostMoment's view fields to its layout. The constructor looks up each id in the
 * source view and casts it to the field's type, and a missing or mismatched view fails with a
 * message naming that field. unbind sets those same fields and the stored target to null, so a
 * second unbind throws.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActPostMoment_ViewBinding<T extends ActPostMoment> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public ActPostMoment_ViewBinding(T target, View source) {
    this.target = target;

    // Writes straight into the activity's package-private fields, so this class must stay in the
    // same package as ActPostMoment.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.m_btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'm_btnPublish'", Button.class);
    target.m_rgCategory = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'm_rgCategory'", RadioGroup.class);
    target.m_rbtnProduct = Utils.findRequiredViewAsType(source, R.id.rb_product, "field 'm_rbtnProduct'", RadioButton.class);
    target.m_rbtnNews = Utils.findRequiredViewAsType(source, R.id.rb_news, "field 'm_rbtnNews'", RadioButton.class);
    target.m_etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'm_etDetail'", EditText.class);
    target.m_etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'm_etKeyword'", EditText.class);
    target.m_llTagContainer = Utils.findRequiredViewAsType(source, R.id.ll_tag_container, "field 'm_llTagContainer'", LinearLayout.class);
    target.m_tvLinkProduct = Utils.findRequiredViewAsType(source, R.id.tv_link_product, "field 'm_tvLinkProduct'", TextView.class);
    target.mListViewProduct = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'mListViewProduct'", ListView.class);
    target.mHSV = Utils.findRequiredViewAsType(source, R.id.h_scroll_view, "field 'mHSV'", HorizontalScrollView.class);
    target.m_ivDistanceFlag = Utils.findRequiredViewAsType(source, R.id.iv_distance_flag, "field 'm_ivDistanceFlag'", ImageView.class);
    target.m_rlLinkProduct = Utils.findRequiredViewAsType(source, R.id.rl_link_product, "field 'm_rlLinkProduct'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields assigned in the constructor, so no view stays referenced by the
    // activity after unbinding.
    target.mContainer = null;
    target.mGridView = null;
    target.m_btnPublish = null;
    target.m_rgCategory = null;
    target.m_rbtnProduct = null;
    target.m_rbtnNews = null;
    target.m_etDetail = null;
    target.m_etKeyword = null;
    target.m_llTagContainer = null;
    target.m_tvLinkProduct = null;
    target.mListViewProduct = null;
    target.mHSV = null;
    target.m_ivDistanceFlag = null;
    target.m_rlLinkProduct = null;

    // Clearing the target last makes any later unbind fail the check above.
    this.target = null;
  }
}
