/*
 * Looks up the required confirm button in the material-effects fragment's view and attaches a
 * MaterialEffectsConfirmClickListener, so a tap runs the confirm task.
 */
package com.selvinor.module.editing.design.material_effect;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class MaterialEffectsFragment_ViewBinding implements Unbinder {
    @UiThread
    public MaterialEffectsFragment_ViewBinding(MaterialEffectsFragment target, View sourceView) {
        View view;
        view = ViewBinder2.findRequiredView(sourceView, R.id.btnConfirm, "method 'onConfirmClicked'");
        view.setOnClickListener(new MaterialEffectsConfirmClickListener(this, target));
    }
}
