/*
 * Applies a freshly loaded bitmap to the crop view: it hides the mask, sets the crop ratio from
 * the requested output size, then sets the bitmap. It is skipped if the activity is finishing.
 */
package app.crop;

import android.view.View;

import com.prilanor.android.view.common.crop.CropImageActivity;

public final class SetCropRatioTask implements Runnable {
    public final CropImageActivity activity;

    public SetCropRatioTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.maskView.setVisibility(View.GONE);
            // The ratio is the requested width divided by the requested height, so 1080x1920 gives
            // 0.5625. A zero height makes the float division give Infinity, or NaN if both are
            // zero.
            float ratio = activity.options.width * 1.0F
                    / (activity.options.height * 1.0F);
            activity.cropView.setCropRatio(ratio);
            activity.cropView.setBitmap(activity.bitmap);
        }
    }
}
