/*
 * Declares loading toggles, separate message and notice displays, and positional display of a
 * Contact.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Contact;

public interface ConfirmView {
    void showLoading();
    void hideLoading();
    void showMessage(String message);
    void showNotice(String message);
    void showItemAt(Contact contact, int position);
}
