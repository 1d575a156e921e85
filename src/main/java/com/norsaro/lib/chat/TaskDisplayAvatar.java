/*
 * Fetches one message sender's avatar through the download listener on a background thread. It
 * then records the local result with the adapter, stores it on the message and refreshes the list.
 * A placeholder is registered for the sender before the download starts.
 */
package com.norsaro.lib.chat;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.List;

/**
 * 用于处理聊天消息列表项中的头像的异步加载任务
 * @deprecated
 */
@Deprecated
public class TaskDisplayAvatar extends AsyncTask<Void, Void, String> {

    /** 头像占位标记 */
    public static final String AVATAR_HOLDER = "0";

    /** 列表项索引 */
    private int m_nPosition;

    /** 聊天消息列表适配器 */
    private AdpChattingMessage mAdapter;

    /** 聊天消息 */
    private ChattingMessage mChattingMessage;

    /** 聊天消息集 */
    private List<ChattingMessage> m_listMessage;

    /** 聊天消息列表 */
    private ListView mListView;

    /** 监听器接口 */
    private ChattingLayout.OnQCDownloadListener mOnDownloadListener;

    /**
     * 构造器
     * @param position 列表项索引
     * @param adapter 聊天消息列表适配器
     * @param lv 聊天消息列表
     * @param listener 监听器接口
     */
    public TaskDisplayAvatar(int position,
                             AdpChattingMessage adapter,
                             ListView lv,
                             ChattingLayout.OnQCDownloadListener listener) {
        m_nPosition = position;
        mAdapter = adapter;
        // position must index an adapter item that is a ChattingMessage; the message is captured
        // now, so the result goes to it even if the list later changes.
        mChattingMessage = (ChattingMessage) adapter.getItem(position);
        m_listMessage = adapter.getList();
        mListView = lv;
        mOnDownloadListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the download, so the sender already has the placeholder
        // entry while the download is in progress.
        mAdapter.addDownloadCompletedAvatar(mChattingMessage.getSenderId(), AVATAR_HOLDER);
    }

    @Override
    protected String doInBackground(Void... params) {
        return ((mOnDownloadListener != null) ? mOnDownloadListener.onQCDownloadFace(mChattingMessage.getSenderId()) : null);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null or empty result leaves the placeholder in place and skips the refresh.
        if (!TextUtils.isEmpty(result)) {
            mChattingMessage.setLocalAvatar(result);
            mAdapter.addDownloadCompletedAvatar(mChattingMessage.getSenderId(), result);
            mAdapter.notifyDataSetChanged();
        }
    }
}
