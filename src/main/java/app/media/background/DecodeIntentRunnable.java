package app.media.background;

import android.content.Intent;

import app.media.capture.ImagePicker;

import com.selvinor.module.editing.design.background.BgListAdapter;

public final class DecodeIntentRunnable implements Runnable {

    public final BgListAdapter adapter;
    public final Intent intent;

    public DecodeIntentRunnable(BgListAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Replaces adapter.cropTask with the new crop task. The arguments 720 and 1280 match
        // BgPickCallback's crop call.
        adapter.cropTask = ((ImagePicker) adapter.imagePicker.getValue()).crop(intent.getData(), adapter.cropCallback, 720, 1280);
    }
}
