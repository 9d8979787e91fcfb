/*
 * Binds the template dialog's layout at construction: tv_ok to save-and-exit, tv_reset to reset,
 * and tv_clear to clear. Each view is looked up with ViewBinder2.findRequiredView, and the string
 * passed names the dialog method it stands for.
 */
package com.selvinor.module.editing.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class EditTplTextDialog_ViewBinding implements Unbinder {
    @UiThread
    public EditTplTextDialog_ViewBinding(final EditTplTextDialog editTplTextDialog, View view) {
        View okView = ViewBinder2.findRequiredView(view, R.id.tv_ok, "method 'saveExit'");
        // Each listener takes this binding as a parameter but keeps only the dialog.
        okView.setOnClickListener(new EditTplSaveExitListener(this, editTplTextDialog));
        View resetView = ViewBinder2.findRequiredView(view, R.id.tv_reset, "method 'reset'");
        resetView.setOnClickListener(new EditTplResetListener(this, editTplTextDialog));
        View clearView = ViewBinder2.findRequiredView(view, R.id.tv_clear, "method 'clear'");
        clearView.setOnClickListener(new EditTplClearListener(this, editTplTextDialog));
    }

    /**
     * The empty body means unbind detaches none of the three listeners.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
