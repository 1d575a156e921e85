// Stand-in for the unpublished com.github.obsessive.library (not served by any registry).
package com.github.obsessive.library.adapter.recyclerview.interfaces;

public interface OnLoadMoreListener {
    /** isReload is true when the user taps the failed footer to try again. */
    void onLoadMore(boolean isReload);
}
