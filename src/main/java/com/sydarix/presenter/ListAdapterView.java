/*
 * Declares list and empty-state visibility calls, an adapter refresh, and position-based binding
 * through a ChatMessageAdapter.
 */
package com.sydarix.presenter;

import com.sydarix.ui.adapter.ChatMessageAdapter;

public interface ListAdapterView {
    void showEmptyState();
    void hideList();
    void bindItem(ChatMessageAdapter adapter, int position);
    void showList();
    void refreshAdapter();
}
