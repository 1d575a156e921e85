package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * getMenuTitle is the only query. The other members act on the menu.
 */
public interface ActionView extends BaseView{

    void showMenu();

    void hideMenu();

    void refreshMenu();

    String getMenuTitle();
}
