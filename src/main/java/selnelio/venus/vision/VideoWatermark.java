/*
 * Java handle for a native watermark renderer bound to a Surface. The constructor passes the
 * surface, the preview flag and Hand.isRecordable() to createInstance. Callers then set size,
 * cover, webp, image marks and caption, and produce output through begin, drawCover, drawFrame and
 * finish.
 */
package selnelio.venus.vision;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.venus.NativeObject;

public final class VideoWatermark extends NativeObject {
    private native void createInstance(Surface surface, boolean isPreview, boolean needCover);

    public VideoWatermark(@NonNull Surface surface, boolean isPreview) {
        // needCover is not a constructor argument; it is read from Hand.isRecordable() at
        // construction time.
        createInstance(surface, isPreview, Hand.isRecordable());
    }

    @Override
    public native void destroy();

    public native void resume(@NonNull Surface surface, boolean isPreview);

    public native void suspend();

    public native void setVideoSize(int width, int height, int orientation);

    public native void setPixelSize(int width, int height);

    public native void setVideoCover(@NonNull Bitmap coverBitmap);

    public native void setWebpLocation(float centerX, float centerY, float scale);

    public native void setWebpMark(@NonNull String path);

    public native void addImageMark(@NonNull Bitmap imgMark);

    public native void updateImageMark(@NonNull Bitmap imgMark, int index);

    public native void setImageLocation(float centerX, float centerY, float scale, int rotateDegree);

    public native void setImageAnimation(@NonNull AssetManager assetManager, @NonNull String assetDir, int fps);

    public native void clearImageMarks();

    public native void setCaption(@NonNull Bitmap captionBitmap);

    public native void setCaptionLocation(float posY);

    public native void drawCover(long timeStampUs);

    /**
     * begin takes the maximum frame count up front, while drawFrame and drawCover each take a
     * timestamp.
     */
    public native void begin(int maxFrameCount);

    public native void drawFrame(long timeStampUs);

    public native void finish();
}
