// Stand-in for the unpublished com.github.obsessive.library (not served by any registry).
package com.github.obsessive.library.adapter.recyclerview.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
