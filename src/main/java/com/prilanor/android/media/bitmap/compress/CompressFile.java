package com.prilanor.android.media.bitmap.compress;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One compressed picture: resPath is the source, compressPath the compressed file (the same path
 * when the source needed no compression).
 */
public final class CompressFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String resPath;
    private final String compressPath;

    public CompressFile(@NonNull String resPath, @NonNull String compressPath) {
        this.resPath = resPath;
        this.compressPath = compressPath;
    }

    @NonNull
    public String getResPath() {
        return resPath;
    }

    @NonNull
    public String getCompressPath() {
        return compressPath;
    }

    @Override
    public String toString() {
        return "CompressFile{resPath='" + resPath + "', compressPath='" + compressPath + "'}";
    }
}
