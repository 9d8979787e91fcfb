/*
 * Wires the transition panel's close and confirm icons to click listeners when the binding is
 * constructed. Each listener wraps its tap in a guarded ClickAction on the fragment.
 */
package com.selvinor.module.editing.design.transitions;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class MediaTransitionFragment_ViewBinding implements Unbinder {
    @UiThread
    public MediaTransitionFragment_ViewBinding(final MediaTransitionFragment mediaTransitionFragment, View view) {
        // Listeners receive this binding and the fragment, but keep only the fragment, which their
        // actions read when a click passes its check.
        ViewBinder2.findRequiredView(view, R.id.ivClose, "method 'close'").setOnClickListener(new TransitionCloseClickListener(this, mediaTransitionFragment));
        ViewBinder2.findRequiredView(view, R.id.ivConfirm, "method 'confirm'").setOnClickListener(new TransitionConfirmClickListener(this, mediaTransitionFragment));
    }
}
