/*
 * Handles the identify dialog's cancel button. It dismisses the dialog first and then calls the
 * dialog listener's onNegativeClick, so the listener runs after the dialog has closed.
 */
package app.identify.dialog;

import android.view.View;

import com.prilanor.android.module.identification.dialog.IdentifyDialog;

public final class IdentifyCancelClick implements View.OnClickListener {
    public final IdentifyDialog dialog;

    @Override
    public final void onClick(View v) {
        IdentifyDialog dialog = this.dialog;
        dialog.dismiss();
        dialog.listener.onNegativeClick();
    }

    public IdentifyCancelClick(IdentifyDialog identifyDialog) {
        this.dialog = identifyDialog;
    }
}
