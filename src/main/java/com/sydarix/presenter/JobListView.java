/*
 * Declares loading toggles, message and notice displays, refresh, and positional display of a
 * Contact.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Contact;

public interface JobListView {
    void showLoading();
    void showItemAt(Contact contact, int position);
    void showNotice(String content);
    void hideLoading();
    void showMessage(String message);
    void refreshList();
}
