package com.sydarix.view;

import com.sydarix.entity.KeyValueItem;
import com.sydarix.view.base.BaseView;

/**
 * The notice list. addNotice takes a single KeyValueItem per call; refreshAdapter redraws the
 * list after a batch.
 */
public interface DetailView extends BaseView {

    void setTitleText(String titleText);

    void addNotice(KeyValueItem keyValueItem);

    void refreshAdapter();

    void stopRefresh();
}
