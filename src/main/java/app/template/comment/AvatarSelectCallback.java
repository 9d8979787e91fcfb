/*
 * Receives the Uri chosen for an avatar and passes it to the dialog's photo picker for cropping;
 * when no Uri comes back, it shows the stored error message as a toast instead.
 */
package app.template.comment;

import android.net.Uri;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;

public final class AvatarSelectCallback implements ValueCallback<Uri> {
    public final TplUploadAvatarDialog dialog;
    public final String errorMessage;

    public AvatarSelectCallback(TplUploadAvatarDialog dialog, String errorMessage) {
        this.dialog = dialog;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void onComplete(Uri value) {
        TplUploadAvatarDialog dialog = this.dialog;
        String errorMessage = this.errorMessage;
        Uri uri = value;
        // A null value means no image was returned, and that is the only case in which the error
        // message is shown.
        if (uri != null) {
            dialog.getPhotoPicker().cropImageWithSize(uri, 3, 9998, 9999);
        } else {
            dialog.showToast(errorMessage);
        }
    }
}
