/*
 * View holder that passes click and long-click callbacks to optional listeners, giving each the
 * clicked view and the holder's current adapter position.
 */
package com.sydarix.ui.common.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

    private OnItemClickListener2 clickListener;
    private OnItemLongClickListener longClickListener;

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The position comes from getAdapterPosition, which can be RecyclerView.NO_POSITION
            // (-1) while adapter updates are still pending.
            clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(view,getAdapterPosition());
        }
        // Returns true even when no listener is set, so every long press is consumed and no
        // ordinary click follows it.
        return true;
    }


    protected CommonViewHolder(View itemView) {
        super(itemView);
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
