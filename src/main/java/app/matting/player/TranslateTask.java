/*
 * Render-thread task that passes a translation to the current resizer; VideoPlayer2 sends the
 * totals held in its transformer, not the step deltas. Nothing happens once the resizer is null.
 */
package app.matting.player;

import selnelio.venus.vision.VideoResizer;

public final class TranslateTask implements Runnable {
    public final PlayerRenderer renderer;
    public final float transX;
    public final float transY;

    public TranslateTask(PlayerRenderer playerRenderer, float transX, float transY) {
        this.renderer = playerRenderer;
        this.transX = transX;
        this.transY = transY;
    }

    @Override
    public final void run() {
        PlayerRenderer playerRenderer = this.renderer;
        VideoResizer videoResizer = playerRenderer.resizer;
        if (videoResizer != null) {
            videoResizer.translate(this.transX, this.transY);
        }
    }
}
