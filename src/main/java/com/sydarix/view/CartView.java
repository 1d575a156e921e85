package com.sydarix.view;

import android.content.Intent;
import android.os.Bundle;

import com.sydarix.entity.Contact;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * getTotal returns a String, not a number.
 */
public interface CartView extends BaseView {
    String getTotal();

    void refreshCart();

    void setItemCount(int count);

    void updateItem(int position, Object data);

    List<Contact> getContacts();

    void clearCart();

    void checkout();

    void showContacts(List<Contact> contacts);

    String getKeyword();

    void handleIntent(Intent data);

    void restoreState(Bundle savedInstanceState);
}
