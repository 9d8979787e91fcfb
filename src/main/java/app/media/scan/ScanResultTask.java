/*
 * Forwards a scan thread's groups and group keys to that thread's own listener, reading the fields
 * when the task runs, not when it is created.
 */
package app.media.scan;

import com.prilanor.android.media.content.MediaScanner;

public final class ScanResultTask implements Runnable {

    public final MediaScanner.ScanThread listener;

    public ScanResultTask(MediaScanner.ScanThread listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        MediaScanner.ScanThread listener = this.listener;
        listener.listener.onResult(listener.groups, listener.groupKeys);
    }
}
