/*
 * Receives the list of media the picker selected and passes the first file to the file picker
 * dialog as a file URI for cropping or delivery. When nothing was picked, it delivers null
 * instead.
 */
package app.webview.picker;

import android.net.Uri;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.webview.widget.DialogFilePicker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public final class PickedMediaCallback implements ValueCallback, Serializable {
    public final DialogFilePicker dialog;

    public PickedMediaCallback(DialogFilePicker dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Object value) {
        ArrayList list = (ArrayList) value;
        if (!DataKits.isEmpty(list)) {
            // Only the first item is used and any further selections are ignored. The value from
            // getUri is treated as a file path.
            dialog.cropOrDeliver(Uri.fromFile(new File(((MediaFile) list.get(0)).getUri())));
        } else {
            dialog.deliverUri(null);
        }
    }
}
