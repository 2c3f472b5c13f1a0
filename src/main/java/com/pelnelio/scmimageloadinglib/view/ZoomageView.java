/*
 * Shows a drawable through three matrices: baseMatrix fits it to the view, zoomMatrix holds the
 * user's zoom and pan, and drawMatrix is base followed by zoom and is set as the image matrix.
 * Touches go to a scale detector and a gesture detector, whose callbacks change zoomMatrix and
 * currentScale. applyMatrix then rebuilds drawMatrix and pushes any out-of-bounds offset back into
 * zoomMatrix. A new drawable or a new view size recomputes baseMatrix and clears the zoom.
 */
package com.pelnelio.scmimageloadinglib.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can zoom with two fingers (between 1x and 8x of the fitted size), pan
 * while zoomed, and double-tap to toggle between fitted and 3x. The image never leaves the view's
 * bounds more than its size allows.
 */
public class ZoomageView extends AppCompatImageView {
    /**
     * Scales are relative to the fitted size, not to the image's own pixels.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 8f;
    private static final float DOUBLE_TAP_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Total zoom on top of the fit, kept equal to the scale held in zoomMatrix.
     */
    private float currentScale = 1f;

    public ZoomageView(Context context) {
        this(context, null);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the total scale and applies only the part that fits: at 7x a factor of
                // 1.5 gives target 8 and an applied factor of 8/7.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
                factor = target / currentScale;
                currentScale = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A fitted image does not pan; the distances are the last position minus the new
                // one, so negating them moves the image with the finger.
                if (currentScale > MIN_SCALE) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (currentScale > MIN_SCALE) {
                    resetZoom();
                } else {
                    // Reached only at 1x, so the total becomes exactly 3x around the tap point.
                    currentScale = DOUBLE_TAP_SCALE;
                    zoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image the view keeps the default touch handling.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the parent must not steal the pan.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(currentScale > MIN_SCALE || event.getPointerCount() > 1);
        }
        // Returning true keeps the whole gesture coming to this view, so both detectors see every
        // event of it.
        return true;
    }

    public void resetZoom() {
        currentScale = MIN_SCALE;
        zoomMatrix.reset();
        applyMatrix();
    }

    public float getCurrentScale() {
        return currentScale;
    }

    /**
     * Centres the image and scales it to fit inside the view.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skips until the view has a laid-out size and the drawable reports a positive intrinsic
        // size.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 400x200 image in a 200x200 view is scaled by 0.5 to 200x100 and moved down 50
        // to sit centred.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        // A new fit drops the old zoom, whose offsets were measured against the previous base.
        resetZoom();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Keep the image edges from moving inside the view when it is larger than the view,
            // and centred when it is smaller.
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = correction(bounds.left, bounds.right, getWidth());
            float dy = correction(bounds.top, bounds.bottom, getHeight());
            if (dx != 0 || dy != 0) {
                // The shift also goes into zoomMatrix, so the next gesture starts from the
                // corrected position.
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, float size) {
        float length = end - start;
        // Smaller than the view: centre it, e.g. length 100 in 200 starting at 10 gives a shift of
        // 40.
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        // Larger than the view: a gap at the start is closed, e.g. start 20 gives -20, and a gap
        // at the end is closed by shifting forward.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }
}
