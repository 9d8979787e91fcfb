/*
 * Sends the image carried in a returned intent to the cropper, for a pick that arrives as an
 * intent rather than a file list, and records the crop output on the adapter.
 */
package app.media.background;

import android.content.Intent;

import app.media.capture.ImagePicker;

import com.selvinor.module.editing.design.background.BgListAdapter;

public final class DecodeIntentRunnable implements Runnable {

    public final BgListAdapter adapter;
    /**
     * Only its data URI is read; the rest of the intent is unused here.
     */
    public final Intent intent;

    public DecodeIntentRunnable(BgListAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // The crop output path replaces adapter.pickedImagePath. The arguments 720 and 1280 match
        // BgPickCallback's crop call.
        adapter.pickedImagePath = ((ImagePicker) adapter.photoPickerLazy.getValue()).cropImageWithSize(intent.getData(), adapter.captureImageRequestCode, 720, 1280);
    }
}
