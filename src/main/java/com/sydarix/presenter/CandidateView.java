/*
 * Declares loading toggles, a message display, and the display of a Contact at a given position.
 */
package com.sydarix.presenter;

import com.sydarix.entity.Contact;

public interface CandidateView {
    void showLoading();
    void showItemAt(Contact contact, int position);
    void hideLoading();
    void showMessage(String message);
}
