/*
 * Click handler that runs the supplied action and then dismisses the music volume dialog.
 */
package app.tpl.edit.music;

import android.view.View;

import com.selvinor.module.tpl.edit.music.MusicVolSettingDialog;

public final class ConfirmDismissClickListener implements View.OnClickListener {
    public final Runnable onConfirm;
    public final MusicVolSettingDialog dialog;
    @Override
    public final void onClick(View v) {
        Runnable onConfirm = this.onConfirm;
        MusicVolSettingDialog dialog = this.dialog;

        // The action runs before dismiss, so it can still read the dialog's state; if it throws,
        // dismiss is not reached and the dialog stays open.
        onConfirm.run();
        dialog.dismiss();
    }

    public ConfirmDismissClickListener(Runnable onConfirm, MusicVolSettingDialog dialog) {
        this.onConfirm = onConfirm;
        this.dialog = dialog;
    }
}
