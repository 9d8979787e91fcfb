/*
 * Describes a registered image source and its output path, keeping only the compression parameters
 * out of the constructor arguments. It turns itself into an upload record config for record
 * lookups.
 */
package app.upload.compress;

import android.graphics.Point;

import androidx.annotation.Nullable;

import com.prilanor.android.media.bitmap.compress.CompressParams;

import h.d.a.d0.upload.UploadRecordConfig;

public class FileCompressSource extends BaseSourceItem implements CompressibleSourceItem {

    public final CompressParams params;

    public FileCompressSource(String path, String key, long pathLength, long keyLength,
                              Point pathSize, Point keySize, CompressParams params) {
        super(path, key);
        this.params = params;
    }

    @Nullable @Override public UploadRecordConfig toDescriptor() {
        UploadRecordConfig config;
        // With params, the config gets 0 and 0 and the params' hash code. Without params, all
        // three values are -1. Equal params therefore give equal configs only if CompressParams
        // defines hashCode by value.
        if (params != null) {
            config = new UploadRecordConfig(path, 0, 0, params.hashCode());
        } else {
            config = new UploadRecordConfig(path, -1, -1, -1);
        }
        return config;
    }

    @Nullable
    @Override public CompressParams getCompressParams() {
        return params;
    }
}
