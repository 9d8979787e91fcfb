/*
 * Compresses the user's image and uploads it for face fusion, running off the UI thread. It
 * cancels any previous upload flow and replaces imagePath with its compressed copy. If a category
 * id exists, it then shows loading and starts an upload whose handle is kept in pendingFlow. The
 * upload result goes to the activity's FaceUploadCallback.
 */
package app.face.activity;

import android.text.TextUtils;
import android.util.Pair;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.module.face.DpFaceActivity;

import h.d.a.d0.upload.FileEntity;
import h.d.a.d0.upload.UploadRecordConfig;
import app.file.util.FileUtils;
import app.login.loading.ShowLoadingWithDataTask;
import app.upload.UploadManager;
import app.util.AppUtils;

public final class FaceFusionTask implements Runnable {

    public final DpFaceActivity activity;

    public FaceFusionTask(DpFaceActivity dpFaceActivity) {
        this.activity = dpFaceActivity;
    }

    @Override
    public final void run() {
        DpFaceActivity activity2 = this.activity;
        Cancelable.Flow pendingFlow = activity2.pendingFlow;
        // The earlier flow is cancelled before pendingFlow is overwritten below, so only the
        // newest upload keeps running.
        if (pendingFlow != null) {
            pendingFlow.cancel();
        }
        // If the image path does not exist, the task does nothing.
        if (FileUtils.pathExists(activity2.imagePath)) {
            DpFaceActivity activity3 = this.activity;
            // compressImagePath returns a pair; only its first element, the path, is kept here.
            activity3.imagePath = (String) ((Pair) AppUtils.compressImagePath(activity3.imagePath)).first;
            String currentCategoryId = this.activity.getCurrentCategoryId();
            // Without a category id no upload record can be built, so the upload is not started;
            // the loading a retry's confirm showed is hidden.
            if (currentCategoryId == null || TextUtils.isEmpty(currentCategoryId)) {
                // hideLoading touches views, so it is posted to the UI thread instead of being
                // called from the pool thread.
                this.activity.postUI(this.activity::hideLoading);
                return;
            }
            // The "category id" is the path of the user's photo (pairStack's last key): that photo
            // is what is uploaded.
            Pair<String, Integer> compressImagePath = AppUtils.compressImagePath(currentCategoryId);
            DpFaceActivity activity4 = this.activity;
            activity4.postUI(new ShowLoadingWithDataTask(activity4, "素材融合中", activity4.flowCancelListener));
            UploadManager instance = UploadManager.getInstance(this.activity.getAppContext());
            FileEntity fileEntity = new FileEntity((String) compressImagePath.first, "image", "topic");
            fileEntity.specialFileType = "facefusion";
            // The integer from the compression pair becomes the record config's last argument.
            int intValue = ((Integer) compressImagePath.second).intValue();
            fileEntity.recordConfig = new UploadRecordConfig(currentCategoryId, -1, -1, intValue);
            (this.activity.pendingFlow = new Cancelable.Flow()).compose(instance.startUpload(this.activity.handler, fileEntity, this.activity.new FaceUploadCallback(null)));
        }
    }
}
