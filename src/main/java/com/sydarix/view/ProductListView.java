package com.sydarix.view;

import android.content.Intent;
import android.os.Bundle;

import com.sydarix.entity.Contact;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The new-group-chat screen: the topic, the contact list (shown and read back) and its Next
 * button.
 */
public interface ProductListView extends BaseView {

    void setToolbarTitle(int resId);

    void displayContacts(List<Contact> contacts);

    List<Contact> getSelectedContacts();

    void refreshList();

    String getTopic();

    void disableNext();

    void enableNext();

    void openAddToChat(Bundle extras);

    void finishWithResult(Intent result);
}
