/*
 * Handles the picker's result by sending the first chosen file to the image cropper and storing
 * the returned output path on the background adapter.
 */
package app.media.background;

import android.net.Uri;

import app.media.capture.ImagePicker;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.editing.design.background.BgListAdapter;

import java.io.File;
import java.util.ArrayList;

public final class BgPickCallback implements ValueCallback<java.io.Serializable> {

    public final BgListAdapter adapter;

    public BgPickCallback(BgListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onComplete(java.io.Serializable obj) {
        ArrayList list = (ArrayList) obj;
        // A null or empty selection does nothing, and any items after the first are ignored.
        if (list != null && !list.isEmpty()) {
            // The media file's path string becomes a file URI, cropped with the same 720 and 1280
            // as DecodeIntentRunnable.
            Uri uri = Uri.fromFile(new File(((MediaFile) list.get(0)).getUri()));
            adapter.pickedImagePath = ((ImagePicker) adapter.photoPickerLazy.getValue()).cropImageWithSize(uri, adapter.captureImageRequestCode, 720, 1280);
        }
    }
}
