/*
 * Receives the image picked in the album, as wired up by AlbumOpenTask, and adds it to the end of
 * the activity's pair stack. It then starts the face request when a cached bitmap loads. A null
 * pick, or a URI whose path does not exist, is ignored.
 */
package app.face.activity;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.face.DpFaceActivity;

import app.file.util.FileUtils;

import java.io.Serializable;

public final class MediaPickCallback implements ValueCallback, Serializable {

    public final DpFaceActivity activity;

    public MediaPickCallback(DpFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Object arg) {
        // get from album

        DpFaceActivity activity = this.activity;
        final MediaFile mediaFile = (MediaFile) arg;
        if (mediaFile != null) {
            final String imageUri = mediaFile.getUri();
            if (FileUtils.pathExists(imageUri)) {
                activity.pairStack.addLast(new KeyValuePair<>(imageUri, Boolean.FALSE));
                final boolean validAvailable = activity.tryLoadCachedBitmap();
                // The face request is made only when tryLoadCachedBitmap reports success;
                // otherwise nothing more happens here.
                if (validAvailable) {
                    activity.requestFaceIfNetworkAvailable();
                }
            }
        }
    }
}
