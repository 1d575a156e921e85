package com.sydarix.widgets.flowtag;

import java.util.List;

/**
 * Told of the positions selected after each change, in ascending order.
 */
public interface OnTagSelectListener {
    void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList);
}
