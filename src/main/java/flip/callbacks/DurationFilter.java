/*
 * Scanner filter for the video list. A file passes only when MediaFile.defaultFilter accepts it
 * for the fragment's supported MIME types (null when there is no config) and its duration exceeds
 * the selector's filterMinDuration.
 */
package flip.callbacks;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import selnelio.medialib.controller.MediaConfig;
import selnelio.medialib.module.flip.FragVideoList;

import java.io.Serializable;

public final class DurationFilter implements MediaScanner.MediaFilter, Serializable {
    public final FragVideoList fragment;

    public DurationFilter(FragVideoList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onFilter(MediaFile mediaFile) {
        MediaConfig config = fragment.getConfig();
        // The comparison is strict, so a file exactly at the minimum is dropped.
        return mediaFile.defaultFilter(config != null ? config.getSupportMediaMimeType() : null)
                && fragment.selectorConfig.filterMinDuration < mediaFile.getDuration();
    }
}
