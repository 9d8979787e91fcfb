/*
 * Returns the crop screen to its starting state. The custom ratio button is passed to
 * onRatioClicked, as if it had been clicked, and then the crop view reloads its original bitmap
 * and attributes.
 */
package com.selvinor.module.editing.design.common;

import android.graphics.Bitmap;

import com.prilanor.android.view.common.editcrop.CropAttr;
import com.prilanor.android.view.common.editcrop.CropView;

import widget.click.MethodExecutor;


public class ResetTask extends MethodExecutor {
    public final ResetClickListener listener;

    public ResetTask(ResetClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        CanvasEditActivity activity = this.listener.activity;
        activity.onRatioClicked(activity.getBinding().containerPanel.btnRatioCustom);
        CropView cropView = activity.getBinding().cropView;

        Bitmap bitmap = cropView.getOriginalBitmap();
        CropAttr attr = cropView.getOriginalAttr();
        cropView.loadBitmap(bitmap, attr);
        // Fitting is posted to the view's message queue, so it runs after this call returns, uses
        // the view's width and height at that moment, and then triggers a redraw.
        cropView.post(() -> {
            cropView.fitBitmapToView(cropView.getWidth(), cropView.getHeight());
            cropView.invalidate();
        });
        return null;
    }
}
