/*
 * Downloads the media of one chat message through the download listener off the UI thread. For
 * audio, it stores the returned local path on the message and plays it through the shared
 * AudioPlayer.
 */
package com.norsaro.lib.chat;

import android.os.AsyncTask;

/**
 * 用于下载并播放聊天消息中的语音/视频的异步任务
 */
public class TaskPlayMedia extends AsyncTask<Void, Void, String> {

    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;

    /** 要播放的媒体类型 */
    private int mType;
    /** 多媒体路径（本地路径或远程URL） */
    private String mPath;
    /** 聊天消息 */
    private ChattingMessage mChattingMessage;
    /** 聊天相关接口监听器 */
    private ChattingLayout.OnQCDownloadListener mDownloadListener;

    /**
     * 构造器
     * @param type 要播放的媒体类型
     * @param msg 聊天消息
     * @param listener 聊天相关接口监听器
     */
    public TaskPlayMedia(int type, ChattingMessage msg, ChattingLayout.OnQCDownloadListener listener) {
        mType = type;
        // The remote path is read once here, so a later change to the message does not change what
        // is downloaded.
        mPath = msg.getRemotePath();
        mChattingMessage = msg;
        mDownloadListener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        return ((mDownloadListener != null) ? mDownloadListener.onQCDownload(mPath) : null);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result, including the case with no listener, skips playback; for TYPE_VIDEO the
        // result is not used.
        if (null != result) {
            //result是本地音频路径
            if (mType == TYPE_AUDIO) {
                mChattingMessage.setLocalPath(result);
                AudioPlayer.getInstance().play(result);
            } else if (TYPE_VIDEO == mType) {
            }
        }
    }
}
