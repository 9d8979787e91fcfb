/*
 * Dismisses the held praised dialog on any click and takes no other action. The view passed to
 * onClick is not read.
 */
package app.personal.widget.listeners;

import android.view.View;

import com.prilanor.android.module.personal.widget.PersonalPraisedDialog;

public final class PraisedDialogDismissListener implements View.OnClickListener {
    public final PersonalPraisedDialog dialog;

    public PraisedDialogDismissListener(PersonalPraisedDialog personalPraisedDialog) {
        this.dialog = personalPraisedDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
