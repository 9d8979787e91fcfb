/*
 * Handles the end of the watermark image download. After the base listener runs, a completed
 * download stores the file path in placeholder. If no watermark bitmap exists yet and the config
 * enables the AI watermark, the file is also decoded. Loading is hidden whatever the outcome.
 */
package app.face.activity;

import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.face.DpFaceActivity;

import download.listener.ForwardingListener;

public class WatermarkDownloadCallback extends ForwardingListener {

    public final DpFaceActivity activity;

    public WatermarkDownloadCallback(DpFaceActivity dpFaceActivity) {
        this.activity = dpFaceActivity;
    }

    @Override
    public void onEnd(@NonNull CacheState state) {
        super.onEnd(state);
        if (state.isComplete()) {
            this.activity.placeholder = state.getFullAbsolutePath();
            // The null check keeps an already decoded bitmap, so a later download does not decode
            // again.
            if (this.activity.watermarkBitmap == null && this.activity.configApi.getConfig().isOpenAiWaterMark()) {
                this.activity.watermarkBitmap = BitmapFactory.decodeFile(this.activity.placeholder);
            }
        }
        this.activity.hideLoading();
    }
}
