/*
 * A TextView subclass that adds no behaviour of its own. Its three constructors pass their
 * arguments straight to TextView, so it can be made in code or inflated from layout XML, with or
 * without a default style.
 */
package com.norsaro.lib.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text line of the library's dialogs.
 */
public class HandyTextView extends TextView {

    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
