/*
 * Tells the user no picture was found and backs out of the crop screen. It does nothing if the
 * activity is already finishing, because it runs later from the crop view's queue.
 */
package app.crop;

import android.widget.Toast;

import com.prilanor.android.view.common.R;
import com.prilanor.android.view.common.crop.CropImageActivity;

public final class EmptyPicToastTask implements Runnable {

    public final CropImageActivity activity;

    public EmptyPicToastTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The task is posted, so the activity may have started finishing in the meantime. Showing
        // a toast or going back then is skipped.
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, activity.getApplicationContext().getString(R.string.personal_empty_pic_not_found), Toast.LENGTH_LONG).show();
        activity.goBack(null);
    }
}
