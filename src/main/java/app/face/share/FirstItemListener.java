/*
 * Adapts a list result to a single-item future. It passes the first MediaFile, or null when
 * DataKits.isEmpty reports the list empty, to the SimpleCallbackFuture. Its behavior is the same
 * as FirstItemCallback.
 */
package app.face.share;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;

import app.dialog.CallbackFuture;

import java.io.Serializable;
import java.util.ArrayList;

public final class FirstItemListener implements ValueCallback<ArrayList<MediaFile>>, Serializable {

    public final CallbackFuture.SimpleCallbackFuture listener;

    public FirstItemListener(CallbackFuture.SimpleCallbackFuture listenr) {
        this.listener = listenr;
    }

    @Override
    public final void onComplete(ArrayList<MediaFile> items) {
        if (DataKits.isEmpty(items)) {
            this.listener.onComplete(null);
        } else {
            this.listener.onComplete(items.get(0));
        }
    }
}
