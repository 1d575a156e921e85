package com.sydarix.ui.common.recycler.adapterdelegates;

import java.util.List;

/**
 * A {@link AbsDelegationAdapter}
 * using a {@link List} as data source / items
 */
@SuppressWarnings("WeakerAccess")
public class ListDelegationAdapter<T extends List<?>> extends AbsDelegationAdapter<T> {

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType is never asked about null items.
        return items == null ? 0 : items.size();
    }

}
