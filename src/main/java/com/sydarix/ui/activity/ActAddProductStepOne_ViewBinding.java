/*
 * Looks up each of ActAddProductStepOne's bound views by id in the source view, casts it to the
 * field's type and assigns it to the activity, then clears them all again on unbind. The
 * constructor is marked to run on the UI thread, and the fields are usable only once it has
 * finished. unbind nulls the target as its last step, so a second call throws
 * IllegalStateException.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActAddProductStepOne_ViewBinding<T extends ActAddProductStepOne> implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ActAddProductStepOne_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from the layout or of the wrong class makes the
    // constructor throw, and the quoted field name appears in that error.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.m_btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'm_btnNext'", Button.class);
    target.m_etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'm_etKeyword'", EditText.class);
    target.m_llTagContainer = Utils.findRequiredViewAsType(source, R.id.ll_tag_container, "field 'm_llTagContainer'", LinearLayout.class);
    target.mHSV = Utils.findRequiredViewAsType(source, R.id.h_scroll_view, "field 'mHSV'", HorizontalScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.certificate_list_view, "field 'mListView'", ListView.class);
    target.m_tvCertificateAdd = Utils.findRequiredViewAsType(source, R.id.tv_lbl_certificates, "field 'm_tvCertificateAdd'", TextView.class);
    target.m_etCertificateAdd = Utils.findRequiredViewAsType(source, R.id.et_add_certificate, "field 'm_etCertificateAdd'", EditText.class);
    target.m_tvMid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvMid'", TextView.class);
    target.mTookCertificatePhotoView = Utils.findRequiredViewAsType(source, R.id.container_certificate, "field 'mTookCertificatePhotoView'", FrameLayout.class);
    target.m_ivTookCertificatePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'm_ivTookCertificatePhoto'", ImageView.class);
    target.m_tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'm_tvCategory'", TextView.class);
    target.m_etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'm_etName'", EditText.class);
    target.m_etReference = Utils.findRequiredViewAsType(source, R.id.et_reference, "field 'm_etReference'", EditText.class);
    target.m_etProductDesc = Utils.findRequiredViewAsType(source, R.id.et_product_desc, "field 'm_etProductDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so adding a binding means adding a line
    // in both places.
    target.mGridView = null;
    target.m_btnNext = null;
    target.m_etKeyword = null;
    target.m_llTagContainer = null;
    target.mHSV = null;
    target.mListView = null;
    target.m_tvCertificateAdd = null;
    target.m_etCertificateAdd = null;
    target.m_tvMid = null;
    target.mTookCertificatePhotoView = null;
    target.m_ivTookCertificatePhoto = null;
    target.m_tvCategory = null;
    target.m_etName = null;
    target.m_etReference = null;
    target.m_etProductDesc = null;

    // Clearing target last is what makes the check above fire on a second call.
    this.target = null;
  }
}
