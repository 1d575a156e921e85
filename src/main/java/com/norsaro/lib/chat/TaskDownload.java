/*
 * Downloads a message's image, voice or video through the download listener off the UI thread. It
 * then stores the returned local path on the message and refreshes the adapter.
 */
package com.norsaro.lib.chat;

import android.os.AsyncTask;
import android.widget.ListView;

import java.util.List;

/**
 * 用于处理聊天消息列表项中的图片/语音/视频的异步加载任务
 * @deprecated
 */
@Deprecated
public class TaskDownload extends AsyncTask<Void, Void, String> {

    /** 列表项索引 */
    private int m_nPosition;

    /** 列表项适配器 */
    private AdpChattingMessage mAdapter;

    /** 聊天消息 */
    private ChattingMessage mChattingMessage;

    /** 多媒体路径 */
    private String m_strPath;

    /** 聊天消息集 */
    private List<ChattingMessage> m_listMessage;

    /** 聊天消息列表 */
    private ListView mListView;

    /** 监听器接口 */
    private ChattingLayout.OnQCDownloadListener mOnDownloadListener;

    /**
     * 构造器
     * @param position 列表项索引
     * @param adapter 列表项适配器
     * @param lv 聊天消息列表
     * @param listener 监听器接口
     */
    public TaskDownload(int position,
                        AdpChattingMessage adapter,
                        ListView lv,
                        ChattingLayout.OnQCDownloadListener listener) {
        m_nPosition = position;
        mAdapter = adapter;
        mChattingMessage = (ChattingMessage) adapter.getItem(position);
        // The remote path is read once here, so the download uses the path the message had when
        // the task was created.
        m_strPath = mChattingMessage.getRemotePath();
        m_listMessage = adapter.getList();
        mListView = lv;
        mOnDownloadListener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Without a listener the result is null and nothing changes.
        return ((mOnDownloadListener != null) ? mOnDownloadListener.onQCDownload(m_strPath) : null);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only null counts as failure, so an empty string is still stored as the local path.
        if (null != result) {
            mChattingMessage.setLocalPath(result);
            mAdapter.notifyDataSetChanged();
        }
    }
}
