/*
 * Declares two String displays, one for a notice and one for a message.
 */
package com.sydarix.presenter;

public interface MessageView2 {
    void showNotice(String message);
    void showMessage(String message);
}
