/*
 * Turns a file operation result into the Kotlin callback's argument. On success with a non-empty
 * output path it passes a new CompressFile pairing the original's resource path with that path;
 * otherwise it passes null.
 */
package app.upload;

import com.prilanor.android.media.bitmap.compress.CompressFile;

import app.file.util.FileUtils;

import kotlin.jvm.functions.Function1;

public final class CompressCallback implements FileUtils.FileCallback {
    public final Function1 callback;
    public final CompressFile compressFile;

    public CompressCallback(Function1 function1, CompressFile compressFile) {
        this.callback = function1;
        this.compressFile = compressFile;
    }

    @Override
    public final void onResult(String path, boolean result) {
        this.callback.invoke(result && !(path == null || path.length() == 0) ? new CompressFile(this.compressFile.getResPath(), path) : null);
    }
}
