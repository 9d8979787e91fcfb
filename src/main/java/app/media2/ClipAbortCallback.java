/*
 * Decorator for a maker listener. It logs an error when state is -1, then passes every state,
 * progress and message unchanged to the next listener.
 */
package app.media2;

import app.media.maker.base.MakerListener;

import com.prilanor.android.logcat.core.LoggerLevel;

public final class ClipAbortCallback implements MakerListener{
    public final MakerListener next;

    public ClipAbortCallback(MakerListener nextCallback) {
        this.next = nextCallback;
    }

    @Override
    public final void reportState(int state, float progress, String message) {
        MakerListener nextCallback = this.next;

        // Logging does not replace forwarding, so the failure state still reaches next.
        if (-1 == state) {
            MediaUtils.LOGGER.log(LoggerLevel.ERROR, "Failed to smartClip, then abort");
        }

        nextCallback.reportState(state, progress, message);
    }

}
