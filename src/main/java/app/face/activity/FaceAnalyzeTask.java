/*
 * Downloads one image into the app's "temp" workspace dir and hands the file to
 * WatermarkDownloadCallback.
 */
package app.face.activity;

import com.prilanor.android.file.WorkspaceManager;
import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.file.AppFileProvider;

import app.download.DownloadManager;

import java.io.File;

/**
 * Same download as FaceDetectTask, but results go to WatermarkDownloadCallback. The handles are not composed
 * into pendingFlow.
 */
public final class FaceAnalyzeTask implements Runnable {

    public final DpFaceActivity activity;
    public final String imagePath;

    public FaceAnalyzeTask(DpFaceActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        DpFaceActivity activity = this.activity;
        String imagePath = this.imagePath;

        File dirCache = WorkspaceManager.get(AppFileProvider.class).getDir("temp");
        DownloadManager dmn = DownloadManager.create(activity);
        // The cancel handles this call returns are discarded, so nothing here can stop the
        // download once it is queued.
        dmn.enqueueAllDefault(
                dirCache.getAbsolutePath(),
                new WatermarkDownloadCallback(activity),
                imagePath
        );
    }
}
