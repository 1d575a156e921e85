/*
 * Loads one page of older chat messages through the history listener off the UI thread and adds
 * them to the top of the chat layout. The count already shown and the page size of 10 are handed
 * to the listener, which decides which messages to return. The layout's refresh state is closed
 * whatever comes back.
 */
package com.norsaro.lib.chat;

import android.os.AsyncTask;

import java.util.List;

/**
 * 用于处理加载历史记录的异步加载任务
 */
public class TaskLoadHistory extends AsyncTask<Void, Void, List<ChattingMessage>> {
    public static final String TAG = TaskLoadHistory.class.getSimpleName();

    /** 聊天消息列表已显示或已缓存的聊天消息数量 */
    private int m_nShowedCount = 0;
    /** 页大小，即一次获取的聊天消息数量 */
    private int m_nPageSize = 10;
    /** 刷新前顶部聊天消息在第几项 */
    private int m_nFormerFirstVisiblePosition;

    /** 可聊天控件（聊天记录、聊天输入区） */
    private ChattingLayout mChattingLayout;
    /** 监听器 */
    private ChattingLayout.OnQCLoadHistoryListener mOnQCLoadHistoryListener;

    /**
     * 构造器
     * @param showedCount 聊天消息列表已显示或已缓存的聊天消息数量
     * @param formerFirstVisiblePosition 刷新前顶部聊天消息在第几项
     * @param cl 可聊天控件（聊天记录、聊天输入区）
     * @param listener 监听器
     */
    public TaskLoadHistory(int showedCount, int formerFirstVisiblePosition, ChattingLayout cl, ChattingLayout.OnQCLoadHistoryListener listener) {
        m_nShowedCount = showedCount;
        m_nFormerFirstVisiblePosition = formerFirstVisiblePosition;

        mChattingLayout = cl;
        mOnQCLoadHistoryListener = listener;
    }

    @Override
    protected List<ChattingMessage> doInBackground(Void... params) {
        return (mOnQCLoadHistoryListener != null) ? mOnQCLoadHistoryListener.onQCLoadHistory(m_nShowedCount, m_nPageSize) : null;
    }

    @Override
    protected void onPostExecute(List<ChattingMessage> result) {
        super.onPostExecute(result);
        ChatLibLog.d(TAG, "size is " + (result==null?0:result.size()));
        // The refresh is ended and loading marked complete before the result is checked, so both
        // happen even when nothing is returned.
        mChattingLayout.endRefresh();
        mChattingLayout.setLoadHistoryCompleted();
        // A null or empty page leaves the list untouched, so no redraw is requested.
        if (null != result && result.size() != 0) {
            mChattingLayout.addMessage2Top(result);
            mChattingLayout.notifyDataSetChanged();
        }
    }
}
