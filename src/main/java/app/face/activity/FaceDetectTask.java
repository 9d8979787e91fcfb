/*
 * Queues the download of a result image, which FaceUploadCallback starts with the realtime URL,
 * into the "temp" workspace dir and links each returned cancel handle to the activity's
 * pendingFlow. FaceDownloadCallback receives the finished file.
 */
package app.face.activity;

import com.prilanor.android.file.WorkspaceManager;
import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.file.AppFileProvider;

import app.download.DownloadManager;
import app.download.TaskCancelable;

import java.io.File;

/**
 * Downloads the face image into the shared temp dir and hands the result to FaceDownloadCallback.
 */
public final class FaceDetectTask implements Runnable {

    public final DpFaceActivity activity;

    public final String imagePath;

    public FaceDetectTask(DpFaceActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {

        DpFaceActivity activity = this.activity;
        String imagePath = this.imagePath;

        final File dirCache = WorkspaceManager.get(AppFileProvider.class).getDir("temp");
        DownloadManager dmn = DownloadManager.create(activity);
        TaskCancelable[] taskCancelable = dmn.enqueueAllDefault(
                dirCache.getAbsolutePath(),
                new FaceDownloadCallback(activity),
                imagePath
        );
        // Links these downloads to the same flow whose cancelled state FaceResultTask and
        // FaceUploadCallback check; pendingFlow must be non-null here.
        for (TaskCancelable cancelable : taskCancelable) {
            activity.pendingFlow.compose(cancelable);
        }
    }
}
