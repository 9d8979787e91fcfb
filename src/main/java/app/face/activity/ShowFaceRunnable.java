/*
 * Runs the delayed retry that FaceUploadCallback schedules when the server asks it to wait,
 * calling downloadFace again for the callback's activity with the original image URL.
 */
package app.face.activity;

import com.prilanor.android.module.face.DpFaceActivity;

public final class ShowFaceRunnable implements Runnable {

    public final FaceUploadCallback callback;
    public final String imageUrl;

    public ShowFaceRunnable(FaceUploadCallback callback, String imageUrl) {
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        DpFaceActivity.downloadFace(callback.activity, imageUrl);
    }
}
