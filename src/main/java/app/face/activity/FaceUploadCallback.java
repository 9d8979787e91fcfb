/*
 * Handles the server reply to a face-fusion request. Errors clear the loading state; most codes
 * then reset the pending state, while the no-face code pops the last pending entry and offers a
 * reselect dialog. A successful reply carries "delay" and "imageUrl": a ready URL is downloaded
 * through FaceDetectTask, and an empty URL with a positive delay schedules ShowFaceRunnable to ask
 * again later.
 */
package app.face.activity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.widget.CommonAlertDialog;

import app.player.task.ThreadPools;
import app.track.skin.SkinChangeTracker;

import java.io.Serializable;

public class FaceUploadCallback extends HttpClientBase.PojoCallback {

    public final DpFaceActivity activity;
    public final String imageUrl;

    public FaceUploadCallback(DpFaceActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onError(ClientError error) {

        // Runs before the code checks, so every error path clears the loading state.
        activity.hideLoading();

        // 3601: 排队人数太多了
        // 1106: 未检测到人脸，请重新选择
        if (error.getCode() == 3601) {
            DpFaceActivity.resetPendingState(activity);
            // 埋点：换脸失败相关
            SkinChangeTracker.reportSkinChange(activity.currentTpl.name, "排队人数太多了");
        } else if (error.getCode() == 1106) {
            // Only this code removes just the last pending entry; the other codes reset the whole
            // pending state.
            activity.popPendingEntry();
            final CommonAlertDialog dialog = CommonAlertDialog.createTitled(
                            activity, "未检测到人脸，请重新选择",
                            "重新选择",
                            "取消");
            dialog.listener = new StartConfirmCallback(activity);
            dialog
                            .setFullscreen(true)
                            .setCancelable(false)
                            .setClickOutsideHide(false)
                            .show();
            // 埋点：换脸失败相关
            SkinChangeTracker.reportSkinChange(activity.currentTpl.name, "未检测到人脸，请重新选择");
        } else {
            DpFaceActivity.resetPendingState(activity);
        }
        return true;
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {

        // The cast sits before the try, so a non-String body throws ClassCastException that the
        // catch below does not handle.
        String value = (String) serializable;

        try {
            JSONObject obj = JSON.parseObject(value);

            // A reply that parses to null or lacks either key is ignored, and the loading state is
            // left as it is.
            if (obj != null && obj.containsKey("delay") && obj.containsKey("imageUrl")) {
                // collect fields
                final int delayInMillis = obj.getIntValue("delay");
                final String realtimeImageUrl = obj.getString("imageUrl");

                if (!TextUtils.isEmpty(realtimeImageUrl)) {
                    if ((activity.pendingFlow != null) && !activity.pendingFlow.isCancelled()) {
                        ThreadPools.execute2(new FaceDetectTask(activity, realtimeImageUrl));
                    }
                    // Cleared even when the flow is cancelled and no download starts.
                    activity.lastUploadKey = "";
                } else if (delayInMillis > 0) {
                    // 延时去获取人脸结果
                    activity.postDelay(new ShowFaceRunnable(this, imageUrl), delayInMillis);
                } else {
                    activity.hideLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.hideLoading();
            DpFaceActivity.resetPendingState(activity);
        }
    }
}
