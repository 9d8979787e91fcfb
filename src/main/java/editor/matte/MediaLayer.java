/*
 * Tracks the media file shown in a layer (original path, current path, optional crop path)
 * together with its transform state and its type, where 1 means image and 2 means video. The
 * constructor calls reset(false), which restores the original path and detects video from the file
 * name's content type. setSource switches between plain and cropped sources, and getPath prefers
 * an existing crop file. The animator listeners in this package change matrix step by step.
 */
package editor.matte;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.file.util.FileUtils;
import app.util.AppUtils;

import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.motion.Transformer;

import java.io.File;
import java.net.URLConnection;

public class MediaLayer {
    public final String originPath;
    public final Matrix matrix = new Matrix();
    public final Transformer transformer = new Transformer(-1.0f, -1.0f);
    public final PointF position = new PointF();
    public final RectF bounds = new RectF();
    public final RectF frame = new RectF();
    public MetaData metaData;
    public String path;
    public String cropPath;
    public boolean cropped;
    public int type = 1;
    public boolean dirty;
    public int pendingType = 2;

    public MediaLayer(String originPath) {
        this.originPath = originPath;
        this.path = originPath;
        reset(false);
    }

    public String getPath() {
        // The crop path is used only while its file exists; otherwise the plain path is returned.
        return FileUtils.pathExists(this.cropPath) ? this.cropPath : this.path;
    }

    public MediaLayer setSource(@NonNull String path, int type, boolean cropped) {
        if (cropped) {
            // For a cropped source the existing path stays as the base, unless its file is gone,
            // in which case the crop file also becomes path.
            if (!FileUtils.pathExists(this.path)) {
                this.path = path;
            }
            this.cropPath = path;
        } else {
            this.path = path;
            this.cropPath = null;
        }
        this.cropped = cropped;
        // A missing file forces type 1 whatever type was requested, and metadata is loaded only
        // for videos.
        if (FileUtils.pathExists(path)) {
            this.type = type;
        } else {
            this.type = 1;
        }
        if (2 == this.type) {
            this.metaData = AppUtils.getMetaData(path);
        }
        this.pendingType = 2;
        return this;
    }

    public boolean isUnchanged() {
        // With cropped true but cropPath null, the check falls back to path.
        if (cropped && cropPath != null) {
            return TextUtils.equals(cropPath, originPath);
        }
        return TextUtils.equals(path, originPath);
    }

    public boolean isImage() {
        return 1 == type;
    }

    public boolean isVideo() {
        return 2 == type;
    }

    public void reset(boolean force) {
        // force=true resets only the matrix, dirty and transformer, and keeps path and type.
        if (force) {
            matrix.reset();
            dirty = false;
            transformer.reset();
            return;
        }

        this.path = originPath;
        this.metaData = null;
        this.type = 1;
        // Only an existing regular file is probed. A content type containing "video" gives type 2,
        // and setSource then clears cropPath. A missing file leaves path at originPath and type at
        // 1, and keeps cropPath.
        if (FileUtils.pathExists(this.path) && new File(this.path).isFile()) {
            String contentType = URLConnection.getFileNameMap().getContentTypeFor(FileUtils.getFileName(this.path));
            if (contentType != null && contentType.contains("video")) {
                this.type = 2;
            }
            setSource(this.path, this.type, false);
        }
    }
}
