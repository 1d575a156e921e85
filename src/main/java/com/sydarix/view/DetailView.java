package com.sydarix.view;

import com.sydarix.entity.KeyValueItem;
import com.sydarix.view.base.BaseView;

/**
 * showDetail takes a single KeyValueItem per call.
 */
public interface DetailView extends BaseView {

    void refreshView();

    void setTitle(String title);

    void showDetail(KeyValueItem detail);

    void clearView();
}
