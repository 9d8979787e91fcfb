/*
 * STAND-IN (test host only) for a display surface made from a SurfaceTexture (android.view.Surface(SurfaceTexture): a
 * TextureView's preview surface, a decoder's output) under native graphics: Robolectric's native Surface makes none from
 * a texture (its handle stays 0), so such a surface is never valid and can't be drawn in. Here it is valid until
 * released, keeps its texture (getSurfaceTexture, read by ShadowFrameDecoder), and a canvas locked on it draws nowhere;
 * a frame posted to it (a canvas unlocked, a decoder's buffer rendered) tells the texture's listener, as the platform's
 * buffer queue does. An image reader's surface, which native graphics also calls invalid, is valid until
 * released; otherwise it and every other surface (windows) are Robolectric's native ones.
 * Registered in robolectric.properties.
 */
package selnelio.venus.player;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.ref.WeakReference;

@Implements(value = Surface.class, isInAndroidSdk = false)
public class ShadowTextureSurface extends ShadowNativeSurface {
    @RealObject
    private Surface real;
    private SurfaceTexture texture;
    private boolean released;

    @Implementation
    protected void __constructor__(SurfaceTexture surfaceTexture) {
        texture = surfaceTexture;
        Shadow.invokeConstructor(Surface.class, real, ClassParameter.from(SurfaceTexture.class, surfaceTexture));
    }

    public SurfaceTexture getSurfaceTexture() {
        return texture;
    }

    /** An image reader's surface (the export's) is valid too, as on a device; native graphics says it is not. */
    @Implementation
    protected boolean isValid() {
        if (texture != null) return !released;
        return ReflectionHelpers.callInstanceMethod(ShadowNativeSurface.class, this, "getContainerImageReader") != null
                || reflector(Native.class, real).isValid();
    }

    @Implementation
    @Override
    protected void release() {
        released = true;
        super.release();
    }

    @Implementation
    protected Canvas lockCanvas(Rect dirty) {
        if (texture == null) return reflector(Native.class, real).lockCanvas(dirty);
        if (released) throw new IllegalStateException("Surface has already been released.");
        return new Canvas();
    }

    @Implementation
    @Override
    protected void unlockCanvasAndPost(Canvas canvas) {
        if (texture == null) super.unlockCanvasAndPost(canvas);
        else frameAvailable();
    }

    /** Tells the texture that a frame is there (on the handler of its listener), as the platform does. */
    void frameAvailable() {
        if (texture == null) return;
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }

    @ForType(Surface.class)
    interface Native {
        @Direct
        boolean isValid();

        @Direct
        Canvas lockCanvas(Rect dirty);
    }
}
