/*
 * A singleton task that empties every table of the upload database instance. Any Exception thrown
 * while getting or clearing it is swallowed, so the caller never learns whether the clear worked.
 */
package app.upload;

import com.prilanor.android.module.upload.data.UploadDataBase;

import java.util.Objects;

public final class ClearUploadDataTask implements Runnable {
    public static final ClearUploadDataTask INSTANCE = new ClearUploadDataTask();

    @Override
    public final void run() {
        try {
            Objects.requireNonNull(UploadDataBase.Companion);
            UploadDataBase.Companion.getInstance().clearAllTables();
        } catch (Exception ignored) {
        }
    }
}
