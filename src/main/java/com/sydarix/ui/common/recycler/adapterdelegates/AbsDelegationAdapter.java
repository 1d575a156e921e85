/*
 * RecyclerView adapter that holds one data source and hands every view type lookup, holder
 * creation and bind call to its AdapterDelegatesManager. The manager picks a delegate by view type
 * and falls back to its fallback delegate when none matches. items stays null until a subclass or
 * caller assigns it.
 */
package com.sydarix.ui.common.recycler.adapterdelegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter that hands view type lookup, view holder creation and binding
 * to its {@link AdapterDelegatesManager}.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter {

    protected AdapterDelegatesManager<T> delegatesManager;
    protected T items;

    public AbsDelegationAdapter() {
        delegatesManager = new AdapterDelegatesManager<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.createViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The whole items object is passed through, and the manager chooses the delegate from the
        // holder's view type rather than from the position.
        delegatesManager.bindViewHolder(items, position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Throws NullPointerException while items is still null, because the manager rejects a
        // null data source.
        return delegatesManager.getItemViewType(items, position);
    }

}
