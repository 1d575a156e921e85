// Stand-in for TakePhoto 3.0.x-4.0.1 (com.jph.takephoto), a library no registry serves, written
// from the project's callers: the activity permissions are asked from.
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
