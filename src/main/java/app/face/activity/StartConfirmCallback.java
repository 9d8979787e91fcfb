/*
 * Dialog confirm handler that dismisses the dialog and then calls the activity's
 * handleNoTemplateSelected; the dialog's other actions follow the DialogDismissPolicy base class.
 */
package app.face.activity;

import androidx.annotation.NonNull;

import com.prilanor.android.module.face.DpFaceActivity;

import app.dialog.BaseDialog;
import app.base.dialog.action.DialogDismissPolicy;

public class StartConfirmCallback extends DialogDismissPolicy {

    public final DpFaceActivity activity;

    public StartConfirmCallback(DpFaceActivity dpFaceActivity) {
        this.activity = dpFaceActivity;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog baseDialog) {
        baseDialog.dismiss();
        this.activity.handleNoTemplateSelected();
    }
}
