// Stand-in for the unpublished com.github.obsessive.library (not served by any registry).
package com.github.obsessive.library.adapter.recyclerview.interfaces;

import com.github.obsessive.library.adapter.recyclerview.ViewHolder;

public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder viewHolder, T data, int position);
}
