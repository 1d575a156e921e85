/*
 * Empty abstract RecyclerView adapter base, typed by a Collection, with no members.
 */
package com.sydarix.ui.common.recycler;

import android.support.v7.widget.RecyclerView;

import java.util.Collection;

public abstract class AbsCommonAdapterManager<T extends Collection> extends RecyclerView.Adapter{

}
