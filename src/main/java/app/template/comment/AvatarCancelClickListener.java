/*
 * Handles a cancel tap on the avatar upload dialog: it dismisses the dialog first, then tells the
 * dialog's pick callback that the choice was cancelled.
 */
package app.template.comment;

import android.view.View;

import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;

public final class AvatarCancelClickListener implements View.OnClickListener {
    public final TplUploadAvatarDialog dialog;

    @Override
    public final void onClick(View view) {
        TplUploadAvatarDialog dialog = this.dialog;
        dialog.dismiss();
        TplUploadAvatarDialog.AvatarPickCallback callback = dialog.getAvatarCallback();
        // The callback is optional; with none set, the tap only dismisses the dialog.
        if (callback != null) {
            callback.onCancel();
        }
    }

    public AvatarCancelClickListener(TplUploadAvatarDialog dialog) {
        this.dialog = dialog;
    }
}
