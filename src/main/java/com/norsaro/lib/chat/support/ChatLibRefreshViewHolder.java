/*
 * Configures the refresh library's normal refresh header, taking its pull-down and release texts
 * from string resources and leaving the refreshing and loading-more texts blank.
 */
package com.norsaro.lib.chat.support;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.norsaro.lib.chat.R;

/**
 * 下拉刷新默认实现类
 *
 */
public class ChatLibRefreshViewHolder extends BGANormalRefreshViewHolder {

    public ChatLibRefreshViewHolder(Context context) {
        super(context, false);
        setPullDownRefreshText(context.getResources().getString(R.string.chatlib_pull_down_text));
        setReleaseRefreshText(context.getResources().getString(R.string.chatlib_release));
        // Empty strings mean no text is shown in these two states.
        setRefreshingText("");
        setLoadingMoreText("");
    }

}
