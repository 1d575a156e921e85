package com.sydarix.ui.overlay.guideoverlay;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sydarix.ui.overlay.guide.GuideDialog;
import com.sydarix.ui.overlay.guide.GuideStep;

/**
 * Shows a guide step over a screen, pointing at an anchor view, and returns the dialog so the
 * caller can dismiss it from the button listener.
 */
public final class GuideOverlay {

    private GuideOverlay() {
    }

    public static GuideDialog show(Activity activity, View anchor, GuideStep step, View.OnClickListener listener) {
        GuideDialog dialog = new GuideDialog(activity, anchor, step, listener);
        dialog.show();
        return dialog;
    }

    public static GuideDialog show(Fragment fragment, View anchor, GuideStep step, View.OnClickListener listener) {
        return show(fragment.getActivity(), anchor, step, listener);
    }
}
