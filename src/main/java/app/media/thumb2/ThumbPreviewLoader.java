/*
 * Receives decoded thumbnail bitmaps and serves as the seek callback that ThumbSeekBarController
 * casts back to this class. Each bitmap is stored on the reader and pushed to the controller's
 * preview. The controller and requestHolder fields are not set by the constructor, so they must be
 * assigned before onBitmap or the controller's seek updates run.
 */
package app.media.thumb2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.media.thumb.BitmapListener;
import app.media.thumb.ThumbReader;
import app.media.slice.MediaSlice;
import app.log2.Logger;

public final class ThumbPreviewLoader implements ThumbSeekBarController.ThumbSeekCallback, BitmapListener {
    public ThumbReader thumbConfig;
    public ThumbSeekBarController controller;
    public Logger imageManager = Logger.ofClass(this);
    public ThumbProgressListener listener;
    public MediaSlice requestHolder;
    /**
     * Wall-clock millis of the last throttled preview refresh in the controller's onSeekUpdate;
     * starting at 0 lets the first update through.
     */
    public long lastUpdate;

    public interface ThumbProgressListener {
        void onProgress(float progress);
    }

    public ThumbPreviewLoader(@NonNull ThumbProgressListener listener) {
        this.listener = listener;
        this.thumbConfig = new ThumbReader();
    }

    @Override // app.media.thumb.BitmapListener
    public void onBitmap(@NonNull Bitmap bitmap) {
        thumbConfig.bitmap = bitmap;
        ThumbSeekBarController controller = this.controller;
        controller.updatePreview(bitmap);
    }
}
