/*
 * Provides the scan filter that keeps media passing the file's default filter and having a shorter
 * side above 50 pixels.
 */
package app.editing.material.ui.sticker;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

public final class MediaSizeFilter implements MediaScanner.MediaFilter {
    /**
     * The filter holds no state, so a single shared instance serves every scan.
     */
    public static final MediaSizeFilter INSTANCE = new MediaSizeFilter();

    // Accepts only media whose shorter side is larger than 50 pixels.
    @Override
    public final boolean onFilter(MediaFile mediaFile) {
        // The default filter short-circuits before the size check. A 1080x50 file fails, since 50
        // is not greater than 50.
        return mediaFile.defaultFilter(true, new String[0]) && Math.min(mediaFile.getWidth(), mediaFile.getHeight()) > 50;
    }
}
