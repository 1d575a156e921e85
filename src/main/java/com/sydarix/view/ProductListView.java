package com.sydarix.view;

import android.content.Intent;
import android.os.Bundle;

import com.sydarix.entity.Contact;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * setPageIndex is the only paging member. Contacts are both shown and read back.
 */
public interface ProductListView extends BaseView {

    void refreshList();

    List<Contact> getContacts();

    void clearList();

    void showContacts(List<Contact> contacts);

    String getKeyword();

    void showEmpty();

    void handleIntent(Intent data);

    void restoreState(Bundle savedInstanceState);

    void setPageIndex(int index);
}
