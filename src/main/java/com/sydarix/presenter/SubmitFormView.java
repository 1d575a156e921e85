/*
 * Declares loading toggles, a message display, and a form submission that takes six strings.
 */
package com.sydarix.presenter;

public interface SubmitFormView {
    void showLoading();
    void showMessage(String message);

    void submitForm(String name, String phone, String email, String branch, String company, String position);

    void hideLoading();
}
