/*
 * Shared media filter that accepts or rejects each scanned file by calling the file's own
 * defaultFilter with false and an empty string array; the single INSTANCE is reused.
 */
package app.webview.picker;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

public final class MediaFileFilter implements MediaScanner.MediaFilter, Serializable {
    public static final MediaFileFilter INSTANCE = new MediaFileFilter();

    @Override
    public final boolean onFilter(MediaFile mediaFile) {
        return mediaFile.defaultFilter(false, new String[0]);
    }
}
