package app.face.activity;

import com.prilanor.android.module.face.DpFaceActivity;

import app.upload.UploadManager;
import h.d.a.d0.upload.FileEntity;

/**
 * Starts an upload for the current category and ties it to pendingFlow.
 */
public final class TemplateLoadTask implements Runnable {

    public final FaceHost host;

    public TemplateLoadTask(FaceHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final FaceHost host = this.host;
        final UploadManager manager = UploadManager.getInstance(host.activity.getAppContext());
        final FileEntity uploadInfo = new FileEntity(host.activity.getCurrentCategoryId(), "image", "topic");
        final DpFaceActivity activity = host.activity;
        // The upload handle joins pendingFlow alongside the download handles.
        activity.pendingFlow.compose(manager.startUpload(activity.handler, uploadInfo, activity.new UploadCallback(null)));
    }
}
