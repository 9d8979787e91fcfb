/*
 * Declares what a shot template engine offers its callers: GL context and template setup,
 * per-frame rendering and texture access, image, animated-image and video backgrounds with
 * playback control for the background video, shot input as RGBA or NV21 bytes or as a texture, and
 * display and encoder output surfaces. Only signatures are given, so call order and threading are
 * left to each implementation.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

public interface ShotTemplateEngineAPI {
    /**
     * Overload taking an EGLContext to share GL objects with; the two-argument form below takes
     * none.
     */
    void initContext(@NonNull String resPath, @NonNull String cachePath, EGLContext sharedContext);

    void initContext(@NonNull String resPath, @NonNull String cachePath);

    VKShotTemplateFeature shotTemplateFeature();

    boolean isFreezeFrameProp();

    int getSurfaceSize();
    void runInRender(Runnable task);

    void readPixels(int width, int height);

    void setImageBackground(String srcId);

    void setImageBackground(Bitmap bitmap);

    void setWebpBackground(String path);

    void setGifBackground(String path);

    void setVideoBackground(String name, Size size);

    void updateSurface(Surface surface);

    void updateSurface(Surface surface, boolean flip);

    Header getHeader();

    //render
    int renderFrame(boolean render);

    int getCurrentFrameIndex();

    int copyTex(int outputTex);

    int getCurrentTexId();

    int getStartPointOfStopMotionScene();

    void cleanBackground();

    void startBackVideo();

    void pauseBackVideo();

    /**
     * ShotBackgroundVideoReader.seekTo takes the same pair: a position in milliseconds and whether
     * playback restarts once the seek finishes.
     */
    void seekToBackVideo(int position, boolean isSeekNeedPlay);

    int getTemplateDuration();

    void setBackVideoVolume(float volume);

    void addSurface(@NonNull Surface surface, Runnable callback);

    void destroy();

    void reset();

    void reset(final int frameIndex);

    void setSuspend();

    void updateShotTextureRGBA(byte[] buff, int width, int height, boolean isTex, boolean isFlip);

    /**
     * NV21 is the Android camera layout: a full Y plane followed by interleaved V and U samples at
     * quarter resolution.
     */
    void updateShotTextureNV21(byte[] buff, int width, int height, boolean isRGB, boolean isFlip);

    void updateShotTexture(int tex, int width, int height, boolean isRGBA, boolean isFlip);

    void updateShotTexturePixels(boolean isTex, boolean isFlip);

    void removeSurface(@NonNull Surface surface, Runnable callback);

    void setRenderSurface(Surface surface);

    void setEncoderSurface(Surface surface);

    void removeEncoderSurface();

    void setTemplate(@NonNull String templatePath, @NonNull String resFilePath);

    void setTemplate(@NonNull String templatePath, @NonNull String resFilePath, boolean calcDimension);

    void refresh();

    void cleanTex(int outputTex);

    void clean();

    void cleanBackgroundVideo();

    void cleanSync();

    void addImageSource(@NonNull String srcId, @NonNull Bitmap bitmap);

    boolean calculationNextFrame();

    boolean isOverCountFrame();

    boolean isOverFreezeFrame();
}
