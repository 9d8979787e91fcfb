/*
 * Common contract for registered sources: each exposes its source path and can describe itself as
 * an upload record config, which may be null.
 */
package app.upload.compress;

import androidx.annotation.Nullable;

import h.d.a.d0.upload.UploadRecordConfig;

public interface SourceItem {
    String getPath();

    @Nullable UploadRecordConfig toDescriptor();
}
