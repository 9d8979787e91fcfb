/*
 * Handles the more-dialog's report entry. It closes the dialog, then asks
 * AppUtils.runWithBinder$default to run the report callback for the dialog's component under the
 * "checkLoggedIn" requirement.
 */
package app.personal.widget.listeners;

import android.view.View;

import com.prilanor.android.module.personal.widget.PersonalMoreDialog;
import com.prilanor.android.module.personal.widget.PersonalMoreDialog$report$1;

import app.util.AppUtils;

public final class MoreDialogReportListener implements View.OnClickListener {
    public final PersonalMoreDialog dialog;

    public MoreDialogReportListener(PersonalMoreDialog personalMoreDialog) {
        this.dialog = personalMoreDialog;
    }

    @Override
    public final void onClick(View view) {
        PersonalMoreDialog dialog = this.dialog;
        // Dismissal comes first, so the dialog closes whatever runWithBinder then does with the
        // callback.
        dialog.dismiss();
        AppUtils.runWithBinder$default(dialog.getComponent(), new String[]{"checkLoggedIn"}, false, null,
                new PersonalMoreDialog$report$1(dialog), 4);
    }
}
