/*
 * Butter Knife binding that finds the four injected views of ActChat in a root view and nulls them
 * again on unbind. unbind is allowed only once per binding.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaro.lib.chat.ChattingLayout;
import com.sydarix.R;

public class ActChat_ViewBinding<T extends ActChat> implements Unbinder {
  protected T target;

  @UiThread
  public ActChat_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if act_chat lacks the id or the view found has a different type, so the
    // chat widget, title and menu icon must all be present.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'mToolbarTitle'", TextView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mRightMenu'", ImageView.class);
    target.mChattingLayout = Utils.findRequiredViewAsType(source, R.id.chatting_layout, "field 'mChattingLayout'", ChattingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any ActChat code that touches these views would see null.
    target.mContainer = null;
    target.mToolbarTitle = null;
    target.mRightMenu = null;
    target.mChattingLayout = null;

    this.target = null;
  }
}
