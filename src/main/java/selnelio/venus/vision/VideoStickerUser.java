/*
 * Plain data for a sticker to add: a file path with optional parameter text or a ready bitmap,
 * plus an optional id and saved state. The three flags default to false.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoStickerUser {
    public String stickerId;
    public String filepath;
    public Bitmap image;
    public VideoStickerState state;
    public boolean isRecoveryDraft = false;
    public boolean isVerticalSubtitle = false;
    public boolean isSingleLine = false;
    public String paramText;

    public VideoStickerUser(
            @NonNull String filepath,
            @Nullable String stickerId,
            @Nullable VideoStickerState state,
            @Nullable String paramText) {
        this.state = state;
        this.filepath = filepath;
        this.stickerId = stickerId;
        this.paramText = paramText;
    }

    /**
     * The bitmap form leaves filepath and paramText null.
     */
    public VideoStickerUser(
            @NonNull Bitmap image,
            @Nullable String stickerId,
            @Nullable VideoStickerState state) {
        this.image = image;
        this.state = state;
        this.stickerId = stickerId;
    }
}
