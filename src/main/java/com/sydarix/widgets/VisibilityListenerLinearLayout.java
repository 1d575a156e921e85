package com.sydarix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout used as a tappable container and as the anchor of a guide overlay.
 */
public class VisibilityListenerLinearLayout extends LinearLayout {

    public VisibilityListenerLinearLayout(Context context) {
        super(context);
    }

    public VisibilityListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
