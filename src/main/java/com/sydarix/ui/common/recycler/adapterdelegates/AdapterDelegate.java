package com.sydarix.ui.common.recycler.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Interface responsible to create viewholder model item <T> for a specific viewType
 * <p>
 * If {@link #onCreateViewHolder(ViewGroup)} returns null an exception will be thrown during creation.
 *
 * @param <T> The type/model of data source that should be implemented.
 *            See  {@link #onBindViewHolder(Object, int, RecyclerView.ViewHolder)}
 */
public interface AdapterDelegate<T> {
    /**
     * Returns weather this delegate handle the given viewType
     * or not
     *
     * @param item     item to check
     * @param position Position of the item in your datasource
     * @return true if this delegate responsible for this item / this viewType, otherwise false
     */
    boolean isForViewType(@NonNull T item, int position);

    /**
     * Creates a view holder for this delegate's view type.
     *
     * @param parent parent view group
     * @return the created view holder
     */
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Binds the item at the given position to the view holder.
     *
     * @param item     item at the corresponding position
     * @param position Current position
     * @param holder   View holder
     */
    void onBindViewHolder(@NonNull T item, int position, @NonNull RecyclerView.ViewHolder holder);

    /**
     * Returns the view type handled by this delegate.
     */
    int getItemViewType();
}
