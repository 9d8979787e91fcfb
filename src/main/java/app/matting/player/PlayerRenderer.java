package app.matting.player;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import androidx.annotation.NonNull;

import selnelio.venus.vision.VideoResizer;

import app.log2.Logger;

public class PlayerRenderer {
    public boolean ellipseMask;
    public Handler handler;
    public Logger logger = Logger.ofClass(this);
    public final RenderListener listener;
    public VideoResizer resizer;
    public SurfaceTexture surfaceTexture;
    /**
     * One slot for the texture shared by the SurfaceTexture and the resizer.
     */
    public int[] textureIds = new int[1];

    public interface RenderListener {
    }

    /**
     * Teardown runs on the render handler. Before prepare() creates a handler, this does nothing.
     * The resizer is cleared at once, so a following prepare() builds a new thread and resizer.
     */
    public synchronized void release() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.post(new ReleaseTask(this, this.resizer, handler2));
            this.resizer = null;
        }
    }

    /**
     * handler must exist, so call only after VideoPlayer2.prepare().
     */
    public void rotateScale(float scaleX, float scaleY, float rotation) {
        this.handler.post(new RotateScaleTask(this, scaleX, scaleY, rotation));
    }

    public PlayerRenderer(@NonNull RenderListener renderListener) {
        this.listener = renderListener;
    }
}
