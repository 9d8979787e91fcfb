/*
 * Media scanner filter. A file passes only if it passes the default filter, its width and height
 * both lie within the size range, and its MIME type mentions neither gif nor webp.
 */
package app.fusion;

import com.prilanor.android.data.Range;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

public final class MediaSizeFilter implements MediaScanner.MediaFilter, Serializable {

    public final Range sizeRange;

    public MediaSizeFilter(Range sizeRange) {
        this.sizeRange = sizeRange;
    }

    @Override
    public boolean onFilter(MediaFile file) {
        final Range sizeRange = this.sizeRange;
        // Example: with a range of 100 to 4000, a 3000×5000 JPEG is rejected because its height is
        // outside the range.
        return file.defaultFilter(true, new String[0])
                && sizeRange.contains(file.getWidth())
                && sizeRange.contains(file.getHeight())
                && !file.getMimeType().contains("gif")
                && !file.getMimeType().contains("webp");
    }
}
