package com.prilanor.android.view.common.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a bitmap under a fixed crop frame (cropRect, of the ratio given by setCropRatio, centred
 * in the view). One finger moves the bitmap, two fingers zoom it; the moves are reported to the
 * TransformListener. The rotate animation of CropImageActivity drives {@link #scale} (the angle
 * shown while it runs) and ends with {@link #settleAfterAnimation()}. drawContent draws the bitmap
 * alone, so CropBitmapTask can cut cropRect out of it.
 */
public class CropPhotoView extends View {

    /** The rotation steps the rotate button walks through. */
    public enum Degrees {
        DEGREES_0, DEGREES_90, DEGREES_180, DEGREES_270, DEGREES_360
    }

    /** Receiver of the crop result (CropCallback). */
    public interface Listener {
    }

    /** Told of every move and zoom of the bitmap. */
    public interface TransformListener {
        void onTranslated(float x, float y);

        void onScale(float scale);
    }

    public final Rect cropRect = new Rect();
    @Nullable
    public Bitmap bitmap;
    public float cropRatio = 1f;
    /** The angle (degrees) shown while the rotate animation runs. */
    public float scale;
    public float currentRotation;
    public float rotateFrom;
    public float rotateTo;
    public Degrees currentDegrees = Degrees.DEGREES_0;
    @Nullable
    public ValueAnimator rotateAnimator;
    @Nullable
    public ValueAnimator transformAnimator;
    @Nullable
    public TransformListener transformListener;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Path maskPath = new Path();
    private float zoom = 1f;
    private float translateX;
    private float translateY;
    private float lastX;
    private float lastY;
    private float lastSpan;

    public CropPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(dp(1f));
        maskPaint.setColor(0x99000000);
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
        zoom = 1f;
        translateX = 0f;
        translateY = 0f;
        invalidate();
    }

    public void setCropRatio(float ratio) {
        cropRatio = ratio > 0f ? ratio : 1f;
        layoutCropRect(getWidth(), getHeight());
        invalidate();
    }

    /** Width of the crop frame's line, in dp. */
    public void setStrokeWidth(float width) {
        framePaint.setStrokeWidth(dp(width));
        invalidate();
    }

    public void setOnTransformCallback(@Nullable TransformListener listener) {
        transformListener = listener;
    }

    /** Called before a rotation starts: the animation starts from the angle shown now. */
    public void prepareForRotate(boolean center) {
        scale = currentRotation;
        if (center) {
            translateX = 0f;
            translateY = 0f;
        }
    }

    /** End of the rotate animation: the target angle becomes the current one. */
    public void settleAfterAnimation() {
        currentRotation = rotateTo;
        scale = rotateTo;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCropRect(w, h);
    }

    private void layoutCropRect(int w, int h) {
        if (w <= 0 || h <= 0) return;
        int margin = (int) dp(16f);
        int width = w - margin * 2;
        int height = (int) (width / cropRatio);
        if (height > h - margin * 2) {
            height = h - margin * 2;
            width = (int) (height * cropRatio);
        }
        int left = (w - width) / 2;
        int top = (h - height) / 2;
        cropRect.set(left, top, left + width, top + height);
    }

    /**
     * Draws the bitmap as shown (moved, zoomed and turned), without the frame and mask. Synchronized, as is
     * getVisibleRect: CropBitmapTask calls it off the main thread while onDraw may lay out the same matrix.
     */
    public synchronized void drawContent(@NonNull Canvas canvas) {
        Bitmap bm = bitmap;
        if (!layoutMatrix(bm)) return;
        canvas.drawBitmap(bm, matrix, bitmapPaint);
    }

    /** The rect, in view coordinates, where the bitmap is shown now (empty without a bitmap). */
    @NonNull
    public synchronized Rect getVisibleRect() {
        Rect visible = new Rect();
        Bitmap bm = bitmap;
        if (!layoutMatrix(bm)) return visible;
        RectF bounds = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        matrix.mapRect(bounds);
        bounds.round(visible);
        return visible;
    }

    /** Sets matrix to map the bitmap to where it is shown; false when nothing is shown. */
    private boolean layoutMatrix(@Nullable Bitmap bm) {
        if (bm == null || bm.isRecycled() || cropRect.isEmpty()) return false;
        boolean sideways = ((int) (scale / 90f)) % 2 != 0;
        float bw = sideways ? bm.getHeight() : bm.getWidth();
        float bh = sideways ? bm.getWidth() : bm.getHeight();
        // The bitmap first covers the crop frame, then the user's zoom and move apply.
        float cover = Math.max(cropRect.width() / bw, cropRect.height() / bh) * zoom;
        matrix.reset();
        matrix.postTranslate(-bm.getWidth() / 2f, -bm.getHeight() / 2f);
        matrix.postRotate(scale);
        matrix.postScale(cover, cover);
        matrix.postTranslate(cropRect.exactCenterX() + translateX, cropRect.exactCenterY() + translateY);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        if (cropRect.isEmpty()) return;
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(new RectF(cropRect), Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0f && span > 0f) {
                        float factor = span / lastSpan;
                        zoom *= factor;
                        if (transformListener != null) transformListener.onScale(factor);
                    }
                    lastSpan = span;
                } else {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    translateX += dx;
                    translateY += dy;
                    if (transformListener != null) transformListener.onTranslated(dx, dy);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                lastSpan = 0f;
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
