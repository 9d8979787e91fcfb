/*
 * Java face of a native renderer that composes layers over a background and draws them to a
 * surface. The constructor creates the native instance with the given multisample count. Every
 * other method is native, so behaviour lives on the native side. Methods taking a long handle
 * address a layer by the value createImageLayer, createVideoLayer or doActionDown return, and
 * destroy releases the native instance.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.view.Surface;

import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;

public final class VideoDecoration extends NativeObject {

    public VideoDecoration(int msaaCount) {
        createInstance(msaaCount);
    }

    /**
     * Called only from the constructor to allocate the native peer.
     */
    private native void createInstance(int msaaCount);

    public native boolean hasRenderSurface();

    public native boolean hasRenderContext();

    /**
     * Binds the output surface; the flag is passed through unchanged to the native side.
     */
    public native void setSurface(Surface surface, boolean canRecordable);

    public native void resume(Surface surface, boolean recordable);

    public native void refresh();

    public native void setBackground(int bgColor, int maskColor);

    public native void setBackgroundTexture(int texId);

    public native void setStrokeColor(int color, int width);

    /**
     * Draws one frame of the composition for the given time in microseconds.
     */
    public native void drawFrame(long timeUs);

    public native void suspend();

    public native void setPlayState(boolean playState);

    public native int getLayerState(long handle);

    public native boolean isLayerExists(long handle);

    public native boolean hasCutImage(long handle);

    public native boolean isModifiable(long handle);

    public native boolean isVideoMute(long handle);

    public native boolean isUseCut(long handle);

    public native boolean isAdaptive(long handle);

    public native boolean isAdviseMatte(long handle);

    public native boolean hasVideoFoil(long handle);

    public native VideoFoil getVideoFoil(long handle);

    public native void setLockIcon(Bitmap unLock, Bitmap locked);

    public native void setDeleteIcon(Bitmap delete);

    public native void setClipIcon(Bitmap clip);

    public native void deleteLayer(long handle);

    public native Size2i getLayerSize(long handle);

    /**
     * Returns the new layer's handle for use with the per-layer methods.
     */
    public native long createImageLayer(String filepath);

    /**
     * Video layers take a GL texture id in addition to the file path; updateVideoLayerAndTex
     * replaces both on an existing handle.
     */
    public native long createVideoLayer(String filepath, int texture, boolean adaptive);

    public native void updateVideoLayerAndTex(long handle, String filepath, int texture, boolean adaptive);

    public native void setImageMatte(long handle, String matte);

    public native void setVideoTexture(long handle, int textureId);

    public native void setUseCut(long handle, boolean useCut);

    public native void doActionUp(long handle);

    /**
     * Hit-tests a touch point and returns a handle for the touched layer.
     */
    public native long doActionDown(float x, float y);

    public native void doMovePointer1(long handle, float x, float y);

    /**
     * Two-point move carrying both pointer positions.
     */
    public native void doMovePointer2(long handle, float x1, float y1, float x2, float y2);

    public native void setVideoClipState(long handle, boolean state);

    public native void applyEffect(long handle, String path);

    @Override
    public native void destroy();
}
