/*
 * Retries the cached-bitmap load and, when it succeeds, asks for the face result if the network
 * allows; unlike MediaPickCallback, it adds no new pair.
 */
package app.face.activity;

import com.prilanor.android.module.face.DpFaceActivity;

public final class ResumeCheckTask implements Runnable {

    public final DpFaceActivity activity;

    public ResumeCheckTask(DpFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        final DpFaceActivity activity = this.activity;
        final boolean success = activity.tryLoadCachedBitmap();
        if (success) {
            activity.requestFaceIfNetworkAvailable();
        }
    }
}
