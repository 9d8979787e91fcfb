/*
 * Receives the file a load produced, which may be null.
 */
package app.glide.target;

import androidx.annotation.Nullable;

import java.io.File;

public abstract class FileResultCallback {
    public abstract void onFileReady(@Nullable File image);
}
