/*
 * Declares loading toggles, messages, and a submission that takes six separate strings.
 */
package com.sydarix.presenter;

public interface SubmitView {
    void showMessage(String message);
    void submitForm(String phone, String content, String systemInfo, String productInfo, String token, String response);
    void showLoading();
    void hideLoading();
}
