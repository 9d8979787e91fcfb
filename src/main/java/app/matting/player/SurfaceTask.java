/*
 * Render-thread task that attaches a display surface to the resizer. On first attach it creates a
 * texture, configures the resizer with it, the video size and the ellipse mask, and wraps the
 * texture in a SurfaceTexture whose frames go to FrameAvailableListener. A Surface over that
 * texture is then handed to the owning player's engine, which is prepared. When the resizer
 * reports it cannot create a surface, it is resumed on the new surface instead.
 */
package app.matting.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.exo.cache.CorePlayer;

import selnelio.venus.helper.Hand;
import selnelio.venus.vision.VideoResizer;

public final class SurfaceTask implements Runnable {
    public final PlayerRenderer renderer;
    public final Surface surface;
    public final int width;
    public final int height;

    public SurfaceTask(PlayerRenderer playerRenderer, Surface surface, int i, int height) {
        this.renderer = playerRenderer;
        this.surface = surface;
        this.width = i;
        this.height = height;
    }

    @Override
    public final void run() {
        PlayerRenderer playerRenderer = this.renderer;
        Surface surface = this.surface;
        int i = this.width;
        int height = this.height;
        VideoResizer videoResizer = playerRenderer.resizer;
        if (videoResizer != null) {
            // On the resume path the texture, SurfaceTexture and engine are left as they were, and
            // the engine is not prepared again.
            if (!videoResizer.canCreateSurface()) {
                playerRenderer.resizer.resume(surface, true);
                return;
            }
            playerRenderer.resizer.setSurface(surface, true, Hand.isRecordable());
            // The texture id is written into textureIds, which ReleaseTask later deletes.
            Hand.createAndroidTexture(playerRenderer.textureIds);
            playerRenderer.resizer.setTextureId(playerRenderer.textureIds[0]);
            playerRenderer.resizer.setVideoSize(i, height, 0);
            playerRenderer.resizer.setEllipseMask(playerRenderer.ellipseMask);
            playerRenderer.resizer.submit();
            playerRenderer.surfaceTexture = new SurfaceTexture(playerRenderer.textureIds[0]);
            playerRenderer.surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(playerRenderer));
            PlayerRenderer.RenderListener renderListener = playerRenderer.listener;
            Surface outputSurface = new Surface(playerRenderer.surfaceTexture);
            // Hand the player's output surface to the owning player's engine
            VideoPlayer2.RenderCallback renderCallback = (VideoPlayer2.RenderCallback) renderListener;
            CorePlayer engine = renderCallback.owner.engine;
            if (engine != null) {
                engine.setSurface(outputSurface);
                renderCallback.owner.engine.prepare();
            }
        }
    }
}
