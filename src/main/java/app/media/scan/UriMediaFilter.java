/*
 * Stateless singleton filter that keeps a media file only if the path returned by its getUri still
 * exists, checking the file system once for each file passed in.
 */
package app.media.scan;

import android.os.Handler;

import app.file.util.FileUtils;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.media.content.MediaStoreService;

import java.io.Serializable;

public final class UriMediaFilter implements MediaScanner.MediaFilter, Serializable {

    public static final UriMediaFilter INSTANCE = new UriMediaFilter();

    @Override
    public final boolean onFilter(MediaFile mediaFile) {
        Handler mainHandler = MediaStoreService.mainHandler;
        return FileUtils.pathExists(mediaFile.getUri());
    }
}
