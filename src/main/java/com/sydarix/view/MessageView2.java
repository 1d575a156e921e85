package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.ContactItem;
import com.sydarix.view.base.BaseView;

import java.util.List;

public interface MessageView2 extends BaseView {

    void showContacts(List<ContactItem> contacts);

    void appendContacts(List<ContactItem> contacts);

    void refreshList();

    void clearList();

    void reloadContacts();

    void showResult(int total, String keyword);

    void showEmpty();

    void hideEmpty();

    void restoreState(Bundle savedInstanceState);
}
