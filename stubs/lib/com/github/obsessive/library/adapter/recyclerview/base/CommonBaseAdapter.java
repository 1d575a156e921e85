// Stand-in for the unpublished com.github.obsessive.library (not served by any registry),
// written from the project's callers: a RecyclerView adapter over a list, with an empty view and
// a load-more footer (loading, end and failed states) that asks its listener for the next page.
package com.github.obsessive.library.adapter.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.obsessive.library.adapter.recyclerview.ViewHolder;
import com.github.obsessive.library.adapter.recyclerview.interfaces.OnItemChildClickListener;
import com.github.obsessive.library.adapter.recyclerview.interfaces.OnItemClickListener;
import com.github.obsessive.library.adapter.recyclerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    protected Context mContext;
    private final List<T> mDatas = new ArrayList<>();
    private final boolean isOpenLoadMore;
    private View emptyView;
    private FrameLayout footer;
    private int loadingLayout;
    private boolean loadEnded;
    private boolean loadFailed;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener<T> itemClickListener;
    private OnItemChildClickListener itemChildClickListener;

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        this.mContext = context;
        this.isOpenLoadMore = isOpenLoadMore;
        if (null != datas) {
            mDatas.addAll(datas);
        }
    }

    protected abstract void convert(ViewHolder holder, T data);

    protected abstract int getItemLayoutId();

    /** Called once for each new item holder, so that it can register its clickable children. */
    protected void setItemChildClickListener(ViewHolder holder) {
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.isEmpty() && null != emptyView) {
            return TYPE_EMPTY;
        }
        return position < mDatas.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        if (mDatas.isEmpty() && null != emptyView) {
            return 1;
        }
        return mDatas.size() + (hasFooter() ? 1 : 0);
    }

    private boolean hasFooter() {
        return isOpenLoadMore && !mDatas.isEmpty();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == mContext) {
            mContext = parent.getContext();
        }
        if (viewType == TYPE_EMPTY) {
            detach(emptyView);
            return new ViewHolder(emptyView, parent);
        }
        if (viewType == TYPE_FOOTER) {
            if (null == footer) {
                footer = new FrameLayout(mContext);
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // A tap asks for the page again, while the failed view shows.
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!loadFailed) {
                            return;
                        }
                        loadFailed = false;
                        showFooter(loadingLayout);
                        if (null != loadMoreListener) {
                            loadMoreListener.onLoadMore(true);
                        }
                    }
                });
            }
            detach(footer);
            return new ViewHolder(footer, parent);
        }
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
        final ViewHolder holder = new ViewHolder(itemView, parent);
        holder.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup group, View childView, int position) {
                if (null != itemChildClickListener) {
                    itemChildClickListener.onItemChildClick(group, childView, position);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (null != itemClickListener && position >= 0 && position < mDatas.size()) {
                    itemClickListener.onItemClick(holder, mDatas.get(position), position);
                }
            }
        });
        setItemChildClickListener(holder);
        return holder;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                convert(holder, mDatas.get(position));
                break;
            case TYPE_FOOTER:
                if (!loadEnded && !loadFailed) {
                    showFooter(loadingLayout);
                    if (null != loadMoreListener) {
                        loadMoreListener.onLoadMore(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showFooter(int layoutId) {
        if (null == footer) {
            return;
        }
        footer.removeAllViews();
        if (layoutId != 0) {
            LayoutInflater.from(mContext).inflate(layoutId, footer, true);
        }
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void setNewData(List<T> datas) {
        mDatas.clear();
        if (null != datas) {
            mDatas.addAll(datas);
        }
        loadEnded = false;
        loadFailed = false;
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<T> datas) {
        loadFailed = false;
        if (null != datas) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
    }

    public void setLoadingView(int layoutId) {
        loadingLayout = layoutId;
    }

    /** Shows layoutId in the footer and stops asking for more. */
    public void setLoadEndView(int layoutId) {
        loadEnded = true;
        showFooter(layoutId);
    }

    /** Shows layoutId in the footer; a tap on it asks for the page again. */
    public void setLoadFailedView(int layoutId) {
        loadFailed = true;
        showFooter(layoutId);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }
}
