package com.sydarix.ui.common.recycler.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Class that manages a list of AdapterDelegates. The only purpose of this class
 * is differentiate the viewTypes and create/bind ViewHolder while
 * {@link RecyclerView.Adapter} has to deal with general operation e.g.
 * handling datasource changes and notify.
 *
 * @param <T> The type/model of data source that should be implemented.
 *            See  {@link AdapterDelegate#onBindViewHolder(Object, int, RecyclerView.ViewHolder)}
 */
@SuppressWarnings("unchecked")
public class AdapterDelegatesManager<T> {

    /**
     * Delegates keyed by view type. valueAt iterates in ascending key order.
     */
    SparseArrayCompat<AdapterDelegate<T>> delegates = new SparseArrayCompat<>();
    private AdapterDelegate<T> fallbackDelegate;


    /**
     * Get the view type from the item at the given position
     *
     * @param position Position to query
     * @return integer value of the viewType
     */
    public int getItemViewType(@NonNull T items, int position) {

        if (items == null) {
            throw new NullPointerException("Items datasource is null!");
        }

        int delegatesCount = delegates.size();
        // The first match wins, in ascending view type order, so when delegates overlap the lowest
        // view type handles the item.
        for (int i = 0; i < delegatesCount; i++) {
            AdapterDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(items, position)) {
                return delegate.getItemViewType();
            }
        }

        // The fallback is used only when no registered delegate matches the position.
        if (fallbackDelegate != null) {
            return fallbackDelegate.getItemViewType();
        }

        throw new IllegalArgumentException("No AdapterDelegate added that matches position=" + position + " in data source");
    }

    public @NonNull
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // A view type with no registered delegate goes to the fallback, if one is set.
        AdapterDelegate delegate = delegates.get(viewType);

        if (delegate == null) {
            if (fallbackDelegate == null) {
                throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
            }
            delegate = fallbackDelegate;
        }

        RecyclerView.ViewHolder vh = delegate.onCreateViewHolder(parent);

        // A null holder fails here with the view type named, rather than later inside
        // RecyclerView.
        if (vh == null) {
            throw new NullPointerException("CommonViewHolder returned from AdapterDelegate " + delegate + " for ViewType ="
                    + viewType + " is null!");
        }

        return vh;
    }


    @SuppressWarnings("unchecked")
    public void bindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {

        // Uses the type fixed at creation, so a holder is bound by the same delegate that created
        // it.
        AdapterDelegate<T> delegate = delegates.get(holder.getItemViewType());

        if (delegate == null) {
            if (fallbackDelegate == null) {
                throw new NullPointerException("No AdapterDelegate added for ViewType " + holder.getItemViewType());
            }
            delegate = fallbackDelegate;
        }

        delegate.onBindViewHolder(items, position, holder);
    }
}
