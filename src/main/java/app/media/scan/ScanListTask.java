/*
 * Hands a finished scan to its listener. The pair's key is the grouped media map and its value is
 * the ordered list of group keys. It does no work of its own and runs on whichever handler it was
 * posted to.
 */
package app.media.scan;

import android.os.Handler;

import androidx.collection.ArrayMap;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.media.content.MediaStoreService;

import java.util.ArrayList;

public final class ScanListTask implements Runnable {

    public final MediaScanner.ScanResultListener listener;
    public final KeyValuePair result;

    public ScanListTask(MediaScanner.ScanResultListener listener, KeyValuePair result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        MediaScanner.ScanResultListener listener = this.listener;
        KeyValuePair result = this.result;
        Handler mainHandler = MediaStoreService.mainHandler;
        // The casts are unchecked; ScanTask builds the pair from an ArrayMap and an ArrayList, and
        // other types would throw ClassCastException here.
        listener.onResult((ArrayMap) result.key, (ArrayList) result.value);
    }
}
