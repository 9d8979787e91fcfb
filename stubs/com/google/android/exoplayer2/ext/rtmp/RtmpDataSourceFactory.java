// Stand-in for ExoPlayer's extension-rtmp RtmpDataSourceFactory (the extension and its native RTMP
// library are not available): an rtmp:// source fails to open with an IOException, which the
// player reports as a source error.
package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    @NonNull
    @Override
    public DataSource createDataSource() {
        return new UnavailableRtmpDataSource();
    }

    private static final class UnavailableRtmpDataSource extends BaseDataSource {
        UnavailableRtmpDataSource() {
            super(true);
        }

        @Override
        public long open(@NonNull DataSpec dataSpec) throws IOException {
            throw new IOException("RTMP is not available: " + dataSpec.uri);
        }

        @Override
        public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
            throw new IOException("RTMP is not available");
        }

        @Nullable
        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public void close() {
        }
    }
}
