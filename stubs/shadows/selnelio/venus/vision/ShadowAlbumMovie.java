/*
 * STAND-IN (test host only) for the native photo-MV renderer selnelio.venus.vision.AlbumMovie (the "venus" library,
 * absent here). It composes nothing: createInstance hands out an engine handle (destroy drops it) for the number of
 * photos it is given; the movie lasts one second (25 frames at 25 fps) a photo; setSurface keeps the surface (the
 * video encoder's), and each hasNextFrame after begin posts one blank frame to it, as the engine draws the frame
 * there, until the movie's frames are out. The photos, titles and materials it is given (add*, set*, render*, commit)
 * are taken and not drawn; the add*Image calls answer 0 (taken).
 * Registered in robolectric.properties.
 */
package selnelio.venus.vision;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import selnelio.venus.standin.NativeStandIn;
import selnelio.venus.venus.NativeObject;

@Implements(AlbumMovie.class)
public class ShadowAlbumMovie {
    private static final int FPS = 25;

    @RealObject
    private AlbumMovie real;

    private int frames;
    private int drawn;
    private Surface surface;

    @Implementation
    protected void createInstance(AssetManager assets, int frameCount) {
        ReflectionHelpers.setField(NativeObject.class, real, "mNativeHandle", NativeStandIn.newHandle("AlbumMovie"));
        frames = frameCount * FPS;
    }

    @Implementation
    protected void setSurface(Surface surface, boolean simpleMode) {
        this.surface = surface;
    }

    @Implementation
    protected int getFrameCount() {
        return frames;
    }

    @Implementation
    protected int getFrameRate() {
        return FPS;
    }

    @Implementation
    protected void begin() {
        drawn = 0;
    }

    @Implementation
    protected boolean hasNextFrame() {
        if (drawn >= frames || surface == null) return false;
        drawn++;
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(Color.BLACK);
        surface.unlockCanvasAndPost(canvas);
        return true;
    }

    @Implementation
    protected void destroy() {
        NativeStandIn.release(ReflectionHelpers.getField(real, "mNativeHandle"));
        ReflectionHelpers.setField(NativeObject.class, real, "mNativeHandle", 0L);
        surface = null;
    }
}
