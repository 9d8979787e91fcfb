/*
 * Confirm handler for a dialog: on confirm it dismisses the dialog first and then asks the host
 * fragment's module to finish, passing null.
 */
package tpl.rect.ui;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;

public class TplFinishCallback extends DialogDismissPolicy {

    public final FragmentTplV2 host;

    public TplFinishCallback(FragmentTplV2 host) {
        this.host = host;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
        host.getModule().performFinish(null);
    }
}
