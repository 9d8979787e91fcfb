/*
 * Wires three views of the subtitle animation panel to click listeners when the binding is built:
 * the confirm button, the text-colour tab and the stroke-colour tab.
 */
package com.selvinor.module.editing.design.subtitle;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class SubtitleAnimFragment_ViewBinding implements Unbinder {
    @UiThread
    public SubtitleAnimFragment_ViewBinding(final SubtitleAnimFragment subtitleAnimFragment, View view) {
        // Each listener is handed this binding and the fragment, but keeps only the fragment,
        // which its action and check later read.
        ViewBinder2.findRequiredView(view, R.id.btnConfirm, "method 'confirm'").setOnClickListener(new SubtitleConfirmClickListener(this, subtitleAnimFragment));
        ViewBinder2.findRequiredView(view, R.id.tvText, "method 'showTextColor'").setOnClickListener(new SubtitleShowTextColorClickListener(this, subtitleAnimFragment));
        ViewBinder2.findRequiredView(view, R.id.tvStroke, "method 'showStrokeColor'").setOnClickListener(new SubtitleShowStrokeColorClickListener(this, subtitleAnimFragment));
    }
}
