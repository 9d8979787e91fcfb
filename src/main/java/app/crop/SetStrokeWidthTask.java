/*
 * Sets the crop view's stroke width to a fixed 1.5 when run, with no activity-state check.
 */
package app.crop;

import com.prilanor.android.view.common.crop.CropImageActivity;

public final class SetStrokeWidthTask implements Runnable {
    public final CropImageActivity activity;

    public SetStrokeWidthTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.cropView.setStrokeWidth(1.5F);
    }
}
