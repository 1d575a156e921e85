// Stand-in for the unpublished com.github.obsessive.library (not served by any registry),
// written from the project's callers: a RecyclerView holder with view lookups and child clicks.
package com.github.obsessive.library.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.obsessive.library.adapter.recyclerview.interfaces.OnItemChildClickListener;

public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final ViewGroup parent;
    private OnItemChildClickListener childClickListener;

    public ViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (null == view) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /** Routes clicks on the child viewId to the adapter's OnItemChildClickListener. */
    public ViewHolder setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != childClickListener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    childClickListener.onItemChildClick(parent, v, getAdapterPosition());
                }
            }
        });
        return this;
    }
}
