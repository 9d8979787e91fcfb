/*
 * Starts an upload for the current category id, tagged "image" and "topic", and links the upload
 * handle into pendingFlow. The reply goes to an instance of the activity's inner
 * FaceUploadCallback class, created with null, and pendingFlow must be non-null here.
 */
package app.face.activity;

import com.prilanor.android.module.face.DpFaceActivity;

import app.upload.UploadManager;
import h.d.a.d0.upload.FileEntity;

public final class TemplateLoadTask implements Runnable {

    public final DpFaceActivity activity;

    public TemplateLoadTask(DpFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final DpFaceActivity activity = this.activity;
        final UploadManager manager = UploadManager.getInstance(activity.getAppContext());
        final FileEntity uploadInfo = new FileEntity(activity.getCurrentCategoryId(), "image", "topic");
        activity.pendingFlow.compose(manager.startUpload(activity.handler, uploadInfo, activity.new FaceUploadCallback(null)));
    }
}
