/*
 * Contract for a video editor: preview surface and playback control, seeking, frame capture,
 * export through an IMakerClient, and feature groups for cover, lyrics, watermark, stickers and
 * effects. No implementation is given here, so the comments only describe the declared inputs.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.encoder.IMakerClient;

import java.util.ArrayList;

public interface VideoEditorAPI {

    /* common method */

    void setPreviewSurface(@NonNull Surface surface, float ratio);

    /**
     * 获取视频输入的 Surface
     */
    android.view.Surface getInputSurface();

    void suspend();

    void refresh();

    void pause();

    void play();

    void seekTo(long time);

    void cancel();

    void takeCurrFrame(@NonNull Bitmap bitmap, boolean useSticker);

    /**
     * The IMakerClient and output path are the same kinds of value VideoCropper uses to build its
     * encoder.
     */
    void export(@NonNull IMakerClient makerClient, @NonNull String outputPath);

    void destroy();

    long getDuration();

    boolean hasRenderSurface();

    boolean hasRenderContext();

    /* cover */

    void setFrameAsCover();

    /**
     * The cover bitmap is nullable.
     */
    void setVideoCover(@Nullable Bitmap coverFrame);

    /* lyric */

    void setLyricLines(@Nullable ArrayList<LyricLine> lyricLines, long speed, long duration);

    void showLyric(boolean isShow);

    boolean isLyricEnabled();

    boolean hasLyricLines();

    /* watermark */

    void setWatermark(@Nullable Bitmap watermark, float wPercent, float hPercent);

    /* sticker */

    void createSticker(@NonNull VideoStickerCallback callback, @NonNull VideoStickerUser user, boolean fitInside, boolean useGallery);

    void deselectSticker();

    void deleteSticker();

    /* effect */

    void deleteEffect();
}
