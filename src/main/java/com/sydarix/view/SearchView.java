package com.sydarix.view;

import android.os.Bundle;
import android.widget.EditText;

import com.sydarix.chat.ChatManager;
import com.sydarix.view.base.BaseView;

/**
 * Keyword and query have separate getters and setters. getInputView and getChatManager hand out
 * objects rather than values.
 */
public interface SearchView extends BaseView {

    void clearSearch();

    String getKeyword();

    void setKeyword(String query);

    String getQuery();

    void setQuery(String query);

    void showKeyboard();

    void hideKeyboard();

    void setPlaceholder(String hint);

    boolean isSearching();

    EditText getInputView();

    ChatManager getChatManager();

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);
}
