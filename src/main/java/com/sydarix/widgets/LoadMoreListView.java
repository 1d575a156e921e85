package com.sydarix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView that asks its listener for more rows when the last row scrolls into view. While a
 * load is under way a spinner shows below the rows and no further load is asked for, until
 * onLoadComplete is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private final View progressView;
    private OnLoadMoreListener2 listener;
    private boolean loading;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The footer wraps the spinner, so with the spinner gone it takes no height.
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        progressView = new ProgressBar(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        footer.addView(progressView, params);
        progressView.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (!loading && listener != null && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            progressView.setVisibility(View.VISIBLE);
            listener.onLoadMore();
        }
    }

    public void onLoadComplete() {
        loading = false;
        progressView.setVisibility(View.GONE);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener2 listener) {
        this.listener = listener;
    }

    public interface OnLoadMoreListener2 {
        void onLoadMore();
    }
}
