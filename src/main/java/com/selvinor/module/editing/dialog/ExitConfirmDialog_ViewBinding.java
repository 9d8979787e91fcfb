/*
 * Binds the exit-confirm dialog's layout at construction: tvSaveExit to save-and-exit, tvExit to
 * exit, and tvCancel to cancel. Each view comes from ViewBinder2.findRequiredView, with a string
 * naming the dialog method it stands for.
 */
package com.selvinor.module.editing.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class ExitConfirmDialog_ViewBinding implements Unbinder {
    @UiThread
    public ExitConfirmDialog_ViewBinding(final ExitConfirmDialog exitConfirmDialog, View view) {
        View saveExitView = ViewBinder2.findRequiredView(view, R.id.tvSaveExit, "method 'saveExit'");
        // The listeners take this binding as a parameter but store only the dialog.
        saveExitView.setOnClickListener(new ExitSaveExitListener(this, exitConfirmDialog));
        View exitView = ViewBinder2.findRequiredView(view, R.id.tvExit, "method 'exit'");
        exitView.setOnClickListener(new ExitExitListener(this, exitConfirmDialog));
        View cancelView = ViewBinder2.findRequiredView(view, R.id.tvCancel, "method 'clickCancel'");
        cancelView.setOnClickListener(new ExitCancelListener(this, exitConfirmDialog));
    }

    /**
     * The empty body means unbind leaves every click listener attached.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
