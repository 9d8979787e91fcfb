/*
 * Moves onto the UI by posting an OpenPreviewTask for the saved path; SaveFaceTask hands it to
 * AppUtils.processImage as the step that runs after processing.
 */
package app.camera.capture;

import selnelio.medialib.common.camera.TakePictureFragment;

public final class ShowPreviewTask implements Runnable {
    public final TakePictureFragment fragment;
    public final String path;

    public ShowPreviewTask(TakePictureFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final void run() {
        fragment.postUI(new OpenPreviewTask(fragment, path));
    }
}
