/*
 * Binds the six views the message fragment uses by id onto its fields and clears them in unbind. A
 * missing or wrongly typed view throws during construction, and a second unbind throws because the
 * target is already null.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.sydarix.R;

public class FrgMessage_ViewBinding<T extends FrgMessage> implements Unbinder {
  protected T target;

  @UiThread
  public FrgMessage_ViewBinding(T target, View source) {
    this.target = target;

    // initViewsAndEvents in FrgMessage dereferences these fields, so this binding must finish
    // before that method runs.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mListView'", ListView.class);
    target.mNewMessageContainer = Utils.findRequiredViewAsType(source, R.id.ll_new_message, "field 'mNewMessageContainer'", LinearLayout.class);
    target.mGroupChatContainer = Utils.findRequiredViewAsType(source, R.id.ll_group_chat, "field 'mGroupChatContainer'", LinearLayout.class);
    target.m_tvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'm_tvNewMessage'", TextView.class);
    target.m_tvGroupChat = Utils.findRequiredViewAsType(source, R.id.tv_group_chat, "field 'm_tvGroupChat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling mRefreshLayout is what lets the null checks in stopRefresh skip a delayed
    // end-refresh after teardown.
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mNewMessageContainer = null;
    target.mGroupChatContainer = null;
    target.m_tvNewMessage = null;
    target.m_tvGroupChat = null;

    this.target = null;
  }
}
