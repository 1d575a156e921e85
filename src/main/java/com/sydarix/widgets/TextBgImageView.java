/*
 * Draws its text after the image, centred both ways, with one Paint that the constructor sets up
 * from the XML attributes. setText stores the string and invalidates, so onDraw repaints with it.
 */
package com.sydarix.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws a line of text centred over its image, the image serving as the text's
 * background. Text size and colour come from android:textSize and android:textColor.
 */
public class TextBgImageView extends ImageView {

    /**
     * Order matters: the constructor reads index 0 as the text size and index 1 as the colour.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public TextBgImageView(Context context) {
        this(context, null);
    }

    public TextBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        // Without android:textSize the size is 12 scaled pixels, e.g. 24 px at a scaledDensity of
        // 2.
        textPaint.setTextSize(a.getDimension(0, 12 * getResources().getDisplayMetrics().scaledDensity));
        textPaint.setColor(a.getColor(1, Color.WHITE));
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            // ascent is negative, so the baseline sits half the text's height below the middle:
            // height 100, ascent -20 and descent 5 give (100 + 20 - 5) / 2 = 57.5, which centres
            // the glyphs vertically.
            float y = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
            // With the paint's CENTER alignment, x is the middle of the text rather than its left
            // edge.
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
