package com.sydarix.view;

import android.content.Intent;
import android.os.Bundle;

import com.sydarix.entity.Contact;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The add-to-chat screen: contacts to check for a group chat and its done button. getExtraKey is
 * the talk name and getExtraValue the company id the screen was opened with.
 */
public interface CartView extends BaseView {

    void showTitle(int title);

    String getExtraKey();

    String getExtraValue();

    void updateContacts(List<Contact> contacts);

    void refreshContacts();

    List<Contact> getSelectedContacts();

    void disableDone();

    void enableDone();

    void openChat(Bundle options);

    void postEvent(int msgCode, Object msgBody);

    void closeWithResult(Intent intent);
}
