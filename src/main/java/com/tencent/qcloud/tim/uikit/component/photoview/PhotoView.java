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
    private static final float MAX_SCALE = 3f;
    private final Matrix displayMatrix = new Matrix();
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
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                displayMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(displayMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f) return false;
                displayMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(displayMatrix);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (getScale() > 1.01f || singleFlingListener == null) return false;
                return singleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1.01f) {
                    displayMatrix.reset();
                } else {
                    displayMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                setImageMatrix(displayMatrix);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    public float getScale() {
        displayMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public boolean setDisplayMatrix(Matrix matrix) {
        if (matrix == null) return false;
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
}
