/*
 * Takes the Uri produced for an avatar upload and hands it to the dialog's photo picker for
 * cropping with fixed arguments; a null Uri instead shows the stored error text as a toast.
 */
package app.template.comment;

import android.net.Uri;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;

public final class AvatarUploadCallback implements ValueCallback<Uri> {
    public final TplUploadAvatarDialog dialog;
    public final String errorMessage;

    @Override
    public final void onComplete(Uri value) {
        TplUploadAvatarDialog dialog = this.dialog;
        String errorMessage = this.errorMessage;
        Uri uri = value;
        // Only a non-null Uri reaches the picker, so cropping never starts without an image.
        if (uri != null) {
            dialog.getPhotoPicker().cropImageWithSize(uri, 3, 9998, 9999);
        } else {
            dialog.showToast(errorMessage);
        }
    }

    public AvatarUploadCallback(TplUploadAvatarDialog dialog, String errorMessage) {
        this.dialog = dialog;
        this.errorMessage = errorMessage;
    }
}
