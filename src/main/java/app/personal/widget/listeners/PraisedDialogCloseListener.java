/*
 * Click handler that dismisses the praised dialog it holds and ignores the clicked view. It has no
 * other effect.
 */
package app.personal.widget.listeners;

import android.view.View;

import com.prilanor.android.module.personal.widget.PersonalPraisedDialog;

public final class PraisedDialogCloseListener implements View.OnClickListener {
    public final PersonalPraisedDialog dialog;

    public PraisedDialogCloseListener(PersonalPraisedDialog personalPraisedDialog) {
        this.dialog = personalPraisedDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
