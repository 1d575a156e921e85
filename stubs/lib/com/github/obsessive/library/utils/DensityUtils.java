// Stand-in for the unpublished com.github.obsessive.library (not served by any registry),
// written from the project's callers.
package com.github.obsessive.library.utils;

import android.content.Context;

public class DensityUtils {

    /** Screen width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
