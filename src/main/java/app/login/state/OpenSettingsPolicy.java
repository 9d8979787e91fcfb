/*
 * Confirm handler for the permission-denied dialog that closes the dialog and opens the app's
 * system settings page, using the checker's component context.
 */
package app.login.state;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.base.dialog.action.DialogDismissPolicy;
import app.handler.AppIntents;

public class OpenSettingsPolicy extends DialogDismissPolicy {

    public final ConditionChecker checker;

    public OpenSettingsPolicy(ConditionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
        AppIntents.openAppSettings(checker.component.getAppContext());
    }
}
