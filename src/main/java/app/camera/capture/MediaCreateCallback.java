/*
 * Called with the MediaFile built after a shot is confirmed and posts a FinishTask through
 * TakePicturePreviewFragment.postUI rather than finishing directly. Unlike FinishCallback, it
 * passes a null file along as is.
 */
package app.camera.capture;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;

import selnelio.medialib.common.camera.TakePicturePreviewFragment;

import java.io.Serializable;

public final class MediaCreateCallback implements ValueCallback, Serializable {
    public final TakePicturePreviewFragment fragment;

    public MediaCreateCallback(TakePicturePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Object value) {
        MediaFile file = (MediaFile) value;
        fragment.postUI(new FinishTask(fragment, file));
    }
}
