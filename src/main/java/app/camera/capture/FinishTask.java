/*
 * Wraps one MediaFile in a single-element list and hands it to the preview fragment's module
 * through performFinish; MediaCreateCallback posts it through TakePicturePreviewFragment.postUI
 * once the media file exists.
 */
package app.camera.capture;

import com.prilanor.android.media.content.MediaFile;

import selnelio.medialib.common.camera.TakePicturePreviewFragment;

import java.util.ArrayList;

public final class FinishTask implements Runnable {
    public final TakePicturePreviewFragment fragment;
    public final MediaFile file;

    public FinishTask(TakePicturePreviewFragment fragment, MediaFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void run() {
        ArrayList<MediaFile> list = new ArrayList<>(1);
        list.add(file);
        fragment.getModule().performFinish(list);
    }
}
