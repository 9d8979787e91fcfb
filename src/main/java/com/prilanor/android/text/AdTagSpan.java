/*
 * Draws a drawable resource in place of the spanned text, shifted right by a fixed margin and
 * centred between the line's top and bottom. The margin is added to the reported width, so layout
 * leaves room for it.
 */
package com.prilanor.android.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * The "ad" tag drawn in place of the last character of an ad's description: the image, marginLeft
 * pixels after the text, centred on the text line.
 */
public class AdTagSpan extends ImageSpan {
    private final int marginLeft;

    public AdTagSpan(@NonNull Context context, @DrawableRes int resId, int marginLeft) {
        // Bounds must be set before ImageSpan sees the drawable, because its size is read from
        // them. A missing resource stays null.
        super(bounded(ContextCompat.getDrawable(context, resId)));
        this.marginLeft = marginLeft;
    }

    private static Drawable bounded(Drawable drawable) {
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + marginLeft;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        canvas.save();
        // Centres the image vertically using integer division: top 0, bottom 60 and an image 40
        // high give transY 10.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x + marginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
