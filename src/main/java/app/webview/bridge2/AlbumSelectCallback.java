/*
 * Turns an album selection into a single file URI for the delegate's current result callback. A
 * selection that DataKits.isEmpty reports as empty yields null; otherwise only the first file is
 * used.
 */
package app.webview.bridge2;

import android.net.Uri;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public final class AlbumSelectCallback implements ValueCallback<ArrayList<MediaFile>>, Serializable {
    public final JsDelegate presenter;

    public AlbumSelectCallback(JsDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(ArrayList<MediaFile> value) {
        JsDelegate presenter = this.presenter;
        if (DataKits.isEmpty(value)) {
            presenter.callback.onResult(null);
        }
        else {
            // The media file's getUri value is treated as a filesystem path and wrapped as a file
            // URI; any further selected files are ignored.
            Uri uri = Uri.fromFile(new File(value.get(0).getUri()));
            presenter.callback.onResult(uri);
        }
    }
}
