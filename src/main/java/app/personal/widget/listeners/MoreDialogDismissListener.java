/*
 * Click handler that closes the personal more-dialog it was built with and does nothing else. The
 * clicked view is ignored.
 */
package app.personal.widget.listeners;

import android.view.View;

import com.prilanor.android.module.personal.widget.PersonalMoreDialog;

public final class MoreDialogDismissListener implements View.OnClickListener {
    public final PersonalMoreDialog dialog;

    public MoreDialogDismissListener(PersonalMoreDialog personalMoreDialog) {
        this.dialog = personalMoreDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
