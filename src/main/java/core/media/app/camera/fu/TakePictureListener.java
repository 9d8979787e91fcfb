package core.media.app.camera.fu;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * A photo taken by the camera drawer (null when it could not be read).
 */
public interface TakePictureListener {
    void onPictureTaken(@Nullable Bitmap photo);
}
