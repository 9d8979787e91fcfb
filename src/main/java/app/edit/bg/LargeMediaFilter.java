/*
 * Media scanner filter that keeps files that pass the default check and whose shorter side is over
 * 50 pixels.
 */
package app.edit.bg;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

public final class LargeMediaFilter implements MediaScanner.MediaFilter {
    public static final LargeMediaFilter instance = new LargeMediaFilter();

    public LargeMediaFilter() {
    }

    /**
     * For example, a 1080 by 40 image has a minimum of 40 and is rejected, while 60 by 60 passes.
     */
    @Override
    public final boolean onFilter(MediaFile mediaFile) {
        // Skip files whose shorter side is 50 pixels or less
        return mediaFile.defaultFilter(false, new String[0]) && Math.min(mediaFile.getWidth(), mediaFile.getHeight()) > 50;
    }
}
