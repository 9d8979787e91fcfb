/*
 * Host hooks: loading a typeface by path, and notices of sticker creation or cancellation.
 */
package selnelio.venus.vision;

import android.graphics.Typeface;

public interface VideoStickerCallback {

    Typeface createTypeface(String path);

    void onStickerCreated(VideoSticker sticker, String imageUrl);

    void onStickerCanceled(String touchName);

}
