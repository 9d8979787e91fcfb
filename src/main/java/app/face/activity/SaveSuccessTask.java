/*
 * Ends a save on the UI thread: it hides the loading state and shows the save-success dialog,
 * whose ShareDialogListener is bound to the saved image path so later share actions use that file.
 */
package app.face.activity;

import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.face.dialog.FaceSaveSuccessDialog;

public final class SaveSuccessTask implements Runnable {

    public final DpFaceActivity activity;
    public final String imagePath;

    public SaveSuccessTask(DpFaceActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        final DpFaceActivity activity = this.activity;
        final String path = this.imagePath;
        activity.hideLoading();

        FaceSaveSuccessDialog saveSuccessDialog =
                new FaceSaveSuccessDialog(activity);
        saveSuccessDialog.listener = new ShareDialogListener(activity, path);
        saveSuccessDialog.show();
    }
}
