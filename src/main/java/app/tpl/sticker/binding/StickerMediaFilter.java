package app.tpl.sticker.binding;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

/**
 * Shared stateless instance; a shorter side of exactly 50 px is rejected, e.g. 50x400.
 */
public final class StickerMediaFilter implements MediaScanner.MediaFilter {
    public static final StickerMediaFilter INSTANCE = new StickerMediaFilter();
    @Override
    public final boolean onFilter(MediaFile file) {
        // Accept files passing the default filter whose shorter side exceeds 50 px.
        return file.defaultFilter(true, new String[0]) && Math.min(file.getWidth(), file.getHeight()) > 50;
    }
}
