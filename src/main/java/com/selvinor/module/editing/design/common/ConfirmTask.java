/*
 * Reads the crop view's rotation, mirror flags and crop rectangle, packs them with the activity's
 * image size into a CropResult, and hands that result to finishSelf.
 */
package com.selvinor.module.editing.design.common;

import android.graphics.Rect;

import widget.click.MethodExecutor;

import kotlin.NoWhenBranchMatchedException;

public class ConfirmTask extends MethodExecutor {
    public final ConfirmClickListener listener;

    public ConfirmTask(ConfirmClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        CanvasEditActivity activity = this.listener.activity;
        float degrees;
        // Maps the rotation enum's ordinal to degrees in quarter turns: ordinal 0 gives 0, 1 gives
        // 90, 2 gives 180 and 3 gives 270. Any other ordinal throws NoWhenBranchMatchedException,
        // so a new enum constant needs its own case here.
        switch (activity.getBinding().cropView.getRotate().ordinal()) {
            case 0:
                degrees = 0.0F;
                break;
            case 1:
                degrees = 90.0f;
                break;
            case 2:
                degrees = 180.0f;
                break;
            case 3:
                degrees = 270.0f;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        boolean mirrorHorizontal = activity.getBinding().cropView.getMirrorHorizontal();
        boolean mirrorVertical = activity.getBinding().cropView.getMirrorVertical();
        Rect cropRect = activity.getBinding().cropView.getCropRectInBitmap();
        // Copies the four edges of the android.graphics.Rect into the activity's own Rect type
        // before the result is built.
        CanvasEditActivity.Rect rect = new CanvasEditActivity.Rect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        activity.finishSelf(new CanvasEditActivity.CropResult(degrees, mirrorHorizontal, mirrorVertical,
                activity.imageWidth, activity.imageHeight, rect));
        return null;
    }
}
