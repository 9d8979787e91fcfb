/*
 * Handles the more-dialog's blacklist entry. It closes the dialog, then asks
 * AppUtils.runWithBinder$default to run the blacklist callback for the dialog's component under
 * the "checkLoggedIn" requirement.
 */
package app.personal.widget.listeners;

import android.view.View;

import com.prilanor.android.module.personal.widget.PersonalMoreDialog;
import com.prilanor.android.module.personal.widget.PersonalMoreDialog$blackList$1;

import app.util.AppUtils;

public final class MoreDialogBlackListListener implements View.OnClickListener {
    public final PersonalMoreDialog dialog;

    public MoreDialogBlackListListener(PersonalMoreDialog personalMoreDialog) {
        this.dialog = personalMoreDialog;
    }

    @Override
    public final void onClick(View view) {
        PersonalMoreDialog dialog = this.dialog;
        // Dismissal comes first, so the dialog closes whatever runWithBinder then does with the
        // callback.
        dialog.dismiss();
        AppUtils.runWithBinder$default(dialog.getComponent(), new String[]{"checkLoggedIn"}, false, null,
                new PersonalMoreDialog$blackList$1(dialog), 4);
    }
}
