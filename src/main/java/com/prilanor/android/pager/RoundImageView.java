/*
 * Draws an image view's content inside a rounded rectangle whose four corner radii come from XML
 * attributes or setters. The constructor fills an eight-value radii array, onMeasure builds
 * roundPath from it at the measured size, and onDraw uses that path in one of three ways chosen by
 * implType. Type 0, or any ColorDrawable, clips the normal drawing; type 1 fills the path with a
 * scaled BitmapShader; type 2 masks an offscreen copy of the bitmap with SRC_IN and stretches it
 * over the view. Paint, path, rects, matrix and bitmapCanvas are fields reused across draws.
 */
package com.prilanor.android.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    /**
     * Shared by all instances; with SRC_IN the bitmap drawn next keeps only the pixels already
     * covered by the path in the offscreen bitmap.
     */
    public static Xfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public int allRadius;
    /**
     * Selects the strategy in onDraw: 0 clips, 1 uses a shader, 2 masks offscreen; any other value
     * draws nothing unless the drawable is a ColorDrawable.
     */
    public int implType = 1;
    public int ltRadius = -1;
    public int rtRadius = -1;
    public int rbRadius = -1;
    public int lbRadius = -1;

    public Path roundPath = new Path();
    public Paint paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public RectF bounds = new RectF();
    /**
     * Path.addRoundRect order, an x and y radius per corner: top-left, top-right, bottom-right,
     * bottom-left.
     */
    public float[] radii = new float[8];

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        allRadius = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_all_radius, allRadius);
        implType = ta.getInt(R.styleable.RoundCornerImageView_impl_type, implType);
        ltRadius = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_lt_radius, ltRadius);
        rtRadius = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_rt_radius, rtRadius);
        rbRadius = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_rb_radius, rbRadius);
        lbRadius = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_lb_radius, lbRadius);
        // A non-zero all_radius wins over the per-corner attributes; e.g. all_radius 12px sets all
        // eight entries to 12 and lt_radius is ignored.
        if (allRadius != 0) {
            for (int i = 0; i < radii.length; i++) {
                radii[i] = allRadius;
            }
        } else {
            // Each corner gets equal x and y radii, so every corner is a circular arc.
            radii[1] = radii[0] = ltRadius;
            radii[3] = radii[2] = rtRadius;
            radii[5] = radii[4] = rbRadius;
            radii[7] = radii[6] = lbRadius;
        }
        ta.recycle();
    }

    /**
     * A BitmapDrawable hands back its own bitmap, or a mutable ARGB_8888 copy when isMutable is
     * true. Other drawables are rendered into a new bitmap at intrinsic size, falling back to
     * their bounds size when either intrinsic dimension is not positive. Opaque drawables get
     * RGB_565, two bytes per pixel, and others ARGB_8888 to keep alpha. A given tempCanvas is
     * retargeted to the new bitmap instead of allocating a Canvas.
     */
    public static Bitmap drawableToBitmap(@Nullable Canvas tempCanvas, @NonNull Drawable drawable, boolean isMutable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (isMutable) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                intrinsicWidth = drawable.getBounds().width();
                intrinsicHeight = drawable.getBounds().height();
            }
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas;
            if (tempCanvas == null) {
                canvas = new Canvas(bitmap);
            } else {
                canvas = tempCanvas;
                canvas.setBitmap(bitmap);
            }
            // Overwrites the drawable's bounds so it fills the whole bitmap; they are not restored
            // afterwards.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        invalidate();
    }

    /**
     * Reused by drawableToBitmap and the type 2 mask so each draw retargets one Canvas instead of
     * allocating one.
     */
    public Canvas bitmapCanvas = new Canvas();

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // A ColorDrawable has no bitmap to shade or mask, so it and type 0 just clip the normal
        // image drawing to the view-size path from onMeasure.
        if (ColorDrawable.class.isInstance(getDrawable()) || 0 == implType) {
            canvas.clipPath(roundPath);
            super.onDraw(canvas);
            return;
        }
        if (1 == implType) {
            // In the layout editor the shader is left untouched, so the path is filled with
            // whatever the paint already holds.
            if (!isInEditMode()) {
                // cover image draw
                Drawable drawable = getDrawable();
                if (null == drawable) {
                    paint.setShader(null);
                } else {
                    // isMutable false: a BitmapDrawable's bitmap is used directly, since the
                    // shader only reads it.
                    Bitmap bitmap = drawableToBitmap(bitmapCanvas, drawable, false);
                    if (null == bitmap || bitmap.isRecycled()) {
                        paint.setShader(null);
                    } else {
                        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        float zoomFactor;
                        // With a uniform radius the bitmap's shorter side is scaled to the view's
                        // shorter side: a 200x100 bitmap in a 300x300 view gives 300/100 = 3.
                        // Otherwise the larger axis ratio is used so the bitmap covers the view,
                        // e.g. max(1.5, 3) = 3; either way the image is anchored at the top-left.
                        if (0 != allRadius) {
                            int mixWHValue = Math.min(bitmap.getWidth(), bitmap.getHeight());
                            zoomFactor = Math.min(getMeasuredWidth(), getMeasuredHeight()) * 1.0f / mixWHValue;
                        } else {
                            zoomFactor = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
                        }
                        shaderMatrix.setScale(zoomFactor, zoomFactor);
                        bitmapShader.setLocalMatrix(shaderMatrix);
                        paint.setShader(bitmapShader);
                    }
                }
            }
            // CLAMP tiling repeats edge pixels wherever the scaled bitmap is smaller than the
            // path; with no shader the path gets the paint's plain color.
            canvas.drawPath(roundPath, paint);
        } else if (2 == implType) {
            if (isInEditMode()) {
                super.onDraw(canvas);
                return;
            }
            Bitmap bitmap = null;
            Drawable drawable = getDrawable();
            if (null != drawable) {
                // mask the source bitmap with the rounded path in an offscreen bitmap
                Bitmap bitmapSrc = drawableToBitmap(bitmapCanvas, drawable, false);
                // The mask target matches the source size, so rounding happens at bitmap
                // resolution and is scaled to the view only in the final draw.
                bitmap = Bitmap.createBitmap(bitmapSrc.getWidth(), bitmapSrc.getHeight(), Bitmap.Config.ARGB_8888);
                // Recomputed on every draw from the current radii, bitmap and view size. Radii are
                // mapped from view to bitmap pixels. An 800x600 bitmap in a 400x300 view gives
                // ratio 2, so a radius of 10 becomes 20.
                if (null == scaledRadii) {
                    // Allocated on the first type 2 draw and reused afterwards.
                    scaledRadii = new float[radii.length];
                }
                int mixWH = Math.max(bitmap.getWidth(), bitmap.getHeight());
                float zoomRatio = 1.0f * mixWH / Math.max(getMeasuredWidth(), getMeasuredHeight());
                for (int i = 0; i < radii.length; i++) {
                    scaledRadii[i] = radii[i] * zoomRatio;
                }
                bitmapCanvas.setBitmap(bitmap);
                srcRect.set(0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight());
                dstRect.set(srcRect);
                // roundPath is rebuilt in bitmap coordinates here; it returns to view size on the
                // next measure.
                roundPath.reset();
                bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                roundPath.addRoundRect(bounds, scaledRadii, Path.Direction.CW);
                roundPath.close();
                // Starts from fully transparent pixels so everything outside the path stays empty
                // after SRC_IN.
                bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Only this path's coverage matters, since SRC_IN keeps source pixels where the
                // path has alpha.
                paint.setColor(0xff424242);
                bitmapCanvas.drawPath(roundPath, paint);
                // The xfermode stays on the paint until it is cleared before the final draw below.
                paint.setXfermode(srcInXfermode);
                bitmapCanvas.drawBitmap(bitmapSrc, srcRect, dstRect, paint);
            }
            if (null != bitmap) {
                // srcRect still spans the whole source, which has the masked bitmap's size, so the
                // result is stretched to the measured size without keeping aspect ratio.
                dstRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                paint.setXfermode(null);
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            } else {
                // No drawable: fall back to the normal image drawing.
                super.onDraw(canvas);
            }
        }
    }

    public float[] scaledRadii;
    public RectF dstRect = new RectF();
    public Rect srcRect = new Rect();
    public Matrix shaderMatrix = new Matrix();

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilt on every measure; types 0 and 1 draw with this view-size path.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        roundPath.reset();
        roundPath.addRoundRect(bounds, radii, Path.Direction.CW);
        roundPath.close();
    }

    /**
     * A positive radius sets all eight radii; zero or negative only changes allRadius, which type
     * 1 uses to choose its scaling rule. The path picks up new radii on the next measure or type 2
     * draw.
     */
    public void setRadius(int radius) {
        allRadius = radius;
        if (allRadius > 0) {
            for (int i = 0; i < radii.length; i++) {
                radii[i] = radius;
            }
        }
        postInvalidate();
    }

    /**
     * Any length other than 8 throws. The caller's array is kept by reference, so later changes to
     * it alter the radii; allRadius is left unchanged.
     */
    public void setRadiusArray(float... radiusArray) {
        if(radiusArray.length != 8) {
            throw new IllegalArgumentException(new StringBuilder("invalid radiusArray length ").append(radiusArray.length).toString());
        }
        radii = radiusArray; // lt, lt, rt, rt, rb, rb, lb, lb
        postInvalidate();
    }
}
