package com.sydarix.presenter;

import com.sydarix.entity.Contact;
import com.sydarix.ui.common.model.Insets;

public interface ItemDetailView {
    void showLoading();
    /**
     * showPageMessage ties a message to an int page index.
     */
    void showPageMessage(int pageIndex, String message);
    void showMessage(String message);
    /**
     * bindItem takes an Insets menu item (its label id in left) together with a Contact.
     */
    void bindItem(Insets insets, Contact contact);
    void showItemAt(Contact contact, int position);
    void hideLoading();
    void refreshList();
    void clearList();
}
