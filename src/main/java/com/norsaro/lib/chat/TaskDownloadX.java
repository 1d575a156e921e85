/*
 * Downloads a file by path through the download listener while a loading indicator is shown. It
 * then reports either the local result or an error to a separate callback.
 */
package com.norsaro.lib.chat;

import android.content.Context;
import android.os.AsyncTask;

import com.norsaro.lib.chat.util.ToolAlert;

/**
 * 异步下载任务
 */
public class TaskDownloadX extends AsyncTask<Void, Void, String> {

    private Context mContext;
    private String m_strPath;

    private ChattingLayout.OnQCDownloadListener mOnDownloadListener;

    private OnTaskDownloadListener mOnTaskDownloadListener;

    /**
     * Exactly one of these is called per run, on the UI thread, after the indicator is closed.
     */
    public interface OnTaskDownloadListener {
        void onTaskDownloadCompleted(String result);
        void onTaskDownloadError();
    }

    public TaskDownloadX(Context context,
                        String path,
                        OnTaskDownloadListener listenerDownload,
                        ChattingLayout.OnQCDownloadListener listener) {
        mContext = context;
        m_strPath = path;

        mOnTaskDownloadListener = listenerDownload;
        mOnDownloadListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ToolAlert.loading(mContext, R.string.downloading, false);
    }

    @Override
    protected String doInBackground(Void... params) {
        // A null listener yields null, which is then reported as an error.
        return ((mOnDownloadListener != null) ? mOnDownloadListener.onQCDownload(m_strPath) : null);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        ToolAlert.closeLoading();
        if (null != result) {
            // The task callback must be non-null, since one of its methods is called in both
            // branches.
            mOnTaskDownloadListener.onTaskDownloadCompleted(result);
        } else {
            mOnTaskDownloadListener.onTaskDownloadError();
        }
    }
}
