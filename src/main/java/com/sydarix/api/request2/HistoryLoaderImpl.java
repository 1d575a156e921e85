/*
 * Loads the most recent cached chat entries from the local database in a background task and hands
 * them to a TaskListener. Each onAction cancels the task left from the previous call before it
 * starts a new one.
 */
package com.sydarix.api.request2;

import com.sydarix.callback2.ActionCallback;
import com.sydarix.task.CallbackTask;
import com.sydarix.task.TaskListener;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.cache.CacheEntry;

import java.util.List;

public class HistoryLoaderImpl implements ActionCallback {
    private ChatDbManager repository;
    /**
     * Holds the last task started, so the next onAction can cancel it.
     */
    private CallbackTask<String, List<CacheEntry>> loadTask = null;
    private TaskListener<List<CacheEntry>> listCallback = null;

    public HistoryLoaderImpl(TaskListener<List<CacheEntry>> callback) {
        this.listCallback = callback;
        repository = ChatDbManager.getInstance();
    }

    @Override
    public void onAction() {
        if (loadTask != null) {
            loadTask.cancelTask();
        }

        loadTask = new CallbackTask<String, List<CacheEntry>>(listCallback) {
            @Override
            protected List<CacheEntry> doInBackground(String... params) {
                return loadHistory(params);
            }

            protected List<CacheEntry> loadHistory(String... params) {
                // Checked once, before the query: a task cancelled before this point returns null
                // and does not touch the database.
                if (isCancelled()) {
                    return null;
                }
                return repository.getRecentMessages();
            }
        };

        // Started with no arguments, so params is an empty array; the query needs none.
        loadTask.execute();
    }
}
