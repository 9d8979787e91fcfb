/*
 * Forwards a tap on its view to the avatar upload dialog's camera route; the listener keeps no
 * state beyond the dialog passed to its constructor.
 */
package app.template.comment;

import android.view.View;

import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;

public final class AvatarClickListener implements View.OnClickListener {
    public final TplUploadAvatarDialog dialog;

    @Override
    public final void onClick(View view) {
        TplUploadAvatarDialog dialog = this.dialog;
        dialog.forwardCamera();
    }

    public AvatarClickListener(TplUploadAvatarDialog dialog) {
        this.dialog = dialog;
    }
}
