/*
 * Applies a finished face-swap result on the UI: it stores the result as the saved bitmap, caches
 * it, updates the views, starts the circle preview and reports the template as used. Nothing
 * happens once pendingFlow is null or cancelled, so a result that arrives after cancellation is
 * dropped.
 */
package app.face.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.prilanor.android.module.face.DpFaceActivity;

import app.http.banner.DiscardStringCallback;
import app.http.banner.FaceFusionClient;
import app.player.task.ThreadPools;

import java.lang.ref.SoftReference;

public final class FaceResultTask implements Runnable {

    public final DpFaceActivity activity;
    public final Bitmap bitmap;

    public FaceResultTask(DpFaceActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        final DpFaceActivity activity = this.activity;
        final Bitmap bitmap = this.bitmap;

        if ((activity.pendingFlow != null) && !activity.pendingFlow.isCancelled()) {
            activity.savedBitmap = bitmap;

            // 缓存生成结果图
            final String itemKey = FaceTemplateUtils.getFaceTplPath(activity.currentTpl) + "_" + activity.getCurrentCategoryId();
            activity.bitmapCache.put(itemKey, new SoftReference<>(bitmap));

            activity.hideLoading();
            // savedBitmap was set just above, so both views hide unless the result bitmap itself
            // is null.
            activity.tvSingleFaceTips.setVisibility(activity.savedBitmap == null ? View.VISIBLE : View.GONE);
            activity.flUploadPic.setVisibility(activity.savedBitmap == null ? View.VISIBLE : View.GONE);

            // 显示换脸结果图
            activity.applyPhotoScaleType();
            ThreadPools.execute2(new CircleCropTask(activity));
            activity.photoView.setImageBitmap(bitmap);
            activity.ivSave.setVisibility(View.VISIBLE);

            final FaceFusionClient client = new FaceFusionClient(activity.getAppContext(), null);
            final String faceApi = client.generateAPIUrl("dpfaces/feed/" + FaceTemplateUtils.getFaceTplId(activity.currentTpl));
            // A POST with no params; DiscardStringCallback takes the reply, and nothing here waits
            // on it.
            client.engine.post(faceApi, null, new DiscardStringCallback(client));
        }
    }
}
