/*
 * Receives a media file and posts a launch runnable onto the fusion fragment through postUI. The
 * runnable carries the file, the item position and whether it came from the camera.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.fusion.FragmentFusion;

import java.io.Serializable;

public final class MediaPostCallback implements ValueCallback<MediaFile>, Serializable {

    public final FragmentFusion fusion;

    public final int position;

    public final boolean fromCamera;

    public MediaPostCallback(FragmentFusion fusion, int position, boolean fromCamera) {
        this.fusion = fusion;
        this.position = position;
        this.fromCamera = fromCamera;
    }

    @Override
    public void onComplete(MediaFile ret) {
        // Only the file comes from the caller; the position and camera flag were fixed when this
        // callback was built.
        fusion.postUI(new FusionClipLaunchRunnable(fusion, ret, position, fromCamera));
    }
}
