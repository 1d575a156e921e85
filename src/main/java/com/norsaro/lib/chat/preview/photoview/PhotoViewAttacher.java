/*
 * Zooms and pans an ImageView's picture through two matrices. The base matrix fits the drawable
 * into the padded view, and the supplementary matrix holds the user's zoom and pan on top of it.
 * Every touch goes first to a platform tap detector and then to ScaleDragDetector. Drags and
 * pinches edit the supplementary matrix, and applyMatrix then pulls the picture back to its edges
 * and sets base-then-supplementary on the view. A layout pass that brings a new drawable or size
 * calls update(), which refits and discards the zoom.
 */
package com.norsaro.lib.chat.preview.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.norsaro.lib.chat.preview.photoview.gestures.GestureDetector;
import com.norsaro.lib.chat.preview.photoview.gestures.OnGestureListener;
import com.norsaro.lib.chat.preview.photoview.log.LogManager;

/**
 * Makes an ImageView's picture zoomable: it is fitted to the view, pinched between 1x and 3x
 * around the fingers, dragged within its edges, and a double tap toggles 2x. A single tap on the
 * picture reaches the OnPhotoTapListener. Call update() when the view gets a new picture.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    private static final String LOG_TAG = "PhotoViewAttacher";
    /**
     * These limits are relative to the fitted size, since getScale reads only the supplementary
     * matrix: 1.0 is the picture exactly fitted.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place on the picture, as fractions of its width and height.
         */
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch matrix rebuilt as base followed by supplementary whenever the picture is drawn or
     * measured.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * getDisplayRect returns this one shared rectangle, so its contents change on the next call.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];
    private final GestureDetector mScaleDragDetector;
    private final android.view.GestureDetector mTapDetector;
    private OnPhotoTapListener mPhotoTapListener;

    /**
     * The drawable and size last fitted by update(), which onGlobalLayout compares against to
     * decide whether to refit.
     */
    private Drawable mLaidOutDrawable;
    private int mLaidOutWidth;
    private int mLaidOutHeight;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        // In the constructor the view may not be measured yet, so update() finds no size and
        // returns. This listener refits once layout gives it one.
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        Context context = imageView.getContext();
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mTapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap is scaled into fractions of the picture's display rectangle. With a
                // rectangle from left 100 and 400 wide, a tap at x 300 gives (300 - 100) / 400 =
                // 0.5.
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x a double tap goes to 2x, otherwise back to 1x, with the tap point held
                // fixed. From 1.5 the factor is 2 / 1.5 ≈ 1.33, and from 3 it is 1 / 3.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                onScale(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * Fits the current picture into the view again, zoom reset.
     */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        mLaidOutDrawable = drawable;
        mLaidOutWidth = mImageView.getWidth();
        mLaidOutHeight = mImageView.getHeight();

        int viewWidth = mLaidOutWidth - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mLaidOutHeight - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        // Both matrices are reset before the size check, so even a failed fit loses the zoom.
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            LogManager.getLogger().d(LOG_TAG, "nothing to fit yet");
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER scales uniformly so the whole picture fits, then centres it. A 1000×500 picture
        // in a 400×400 view scales by 0.4 to 400×200, offset 100 from the top.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    @Override
    public void onGlobalLayout() {
        // A new picture or a new view size is fitted again.
        if (mImageView.getDrawable() != mLaidOutDrawable || mImageView.getWidth() != mLaidOutWidth
                || mImageView.getHeight() != mLaidOutHeight) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the touch is not consumed and reaches the view's other handling.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        mTapDetector.onTouchEvent(event);
        mScaleDragDetector.onTouchEvent(event);
        // Every event goes to both detectors, so a tap can also feed the drag detector. All
        // touches are consumed.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // The picture stays where the drag left it.
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // The factor is cut so the zoom lands exactly on a limit. At 2.8 a factor of 1.2 would
        // give 3.36, so it becomes 3 / 2.8 ≈ 1.07.
        float scale = getScale() * scaleFactor;
        if (scale < MIN_SCALE) {
            scaleFactor = MIN_SCALE / getScale();
        } else if (scale > MAX_SCALE) {
            scaleFactor = MAX_SCALE / getScale();
        }
        // Scaling about the focus keeps the point between the fingers still on screen.
        mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        applyMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Only uniform scales and translations are applied to this matrix, so its X scale is the
        // zoom.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's own bounds through the full draw matrix, giving where the picture
        // sits in view coordinates.
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Keeps the picture on screen: smaller than the view it is centred, larger it may not leave a
     * gap at an edge.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        float dx = edgeShift(rect.left, rect.right, viewWidth);
        float dy = edgeShift(rect.top, rect.bottom, viewHeight);
        // The correction is folded into the supplementary matrix itself, so the next gesture
        // starts from the corrected position.
        mSuppMatrix.postTranslate(dx, dy);

        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift that keeps one axis in place. A 200-wide picture at start 50 in a 400 view
     * is centred by (400 - 200) / 2 - 50 = 50. A wider picture starting at 20 shifts by -20, and
     * one ending at 350 shifts by +50.
     */
    private static float edgeShift(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    /**
     * Turns touches into the drags and pinches of OnGestureListener. A drag starts once the
     * finger has moved past the touch slop; while two fingers pinch there is no drag.
     */
    private static class ScaleDragDetector implements GestureDetector {

        private final ScaleGestureDetector mScaleDetector;
        private final float mTouchSlop;
        private OnGestureListener mListener;
        /**
         * The last average position of the counted pointers, from which each move's delta is
         * taken.
         */
        private float mLastX;
        private float mLastY;
        private boolean mDragging;

        ScaleDragDetector(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // Such factors are dropped, so the matrix never receives NaN or infinity.
                    if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                        return false;
                    }
                    mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mScaleDetector.onTouchEvent(event);
            // A finger going up no longer counts, so the next move does not jump.
            int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            float x = average(event, skip, true);
            float y = average(event, skip, false);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // mDragging resets on each new gesture, and the down point is stored as the
                    // starting position below.
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    // Until the slop is passed the early return leaves the stored position
                    // unchanged, so movement is measured from the down point. With a slop of 16, a
                    // move of 10 is ignored, and a later move reaching 20 drags the full 20.
                    if (!mDragging) {
                        mDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                        if (!mDragging) {
                            return true;
                        }
                    }
                    // During a pinch no drag is sent, but the stored position still updates, so
                    // the picture does not jump when the pinch ends.
                    if (!isScaling()) {
                        mListener.onDrag(dx, dy);
                    }
                    break;
                default:
                    break;
            }
            mLastX = x;
            mLastY = y;
            return true;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }

        /**
         * Averages the X or Y of every pointer except skip: fingers at 100 and 300 give 200. Skip
         * is set only on ACTION_POINTER_UP, which the platform reports while more than one pointer
         * is down, so count is at least 1.
         */
        private static float average(MotionEvent event, int skip, boolean horizontal) {
            float sum = 0;
            int count = 0;
            for (int i = 0; i < event.getPointerCount(); i++) {
                if (i != skip) {
                    sum += horizontal ? event.getX(i) : event.getY(i);
                    count++;
                }
            }
            return sum / count;
        }
    }
}
