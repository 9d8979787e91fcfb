/*
 * Confirm handler for the explanation dialog shown by checkPermission. It closes the dialog, then
 * requests the stored permissions, and PermissionResultCallback handles the outcome.
 */
package app.login.state;

import androidx.annotation.NonNull;

import com.prilanor.android.app.LocalPermissionManager;

import app.dialog.BaseDialog;
import app.base.dialog.action.DialogDismissPolicy;
import widget.click.ClickAction;

public class PermissionDialogPolicy extends DialogDismissPolicy {

    public final ConditionChecker checker;

    public final ClickAction params;

    /**
     * Holds only the permissions found missing when the dialog was built, not the full requested
     * list.
     */
    public final LocalPermissionManager.Permission[] permissions;

    public PermissionDialogPolicy(ConditionChecker checker, ClickAction params, LocalPermissionManager.Permission[] permissions) {
        this.checker = checker;
        this.params = params;
        this.permissions = permissions;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
        LocalPermissionManager.requestPermissions2(checker.component, new PermissionResultCallback(this), permissions);
    }
}
