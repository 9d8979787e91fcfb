/*
 * Passes the share-save result back to the UI by posting the path from QrShareTask as a
 * SaveSuccessTask. arg must be a String path, or the cast throws.
 */
package app.face.activity;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.face.DpFaceActivity;

import java.io.Serializable;

public final class SaveResultCallback implements ValueCallback, Serializable {

    public final DpFaceActivity activity;

    public SaveResultCallback(DpFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Object arg) {
        final DpFaceActivity activity = this.activity;
        final String path = (String) arg;

        activity.postUI(new SaveSuccessTask(activity, path));
    }
}
