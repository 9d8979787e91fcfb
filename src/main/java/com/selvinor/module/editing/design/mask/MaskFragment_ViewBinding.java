/*
 * Looks up the required confirm button in the mask fragment's view and attaches a
 * MaskConfirmClickListener, so a tap reaches the confirm task.
 */
package com.selvinor.module.editing.design.mask;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class MaskFragment_ViewBinding implements Unbinder {
    @UiThread
    public MaskFragment_ViewBinding(MaskFragment target, View sourceView) {
        View view;
        view = ViewBinder2.findRequiredView(sourceView, R.id.btnConfirm, "method 'onConfirmClicked'");
        view.setOnClickListener(new MaskConfirmClickListener(this, target));
    }
}
