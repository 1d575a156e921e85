/*
 * Stacks two children in a FrameLayout, both made in the constructor: a centre-cropped image that
 * fills the view, and a white 18sp label wrapped to its text and centred over it. Callers reach
 * the image through getImageView or the colour-filter methods, and set the label with setText.
 */
package com.sydarix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An image with a line of text centred on top of it, e.g. a dimmed thumbnail labelled "+2".
 */
public class TextImageView extends FrameLayout {

    private final ImageView imageView;
    private final TextView textView;

    public TextImageView(Context context) {
        this(context, null);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so the image is drawn beneath the label.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        // Gravity.CENTER in the layout params centres the label in the frame, whatever the text's
        // size.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageColorFilter(int color, PorterDuff.Mode mode) {
        // The filter is applied to the image only, so the label keeps its own colour over a dimmed
        // picture.
        imageView.setColorFilter(color, mode);
    }

    public void clearImageColorFilter() {
        imageView.clearColorFilter();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
