/*
 * Receives the result of the preview screen opened by OpenPreviewTask and passes a MediaFile
 * result to TakePictureFragment.finish; a null result is ignored.
 */
package app.camera.capture;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;

import selnelio.medialib.common.camera.TakePictureFragment;

import java.io.Serializable;

public final class FinishCallback implements ValueCallback, Serializable {
    public final TakePictureFragment fragment;

    public FinishCallback(TakePictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Object value) {
        MediaFile file = (MediaFile) value;
        if (file != null) {
            fragment.finish(file);
        }
    }
}
