/*
 * Creates a SurfaceTexture on a given GL texture id and a Surface over it, sized width by height,
 * so frames can be rendered into that texture. Each new frame runs onFrameAvailable, which passes
 * the texture, handle and id on to the VideoDesigner while the Surface is still valid. release
 * frees both objects.
 */
package bhb.media.chaos;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

public final class ChaosTexture {
    private final int texId;
    private final long handle;
    private final Surface surface;
    private final SurfaceTexture texture;
    private final VideoDesigner engine;

    public ChaosTexture(VideoDesigner engine, long handle, int texId, int width, int height) {
        this.texId = texId;
        this.handle = handle;
        this.engine = engine;
        texture = new SurfaceTexture(texId);
        surface = new Surface(texture);
        texture.setOnFrameAvailableListener(this::onFrameAvailable);
        // Sets the size of buffers that producers get when they do not choose one themselves.
        texture.setDefaultBufferSize(width, height);
    }

    /**
     * An overload taking a handle, not an override of Object.equals, so collections and
     * equals(Object) callers do not use it.
     */
    public boolean equals(long object) {
        return handle == object;
    }

    public Surface getSurface() {
        return surface;
    }

    public void onFrameAvailable(SurfaceTexture texture) {
        try {
            // Frames that arrive after release are ignored because the Surface is no longer valid.
            if (surface.isValid()) {
                engine.onFrameAvailable(texture, handle, texId);
            }
        } catch (Exception err) {
            // Exceptions from the engine are printed and kept from propagating out of the frame
            // callback.
            err.printStackTrace();
        }
    }

    public void release() {
        texture.release();
        surface.release();
        Log.e("ChaosTexture", "release()");
    }
}
