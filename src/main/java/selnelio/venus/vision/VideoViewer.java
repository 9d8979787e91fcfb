/*
 * Java handle for a native renderer whose methods set the surface, background, watermark, cover,
 * lyrics, stickers and video layers. The constructor builds the native instance from three bitmaps
 * and maxLen. After that, every call goes straight to native code, except update, which refreshes
 * only while isAvailable() holds. Stickers and video layers are addressed by the long ids their
 * create methods return, and destroy releases the native instance.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.TimeRange;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.venus.NativeObject;

public final class VideoViewer extends NativeObject {
    /**
     * Construction does nothing but createInstance; there is no Java-side state to set up.
     */
    public VideoViewer(@NonNull Bitmap bg, @NonNull Bitmap wm, @NonNull Bitmap cover, int maxLen) {
        createInstance(bg, wm, cover, maxLen);
    }

    /**
     * Guards refresh with isAvailable(), so native code is not reached once the instance is no
     * longer available.
     */
    public void update(boolean isPlaying) {
        if (isAvailable()) {
            refresh(isPlaying);
        }
    }

    /**
     * The surface and useAdvance flag are handed to native code as given; suspend takes no
     * arguments and acts on whatever state native code holds.
     */
    public native void resume(@NonNull Surface drawSurface, boolean useAdvance);

    public native void suspend();

    public native boolean hasRenderContext();

    public native boolean hasRenderSurface();

    /**
     * alpha travels with the surface, so opacity is supplied every time the render surface is set.
     */
    public native void setSurface(@NonNull Surface renderSurface, float alpha, boolean useAdvance);

    /**
     * Both frame calls take the rotation with every frame, instead of relying on the rotation
     * given to setVideoSize.
     */
    public native void drawNextFrame(int videoRotation, long presentTimeUs, boolean drawThis);

    public native void drawFirstFrame(int videoRotation, long presentTimeUs, boolean drawThis);

    public native void seekTo(long presentTimeUs);

    public native void refresh(boolean isPlaying);

    public native void setVideoTime(long presentTimeUs);

    public native void setVideoSize(int width, int height, int rotation);

    public native void setPixelSize(int width, int height);

    private native void createInstance(@NonNull Bitmap bg, @NonNull Bitmap wm, @NonNull Bitmap cover, int maxLen);

    /**
     * Five alternative background setters: blur, none, a color, a file path or a bitmap.
     */
    public native void setBackgroundWithBlur();

    public native void setBackgroundWithNone();

    public native void setBackgroundWithColor(int marginColor);

    public native void setBackgroundWithPath(@NonNull String marginPath);

    public native void setBackgroundWithImage(@NonNull Bitmap marginBitmap);

    // 设置水印信息
    public native void setWatermark(@NonNull Bitmap watermark, float x, float y);

    // 设置视频变换
    public native void setVideoTransform(float tx, float ty, float sx, float sy, int color);

    // 设置歌词时间
    public native void setLyricTime(long start, long end);

    // 设置歌词信息
    public native void setLyricLine(@NonNull Bitmap line, long start, long end);

    // [贴纸工具] 根据路径创建一个贴纸
    public native long createStickerWithPath(@NonNull String path, boolean autoRelease);

    // [贴纸工具] 创建一个图片贴纸
    public native long createStickerWithImage(@NonNull Bitmap wrapper, boolean blend, boolean mipmap);

    // [贴纸工具] 使用新的图片替换收贴纸的纹理
    public native void setStickerSource(long stickerId, @NonNull Bitmap wrapper);

    // [贴纸工具] 设置贴纸当前帧的变换
    public native void setStickerTransform(long stickerId, float tx, float ty, float sx, float sy, float opacity);

    // [贴纸工具] 设置贴纸的输入时间
    public native void setStickerTimeIn(long stickerId, long presentationUs);

    // [贴纸工具] 设置贴纸的输出时间
    public native void setStickerTimeOut(long stickerId, long presentationUs);

    // [贴纸工具] 设置贴纸的透明度
    public native void setStickerAlpha(long stickerId, float alpha);

    /**
     * Declared native here, so releasing the whole native instance happens in native code rather
     * than in NativeObject.
     */
    @Override
    public native void destroy();

    // [贴纸工具] 创建一个字幕贴纸
    public native long createStickerWithSubtitle(@NonNull Bitmap bitmap, boolean selected, boolean release);

    // [贴纸工具] 取得贴纸的位移
    public native Vec2f getStickerPosition(long stickerId);

    // [贴纸工具] 取得贴纸的旋转
    public native float getStickerRotation(long stickerId);

    // [贴纸工具] 取得贴纸的缩放
    public native Vec2f getStickerScalar(long stickerId);

    // [贴纸工具] 取得贴纸的透明度
    public native float getStickerAlpha(long stickerId);

    /**
     * Returns a Size2i from native code; the calculation, output, scaled, lyric and saved size
     * getters below follow the same form.
     */
    public native Size2i getSurfaceSize();

    // [贴纸工具] 获取贴纸的时间范围
    public native TimeRange getTimeRange(long stickerId);

    public native void setCanReadStickNextFrame(boolean canRead);

    // [贴纸工具] 截取当前画面到传入的Bitmap上
    public native void takeCurrFrame(Bitmap wrapper, boolean neederror, boolean needpadding);

    // [贴纸工具] 放大并旋转一个指定的贴纸
    public native void scaleRotateSticker(long stickerId, float scalar, float angle);

    // [贴纸工具] 为贴纸移动位移
    public native void translateSticker(long stickerId, float dx, float dy);

    // [贴纸工具] 检测是否激活一个贴纸
    public native long doTouchAction(float touchX, float touchY, final int[] touchState, boolean needselected);

    public native Size2i getCalculationSize();

    public native Size2i getOutputSize();

    public native Size2i getScaledSize(long stickerId);

    public native Size2i getLyricSize();

    public native Size2i getSavedSize();

    public native Vec2f getVideoScalar();

    public native Vec2f getVideoOffset();

    public native float getVideoAngle();

    public native void setFrameAsCover(boolean asCover);

    public native void setRatio(float videoRatio);

    /**
     * createVideoLayer takes an int start time and duration but returns a long id, which
     * deleteVideoLayer and setVideoLayerTimeRange accept; the range setter takes long start and
     * stop times instead of a duration.
     */
    public native long createVideoLayer(int videoWidth, int videoHeight, int startTime, int duration);

    public native void deleteVideoLayer(long layerId);

    public native void setVideoLayerTimeRange(long layerId, long startTime, long stopTime);

    public native void setVideoCover(@NonNull Bitmap videoCover);

    public native void clearVideoCover();

    /**
     * mirrorH and mirrorV are floats, not booleans.
     */
    public native void mirrorSticker(long stickerId, float mirrorH, float mirrorV);

    /**
     * beginTransform and finishTransform take the same sticker id and pivot arguments.
     */
    public native void beginTransform(long stickerId, float pivotX, float pivotY);

    public native void finishTransform(long stickerId, float pivotX, float pivotY);

    public native void scaleAndRotateSticker(long stickerId, float scalar, float angle, float opacity);

    /**
     * isActivated reports on one sticker id, while deselectSticker and deselectSubtitle take no
     * id.
     */
    public native boolean isActivated(long stickerId);

    public native void deleteSticker(long stickerId);

    public native void deselectSticker();

    public native void deselectSubtitle();

    /**
     * deleteSubtitle takes a long id, the type that createStickerWithSubtitle returns.
     */
    public native void deleteSubtitle(long subtitleId);
}
