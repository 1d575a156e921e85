/*
 * Declares hint, message, warning and progress displays, plus a form submission that takes three
 * strings.
 */
package com.sydarix.presenter;

public interface FormView {
    void showHint(String message);
    void showMessage(String message);
    void showWarning(String message);
    void submitForm(String phone, String emailOrPhone, String password);

    void showProgress();
}
