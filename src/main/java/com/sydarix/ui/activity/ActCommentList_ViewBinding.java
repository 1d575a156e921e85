/*
 * Fills and clears the view fields of ActCommentList. The constructor looks up each id in the
 * source view and casts it to the field's type. findRequiredViewAsType throws, with the quoted
 * field name in its message, when an id is missing or has the wrong type. unbind sets every field
 * and the stored target to null, and a second call throws.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.sydarix.R;
import com.sydarix.widgets.XScrollView;

public class ActCommentList_ViewBinding<T extends ActCommentList> implements Unbinder {
  /**
   * Null after unbind; that is the marker the second unbind call checks.
   */
  protected T target;

  @UiThread
  public ActCommentList_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string is used only in the error message when this view is missing or has the
    // wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mScrollView'", XScrollView.class);
    target.m_ivOwnAvatar = Utils.findRequiredViewAsType(source, R.id.iv_own_avatar, "field 'm_ivOwnAvatar'", ImageView.class);
    target.m_ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'm_ivCompanyLogo'", ImageView.class);
    target.m_tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'm_tvCompanyName'", TextView.class);
    target.m_tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'm_tvCompanyType'", TextView.class);
    target.m_tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'm_tvTime'", TextView.class);
    target.m_tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'm_tvDetail'", TextView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.view_banner, "field 'mBannerView'", ConvenientBanner.class);
    target.m_tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'm_tvLike'", TextView.class);
    target.m_tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'm_tvComment'", TextView.class);
    target.mLinkProductContainer = Utils.findRequiredViewAsType(source, R.id.link_product_container, "field 'mLinkProductContainer'", LinearLayout.class);
    target.m_tvProductLink = Utils.findRequiredViewAsType(source, R.id.tv_link_product, "field 'm_tvProductLink'", TextView.class);
    target.mLinkedProductListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mLinkedProductListView'", ListView.class);
    target.mPraiseContainer = Utils.findRequiredViewAsType(source, R.id.praise_container, "field 'mPraiseContainer'", LinearLayout.class);
    target.m_etSendText = Utils.findRequiredViewAsType(source, R.id.et_send_text, "field 'm_etSendText'", EditText.class);
    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.comment_list_view, "field 'mCommentListView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind instead of writing to an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity's view fields are null, so delayed work such as the banner
    // runnable in stopBannerTurning has to check them.
    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.m_ivOwnAvatar = null;
    target.m_ivCompanyLogo = null;
    target.m_tvCompanyName = null;
    target.m_tvCompanyType = null;
    target.m_tvTime = null;
    target.m_tvDetail = null;
    target.mBannerView = null;
    target.m_tvLike = null;
    target.m_tvComment = null;
    target.mLinkProductContainer = null;
    target.m_tvProductLink = null;
    target.mLinkedProductListView = null;
    target.mPraiseContainer = null;
    target.m_etSendText = null;
    target.mCommentListView = null;

    this.target = null;
  }
}
