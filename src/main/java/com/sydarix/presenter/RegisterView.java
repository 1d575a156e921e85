/*
 * Declares keyboard hiding, hint and error displays, form reset, a countdown start and a
 * submission that takes three strings.
 */
package com.sydarix.presenter;

public interface RegisterView {
    void hideKeyboard();
    void showHint(String message);
    void showErrorMessage(String message);
    void submitForm(String phone, String password, String confirmPassword);
    void resetForm();

    void startCountdown();
}
