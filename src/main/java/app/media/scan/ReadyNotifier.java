/*
 * Stateless singleton that marks the media store as scanning and then runs the audio scan on the
 * current thread.
 */
package app.media.scan;

import com.prilanor.android.media.content.MediaStoreService;

public final class ReadyNotifier implements Runnable {

    public static final ReadyNotifier INSTANCE = new ReadyNotifier();

    @Override
    public final void run() {
        // Set before the scan starts, so ScanTask's check of scanning sees a scan in progress and
        // does not start another.
        MediaStoreService.scanning = true;
        MediaStoreService.instance.scanAudios();
    }
}
