/*
 * Shows the circle-cropped preview in the change-face slot and decides whether the exchange tip
 * appears; CircleCropTask posts it to the UI thread with the cropped bitmap.
 */
package app.face.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.prilanor.android.module.face.DpFaceActivity;

import app.dialog.PreferenceStore;

public final class ChangeFaceTask implements Runnable {

    public final DpFaceActivity activity;
    public final Bitmap bitmap;

    public ChangeFaceTask(DpFaceActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        final DpFaceActivity activity = this.activity;
        final Bitmap bitmap = this.bitmap;

        activity.ivChangeFace.setImageBitmap(bitmap);
        activity.flChangeFace.setVisibility(View.VISIBLE);

        // The exchange tip stays hidden once this preference is stored as true.
        final boolean needHideTip = Boolean.TRUE.equals(PreferenceStore.getValue("KEY_CLICK_EXCHANGE_TIP", Boolean.class));
        // A missing preference comes back as null, which is not TRUE, so the tip stays visible
        // until the flag is stored.
        activity.flExchangeTip.setVisibility(needHideTip ? View.GONE : View.VISIBLE);
    }
}
