/*
 * Starts face fusion when the user confirms the dialog. After dismissing the dialog it posts a
 * loading view whose cancel goes to flowCancelListener. If there is a last upload key, the fusion
 * request is submitted with it directly. Otherwise FaceFusionTask runs on a pool thread to upload
 * the image first.
 */
package app.face.activity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.module.face.DpFaceActivity;

import app.dialog.BaseDialog;
import app.base.dialog.action.DialogDismissPolicy;
import app.login.loading.ShowLoadingWithDataTask;
import app.player.task.ThreadPools;

public class FaceFusionConfirmCallback extends DialogDismissPolicy {

    public final DpFaceActivity activity;

    public FaceFusionConfirmCallback(DpFaceActivity dpFaceActivity) {
        this.activity = dpFaceActivity;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog baseDialog) {
        baseDialog.dismiss();
        DpFaceActivity dpFaceActivity = this.activity;
        dpFaceActivity.postUI(new ShowLoadingWithDataTask(dpFaceActivity, "素材融合中", dpFaceActivity.flowCancelListener));
        if (!TextUtils.isEmpty(this.activity.lastUploadKey)) {
            DpFaceActivity dpFaceActivity2 = this.activity;
            // CreateTaskCallback receives the reply, passes the task id on, and hides loading on
            // failure.
            dpFaceActivity2.taskClient.submitFaceFusion(dpFaceActivity2.currentTpl.id, dpFaceActivity2.lastUploadKey, new CreateTaskCallback(dpFaceActivity2));
        } else {
            ThreadPools.execute2(new FaceFusionTask(this.activity));
        }
    }
}
