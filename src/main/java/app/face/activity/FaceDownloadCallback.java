/*
 * Finishes a face-fusion result download. It first forwards the end event to any delegate
 * listener. When the download completed, it decodes the file into a bitmap, shows a success toast,
 * pushes the current category id onto the activity's pairStack and posts a FaceResultTask with the
 * bitmap. Both outcomes report the template name to SkinChangeTracker, with an empty message on
 * success and a failure message otherwise.
 */
package app.face.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.face.DpFaceActivity;

import download.listener.ForwardingListener;
import download.listener.TaskListener;
import app.track.skin.SkinChangeTracker;
import app.toast.ToastManager;

public class FaceDownloadCallback extends ForwardingListener {

    public final DpFaceActivity activity;

    public FaceDownloadCallback(DpFaceActivity dpFaceActivity) {
        this.activity = dpFaceActivity;
    }

    @Override
    public void onEnd(@NonNull CacheState state) {
        TaskListener taskListener = this.delegate;
        if (taskListener != null) {
            taskListener.onEnd(state);
        }
        if (state.isComplete()) {
            // BitmapFactory.decodeFile returns null for an unreadable file, and that value is
            // passed on unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(state.getFullAbsolutePath());
            ToastManager.showDefault(this.activity.getAppContext(), 17, "换装成功");
            DpFaceActivity dpFaceActivity2 = this.activity;
            String categoryId = dpFaceActivity2.getCurrentCategoryId();
            dpFaceActivity2.pairStack.addLast(new KeyValuePair<>(categoryId, true));
            DpFaceActivity dpFaceActivity3 = this.activity;
            dpFaceActivity3.postUI(new FaceResultTask(dpFaceActivity3, bitmap));
            SkinChangeTracker.reportSkinChange(this.activity.currentTpl.name, "");
            return;
        }
        // Only the failure path hides loading in this method.
        this.activity.hideLoading();
        SkinChangeTracker.reportSkinChange(this.activity.currentTpl.name, "下载结果失败");
    }
}
