package com.sydarix.widgets.flowtag;

import android.view.View;

/**
 * Told of a click on the tag at position of the layout's adapter.
 */
public interface FlowTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
