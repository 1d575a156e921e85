package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * getState returns a String, not a boolean.
 */
public interface ToggleView extends BaseView {

    void showOn();

    void showOff();

    void hideToggle();

    String getState();

    void toggle();

    void refreshState();
}
