/*
 * A refreshable, pageable list of ContactItem entries with an empty state. Refresh and load-more
 * stop separately, and openComment takes its arguments as a Bundle.
 */
package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.ContactItem;
import com.sydarix.view.base.BaseView;

import java.util.List;

public interface MessageView2 extends BaseView {

    void refreshList(List<ContactItem> result);

    void appendList(List<ContactItem> result);

    void stopRefreshing();

    void stopLoadingMore();

    void showEmptyView(int resId, String tips);

    void hideEmptyView();

    void openComment(Bundle bundle);

    void startRefreshing();

    void clearList();
}
