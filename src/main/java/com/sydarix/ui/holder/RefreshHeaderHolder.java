/*
 * Refresh header in BGARefreshLayout's normal style that replaces the library's default prompts
 * with app string resources for the pull, release, refreshing and loading-more states.
 */
package com.sydarix.ui.holder;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.sydarix.R;

public class RefreshHeaderHolder extends BGANormalRefreshViewHolder {

    public RefreshHeaderHolder(Context context, boolean idLoadingMoreEnabled){
        super(context, idLoadingMoreEnabled);
        // mContext is the superclass field filled by the super call, so these setters must follow
        // it. The loading text uses the constructor argument directly.
        setPullDownRefreshText(mContext.getResources().getString(R.string.pull_to_refresh));
        setReleaseRefreshText(mContext.getResources().getString(R.string.release_refresh));
        setRefreshingText(mContext.getResources().getString(R.string.refreshing));
        setLoadingMoreText(context.getResources().getString(R.string.loading));
    }
}
