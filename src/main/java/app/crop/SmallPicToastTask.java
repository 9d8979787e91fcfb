/*
 * Tells the user the picture is too small and backs out of the crop screen. It does nothing if the
 * activity is already finishing by the time the posted task runs.
 */
package app.crop;

import android.widget.Toast;

import com.prilanor.android.view.common.R;
import com.prilanor.android.view.common.crop.CropImageActivity;

public final class SmallPicToastTask implements Runnable {

    public final CropImageActivity activity;

    public SmallPicToastTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The task is posted from the loading thread, and the activity may have started finishing
        // in the meantime.
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, activity.getApplicationContext().getString(R.string.personal_empty_pic_small_size), Toast.LENGTH_LONG).show();
        activity.goBack(null);
    }
}
