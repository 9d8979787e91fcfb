/*
 * A PhotoView that fills the width it is offered and derives its height from the drawable's aspect
 * ratio.
 */
package com.prilanor.android.module.face.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

public class FullWidthPhotoView extends PhotoView {
    public FullWidthPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // The height spec is ignored, e.g. width 1080 with an 800x600 drawable gives
            // 1080*600/800 = 810; without a drawable, PhotoView's own measuring applies.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * 1.0f * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
