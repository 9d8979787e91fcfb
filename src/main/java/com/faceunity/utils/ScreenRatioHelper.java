/*
 * Resizes a preview view so that its aspect ratio matches a fixed 544x960 frame, filling the
 * screen. It compares the screen ratio with the frame ratio, stretches one dimension and writes
 * the result into the view's layout params.
 */
package com.faceunity.utils;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;

import com.prilanor.android.utils.ScreenUtils;

/**
 * DESC：预览比例适配
 */
public final class ScreenRatioHelper {
    /**
     * 调整预览比例,满屏
     */
    public static void changePreviewSize(@NonNull Context context, View preview) {
        Size2D size = ScreenUtils.getScreenSize(context);
        // Fixed frame size; only its ratio is used.
        Size2D newSize = new Size2D(544, 960);
        RectF dstRect = new RectF();
        centerCrop(preview, size, newSize, dstRect);
    }

    private static void centerCrop(View preview, @NonNull Size2D size, @NonNull Size2D newSize, @NonNull RectF dstRect) {
        float w = size.getWidth(), h = size.getHeight();
        float ratio = size.ratio();
        float changeRatio = newSize.ratio();
        // Ratios within 0.01 of each other are treated as equal, and the view is left untouched.
        if (Math.abs(ratio - changeRatio) < 0.01F) {
            //不处理
            return;
        }
        if (ratio > changeRatio) {
            //高度拉伸
            float scaleW = w;
            float scaleH = h;
            // Width stays at the screen width and height grows by ratio/changeRatio. For example,
            // h=1000 and a quotient of 1.2 give scaleH=1200 and top=-100, so the rect is 1200 high
            // and centred vertically.
            scaleH = scaleH * ratio / changeRatio;
            float top = 0 - (scaleH - h) / 2;
            float bottom = h + (scaleH - h) / 2;
            float left = 0;
            float right = scaleW;
            dstRect.set(left, top, right, bottom);
            // Only the rect's width and height reach the view. The parent must supply
            // MarginLayoutParams or the cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) preview.getLayoutParams();
            layoutParams.width = (int) dstRect.width();
            layoutParams.height = (int) dstRect.height();
            preview.setLayoutParams(layoutParams);
        } else {
            //宽度拉伸
            float scaleW = w;
            float scaleH = h;
            // Mirror of the other branch: height stays at the screen height and width grows by
            // changeRatio/ratio, centred horizontally.
            scaleW = scaleW * changeRatio / ratio;
            float top = 0;
            float bottom = h;
            float left = 0 - (scaleW - w) / 2;
            float right = w + (scaleW - w) / 2;
            dstRect.set(left, top, right, bottom);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) preview.getLayoutParams();
            layoutParams.width = (int) dstRect.width();
            layoutParams.height = (int) dstRect.height();
            preview.setLayoutParams(layoutParams);
        }
    }

}
