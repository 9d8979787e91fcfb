/*
 * Sends a tap on its view to the avatar upload dialog's album route; this listener handles no
 * result itself and keeps only the dialog reference.
 */
package app.template.comment;

import android.view.View;

import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;

public final class AvatarOkClickListener implements View.OnClickListener {
    public final TplUploadAvatarDialog dialog;

    @Override
    public final void onClick(View view) {
        TplUploadAvatarDialog dialog = this.dialog;
        dialog.forwardAlbums();
    }

    public AvatarOkClickListener(TplUploadAvatarDialog dialog) {
        this.dialog = dialog;
    }
}
