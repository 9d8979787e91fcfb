/*
 * Zooms and pans an image by editing one display matrix and pushing it into the view through the
 * MATRIX scale type. Every touch goes to a ScaleGestureDetector for pinches and to a
 * GestureDetector for scroll, fling, double tap and single tap. Each handler reads the current
 * zoom through getScale. Pinch scales are clamped between the minimum and maximum, panning works
 * only while zoomed in, and flings reach the listener only near scale 1. A double-tap listener,
 * when set, replaces the built-in zoom toggle.
 */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can zoom (pinch, double tap) and pan; a fling on the unzoomed image goes to the
 * {@link OnSingleFlingListener}.
 */
public class PhotoView extends AppCompatImageView {
    private float maxScale = 3f;
    private float minScale = 1f;
    private boolean zoomable = true;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array reused by getScale, so reading the scale allocates nothing per touch.
     */
    private final float[] values = new float[9];
    private OnSingleFlingListener singleFlingListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomable) return false;
                // Clamps the would-be scale, then applies only the ratio needed to reach it.
                // Example: at scale 2.5 with pinch factor 1.5 and maximum 3, the target is 3 and
                // the factor 1.2, so the image ends at exactly 3.
                float target = Math.max(minScale, Math.min(maxScale, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                displayMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(displayMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning happens only while zoomed in; at scale 1 or less the scroll is left to
                // others.
                if (getScale() <= 1f) return false;
                // GestureDetector's distances are the previous position minus the current one, so
                // negating them moves the image with the finger.
                displayMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(displayMatrix);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The 1.01 margin treats float noise around scale 1 as unzoomed.
                if (getScale() > 1.01f || singleFlingListener == null) return false;
                return singleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) return doubleTapListener.onDoubleTap(e);
                if (!zoomable) return false;
                // When zoomed in, the matrix goes back to identity, which is scale 1 whatever the
                // minimum. Otherwise it zooms around the tap to 2, or to the maximum if that is
                // lower; with maximum 1.5 the tap gives 1.5.
                if (getScale() > 1.01f) {
                    displayMatrix.reset();
                } else {
                    float target = Math.min(maxScale, 2f);
                    displayMatrix.postScale(target, target, e.getX(), e.getY());
                }
                setImageMatrix(displayMatrix);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e)) return true;
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is called first in this expression, so it sees every event even
        // when the pinch detector handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    public float getScale() {
        displayMatrix.getValues(values);
        // Only the X scale is read; every postScale here uses the same factor on both axes.
        return values[Matrix.MSCALE_X];
    }

    public boolean setDisplayMatrix(Matrix matrix) {
        if (matrix == null) return false;
        // Copied into the view's own matrix, so later gestures build on it and the caller's matrix
        // is not kept.
        displayMatrix.set(matrix);
        setImageMatrix(displayMatrix);
        return true;
    }

    public void getDisplayMatrix(Matrix out) {
        out.set(displayMatrix);
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        this.singleFlingListener = listener;
    }

    /** When false, pinch and double tap leave the scale as it is (the current zoom is reset). */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            displayMatrix.reset();
            setImageMatrix(displayMatrix);
        }
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setMaximumScale(float maximumScale) {
        // Takes effect from the next pinch or double tap; the current zoom is not clamped.
        this.maxScale = maximumScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMinimumScale(float minimumScale) {
        this.minScale = minimumScale;
    }

    public float getMinimumScale() {
        return minScale;
    }

    /** Replaces the built-in double-tap zoom (and sees single taps first); null restores it. */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }
}
