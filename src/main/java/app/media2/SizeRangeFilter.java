/*
 * Scanner filter that keeps a media file only when several checks pass. The file must pass its
 * default filter and have both width and height inside the range. Its MIME type must contain
 * neither gif nor webp.
 */
package app.media2;

import com.prilanor.android.data.Range;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

public final class SizeRangeFilter implements MediaScanner.MediaFilter, Serializable {
    public final Range range;

    public SizeRangeFilter(Range range) {
        this.range = range;
    }

    @Override
    public final boolean onFilter(MediaFile mediaFile) {
        Range range = this.range;

        // Both dimensions must fall in range, so a file with only one in range is dropped.
        return mediaFile.defaultFilter(true) && range.contains(mediaFile.getWidth())
                && range.contains(mediaFile.getHeight()) && !mediaFile.getMimeType().contains("gif")
                && !mediaFile.getMimeType().contains("webp");
    }
}
