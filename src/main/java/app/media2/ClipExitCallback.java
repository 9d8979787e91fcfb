/*
 * Wraps another maker listener and writes an error log entry for state -1. Each report goes on
 * unchanged; ClipFallbackCallback puts this around its retry's listener.
 */
package app.media2;

import app.media.maker.base.MakerListener;

import com.prilanor.android.logcat.core.LoggerLevel;

public final class ClipExitCallback implements MakerListener {
    public final MakerListener next;

    public ClipExitCallback(MakerListener nextCallback) {
        this.next = nextCallback;
    }

    @Override
    public final void reportState(int state, float progress, String message) {
        MakerListener nextCallback = this.next;

        // Only -1 is treated as failure here, and other states pass through without logging.
        if (-1 == state) {
            MediaUtils.LOGGER.log(LoggerLevel.ERROR, "Failed to smartClip, then exit");
        }

        nextCallback.reportState(state, progress, message);
    }
}
