/*
 * Draws a faint full ring with a solid white quarter arc over it, fitted to the largest square
 * centred in the view. After spin() is called, each onDraw moves the arc a fixed step and asks for
 * the next animation frame, so drawing and stepping feed each other in a loop. The rim and the arc
 * share one stroke width, so the arc lies exactly on the rim.
 */
package com.norsaro.lib.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc that turns round it once spin() is called.
 */
public class ProgressWheel extends View {

    private static final int ARC_LENGTH = 90;
    private static final int DEGREES_PER_FRAME = 8;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private boolean mSpinning;
    private int mProgress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four dp in pixels, e.g. 8 px at density 2.0; both paints take it so the arc covers the
        // rim exactly.
        float width = 4 * getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(0x44FFFFFF);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(width);
        mArcPaint.setColor(Color.WHITE);
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stroke is centred on its path, so half its width is pulled in from each side to keep
        // the ring from being clipped at the view edge.
        float inset = mArcPaint.getStrokeWidth() / 2;
        float size = Math.min(w, h);
        // Example: w=200, h=100 and an 8 px stroke give size 100 and bounds (54,4) to (146,96), a
        // circle centred horizontally.
        mBounds.set((w - size) / 2 + inset, (h - size) / 2 + inset, (w + size) / 2 - inset, (h + size) / 2 - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // drawArc measures 0 degrees at three o'clock, so subtracting 90 starts the arc at twelve
        // o'clock when mProgress is 0.
        canvas.drawArc(mBounds, mProgress - 90, ARC_LENGTH, false, mArcPaint);
        if (mSpinning) {
            // The modulo keeps mProgress within 0..359; at 8 degrees a frame, one full turn takes
            // 45 frames.
            mProgress = (mProgress + DEGREES_PER_FRAME) % 360;
            // Another frame is requested only while spinning; that request is what keeps the arc
            // moving.
            postInvalidateOnAnimation();
        }
    }
}
