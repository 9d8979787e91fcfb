/*
 * Render-thread task that suspends the renderer's current resizer, and does nothing once the
 * resizer has been released.
 */
package app.matting.player;

import selnelio.venus.vision.VideoResizer;

public final class SuspendTask implements Runnable {
    public final PlayerRenderer renderer;

    public SuspendTask(PlayerRenderer playerRenderer) {
        this.renderer = playerRenderer;
    }

    @Override
    public final void run() {
        VideoResizer videoResizer = this.renderer.resizer;
        if (videoResizer != null) {
            videoResizer.suspend();
        }
    }
}
