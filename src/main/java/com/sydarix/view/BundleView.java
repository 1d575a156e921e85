package com.sydarix.view;

import android.os.Bundle;

/**
 * Does not extend BaseView, so implementers need only onGuideFinished.
 */
public interface BundleView {

    void onGuideFinished(Bundle bundle);
}
