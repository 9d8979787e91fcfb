/*
 * Tells the user the picture failed to load and backs out of the crop screen. It does nothing if
 * the activity is already finishing, because it runs later from the crop view's queue.
 */
package app.crop;

import android.widget.Toast;

import com.prilanor.android.view.common.R;
import com.prilanor.android.view.common.crop.CropImageActivity;

public final class LoadFailToastTask implements Runnable {

    public final CropImageActivity activity;

    public LoadFailToastTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The activity may have begun finishing between posting and running. In that case neither
        // the toast nor goBack happens.
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, activity.getApplicationContext().getString(R.string.personal_empty_load_pic_fail_hint), Toast.LENGTH_LONG).show();
        activity.goBack(null);
    }
}
