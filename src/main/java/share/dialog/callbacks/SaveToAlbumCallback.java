package share.dialog.callbacks;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.module.template.share.ShareDialog;

import app.media.MediaUtils;

/**
 * Saves a finished file to the device gallery and then shows the save_to_album toast.
 * MediaUtils.isVideo decides whether the file is inserted as a video or a photo.
 */
public final class SaveToAlbumCallback implements ValueCallback<String> {
    public final ShareDialog dialog;

    public SaveToAlbumCallback(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(String value) {
        ShareDialog dialog = this.dialog;
        // A video goes to the DCIM video folder, a picture to the picture one.
        if (MediaUtils.isVideo(value)) {
            // Both branches pass the app context, the same folder name, an empty string and true.
            // Only the insert method differs.
            MediaUtils.doInsertVideo2DCIM(dialog.getComponent().getAppContext(), "selnelio", value, "", true);
        } else {
            MediaUtils.doInsertPhoto2DCIM(dialog.getComponent().getAppContext(), "selnelio", value, "", true);
        }
        // The toast follows either branch. No result from the insert is checked before it shows.
        dialog.showToast(R.string.save_to_album);
    }
}
