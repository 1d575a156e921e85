package com.sydarix.view;

import android.os.Bundle;

/**
 * Does not extend BaseView, so implementers need only restoreState.
 */
public interface BundleView {

    void restoreState(Bundle savedInstanceState);
}
