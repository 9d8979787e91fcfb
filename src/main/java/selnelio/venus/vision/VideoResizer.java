package selnelio.venus.vision;

import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

import java.nio.ByteBuffer;

/**
 * Java handle to a native renderer: every method apart from the constructors is native, and
 * destroy overrides the NativeObject one. In VideoMerger it is given an output surface, a texture
 * id, a scale mode, a video size and a transform, then draws each frame with a presentation time.
 */
public final class VideoResizer extends NativeObject {

    /**
     * Same as the two-argument constructor with blendLinear false.
     */
    public VideoResizer(int scaleMode) {
        createInstance(scaleMode, false);
    }

    public VideoResizer(int scaleMode, boolean blendLinear) {
        createInstance(scaleMode, blendLinear);
    }

    private native void createInstance(int scaleMode, boolean bilendLinear);

    public native boolean canCreateSurface();

    @Override
    public native void destroy();

    public native void drawFrame(long presentationTimeNs);

    public native boolean outSurfaceBounds();

    public native void readFrame(ByteBuffer buffer);

    public native void refresh();

    public native void reset();

    public native void resume(@NonNull Surface newSurface, boolean isRecordable);

    public native void rotate(float angle);

    public native void rotateScale(float angle, float scaleX, float scaleY);

    public native void saveFrame(GifMaker maker);

    public native void saveThumb(String filepath);

    public native void scale(float scaleX, float scaleY);

    public native void setAdobeTransform(int renderWidth, int renderHeight, int logicWidth, int logicHeight, float scaleX, float scaleY);


    public native void setBackground(int colorRGBA8888);


    public native void setBufferSize(int w, int h);


    public native void setCoordinate(int width, int height);


    public native void setEllipseMask(boolean reverseMask);


    public native void setScaleMode(int scaleMode);


    public native void setSurface(
            @NonNull Surface newSurface,
            boolean useBufferDirectly,
            boolean useOffscreen);

    public native void setTextureId(int textureId);


    public native void setVideoSize(int width, int height, int rotation);


    public native void setVideoTransform(float centerX, float centerY, float scaleX, float scaleY, float angle);


    /**
     * In VideoMerger this is called after a section's texture id, scale mode, video size and
     * transform have been set.
     */
    public native void submit();


    /**
     * 停止对外界surface的输出
     */
    public native void suspend();

    public native void translate(float translateX, float translateY);
}
