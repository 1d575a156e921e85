package com.sydarix.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class BottomTabLayout_ViewBinding<T extends BottomTabLayout> implements Unbinder {
  protected T target;

  @UiThread
  public BottomTabLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.rbtn1, "field 'mRadioButton1'", RadioButton.class);
    target.mRadioButton2 = Utils.findRequiredViewAsType(source, R.id.rbtn2, "field 'mRadioButton2'", RadioButton.class);
    target.mRadioButton3 = Utils.findRequiredViewAsType(source, R.id.rbtn3, "field 'mRadioButton3'", RadioButton.class);
    target.mRadioButton4 = Utils.findRequiredViewAsType(source, R.id.rbtn4, "field 'mRadioButton4'", RadioButton.class);
    target.mRadioButton5 = Utils.findRequiredViewAsType(source, R.id.rbtn5, "field 'mRadioButton5'", RadioButton.class);
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'mButton1'", Button.class);
    target.mButton2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'mButton2'", Button.class);
    target.mButton3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'mButton3'", Button.class);
    target.mButton4 = Utils.findRequiredViewAsType(source, R.id.btn4, "field 'mButton4'", Button.class);
    target.mButton5 = Utils.findRequiredViewAsType(source, R.id.btn5, "field 'mButton5'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioGroup = null;
    target.mRadioButton1 = null;
    target.mRadioButton2 = null;
    target.mRadioButton3 = null;
    target.mRadioButton4 = null;
    target.mRadioButton5 = null;
    target.mButton1 = null;
    target.mButton2 = null;
    target.mButton3 = null;
    target.mButton4 = null;
    target.mButton5 = null;

    this.target = null;
  }
}
