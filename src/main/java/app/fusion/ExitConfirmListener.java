/*
 * Dialog policy for the exit confirmation: on confirm it dismisses the dialog first and then calls
 * performFinish on the fusion fragment.
 */
package app.fusion;

import androidx.annotation.NonNull;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;

import com.selvinor.module.fusion.FragmentFusion;

public class ExitConfirmListener extends DialogDismissPolicy {

    public final FragmentFusion fusion;

    public ExitConfirmListener(FragmentFusion fusion) {
        this.fusion = fusion;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
        fusion.performFinish();
    }
}
