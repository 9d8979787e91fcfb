package app.face.activity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.file.AppFileProvider;

import app.download.DownloadManager;
import app.track.skin.SkinChangeTracker;

/**
 * Result of a face-fusion task (GET v2/facefusions/{taskId}): while the task runs it is asked
 * again a second later; a finished task's image ("url") is downloaded and shown through
 * FaceDownloadCallback; a failed task ends the loading with the retry dialog.
 */
public class FaceFusionResultCallback extends HttpClientBase.PojoCallback<String> {
    public final DpFaceActivity activity;
    public final String taskId;

    public FaceFusionResultCallback(DpFaceActivity activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(@NonNull String result) {
        JSONObject json;
        try {
            json = JSON.parseObject(result);
        } catch (Exception e) {
            json = null;
        }
        if (json == null) {
            onFailed("");
            return;
        }
        String url = json.getString("url");
        if (url != null && !url.isEmpty()) {
            new DownloadManager(activity.getAppContext(), activity.getHandler())
                    .enqueueAllDefault(AppFileProvider.get("temp"), new FaceDownloadCallback(activity), url);
            return;
        }
        // status 2: the fusion failed; anything else: still running.
        if (json.getIntValue("status") == 2) {
            onFailed(json.getString("message"));
            return;
        }
        activity.getHandler().postDelayed(() -> DpFaceActivity.fetchFaceTask(activity, taskId), 1000L);
    }

    @Override
    public boolean onError(ClientError error) {
        onFailed("");
        return true;
    }

    private void onFailed(String reason) {
        activity.hideLoading();
        SkinChangeTracker.reportSkinChange(activity.currentTpl == null ? "" : activity.currentTpl.name, reason == null ? "" : reason);
        DpFaceActivity.showRetryDialog(activity);
    }
}
