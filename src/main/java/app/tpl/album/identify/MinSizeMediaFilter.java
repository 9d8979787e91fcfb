/*
 * Accepts a media file only when it passes the suffix-based default filter and its shorter side is
 * strictly larger than minSize. With minSize 480, a 1280x480 file is rejected and a 1280x481 file
 * is accepted.
 */
package app.tpl.album.identify;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

public final class MinSizeMediaFilter implements MediaScanner.MediaFilter, Serializable {
    public final String[] suffixes;
    public final int minSize;

    public MinSizeMediaFilter(String[] suffixes, int minSize) {
        this.suffixes = suffixes;
        this.minSize = minSize;
    }

    @Override
    public final boolean onFilter(MediaFile it) {
        return it.defaultFilter(this.suffixes)
                && Math.min(it.getWidth(), it.getHeight()) > this.minSize;
    }
}
