package com.sydarix.ui.overlay.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * One step of a guide: which step of how many, its text, the bubble drawable (its arrow at the
 * left, middle or right of the top or bottom edge) and where the bubble sits against its anchor.
 */
public class GuideStep {

    /** The bubble is shown above the anchor, its arrow on the bottom edge. */
    public static final int ARROW_BOTTOM = 2;
    /** The bubble is shown below the anchor, its arrow on the top edge. */
    public static final int ARROW_TOP = 4;

    /** arrowOffset values: the bubble's left edge, centre or right edge lines up with the anchor's. */
    public static final int ALIGN_LEFT = 16;
    public static final int ALIGN_CENTER = 32;
    public static final int ALIGN_RIGHT = 48;

    public int step;
    public int totalSteps;

    /** String resource of the text; when 0, text is used instead. */
    public int textRes;
    /** HTML text; an img tag's src holds a drawable resource id. */
    public String text;

    public int arrowRes;
    public int arrowGravity;
    public int arrowOffset;

    /** Horizontal shift of the bubble, in pixels. */
    public int offsetX;
    /** Vertical shift of the bubble, in dp (negative moves it up). */
    public int offsetY;

    private CharSequence message;

    /**
     * Resolves the text to show with the context: the string resource, or else the HTML text
     * with its images loaded from their resource ids.
     */
    public void attach(final Context context) {
        if (textRes != 0) {
            message = context.getText(textRes);
        } else if (text != null) {
            final int size = (int) (16 * context.getResources().getDisplayMetrics().scaledDensity);
            message = Html.fromHtml(text, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = context.getResources().getDrawable(Integer.parseInt(source.trim()));
                    drawable.setBounds(0, 0, size, size);
                    return drawable;
                }
            }, null);
        } else {
            message = null;
        }
    }

    public CharSequence getMessage() {
        return message;
    }
}
