/*
 * Listener called when the surface texture has a new frame. If the renderer's resizer exists and
 * is available, it latches the frame into the texture and asks the resizer to refresh; otherwise
 * the frame is left unconsumed.
 */
package app.matting.player;

import android.graphics.SurfaceTexture;

import selnelio.venus.vision.VideoResizer;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final PlayerRenderer renderer;

    public FrameAvailableListener(PlayerRenderer playerRenderer) {
        this.renderer = playerRenderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        PlayerRenderer playerRenderer = this.renderer;
        boolean available = false;
        // The resizer is read under the renderer's lock, the same lock release() holds while
        // clearing the field.
        synchronized (playerRenderer) {
            VideoResizer videoResizer = playerRenderer.resizer;
            if (videoResizer != null && videoResizer.isAvailable()) {
                available = true;
            }
        }
        if (available) {
            // An IllegalStateException from the update or refresh is ignored and the frame is
            // dropped.
            try {
                surfaceTexture.updateTexImage();
                playerRenderer.resizer.refresh();
            } catch (IllegalStateException unused) {
            }
        }
    }
}
