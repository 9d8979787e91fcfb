/*
 * Draws a pill-shaped outline with a left-to-right color gradient around a RelativeLayout. The
 * constructor reads the colors and stroke width and builds the paint. onSizeChanged then sets
 * strokeRect and the gradient for the current size, and onDraw strokes that rectangle, so drawing
 * relies on a size change having happened first.
 */
package com.prilanor.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.prilanor.android.module.micchat.R;

public class StrokeRelativeLayout extends RelativeLayout {

    /**
     * White with its alpha byte masked down to 0x0F, giving a faint white.
     */
    @ColorInt public int startColor = Color.WHITE & 0x0FFFFFFF;
    @ColorInt public int endColor = Color.TRANSPARENT;
    public float strokeWidth = 3;

    public RectF strokeRect;
    public Paint strokePaint;

    public StrokeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StrokeRelativeLayout);
        startColor = array.getColor(R.styleable.StrokeRelativeLayout_strokeStartColor, startColor);
        endColor = array.getColor(R.styleable.StrokeRelativeLayout_strokeEndColor, endColor);
        // getDimension converts a dp or sp attribute to pixels; the fallback of 3 is used as
        // pixels unchanged.
        strokeWidth = array.getDimension(R.styleable.StrokeRelativeLayout_strokeGradientWith, strokeWidth);
        array.recycle();

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(strokeWidth);
        // A view group skips onDraw unless it has a background; the stroke is drawn there.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using half the height as the corner radius rounds the ends fully: height 40 gives 20,
        // and the shift turns 41 into 20 as well.
        float medium = getMeasuredHeight() >> 1;
        canvas.drawRoundRect(strokeRect, medium, medium, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view: width 3 on a 200-wide view spans 1.5 to 198.5.
        float offset = strokeWidth / 2;
        strokeRect = new RectF(offset, offset, w - offset, h - offset);
        // The gradient ends at the rectangle's right edge, so it is rebuilt here whenever the
        // width changes.
        strokePaint.setShader(new LinearGradient(
                0, 0, strokeRect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
    }
}
