/*
 * File workspace rooted at the app's internal cache directory, not readable by other apps. It
 * declares three folders: image and http count as cache folders, temp as the temp folder.
 * isPrivate reports the workspace as private.
 */
package lib.base.kit.module.file;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

import app.file.util.FileWorkspace;

/** The app's cache workspace: folders under the cache directory, all of them cleanable. */
public class CacheFileProvider extends FileWorkspace {

    public static final String DIR_IMAGE = "image";
    public static final String DIR_HTTP = "http";
    public static final String DIR_TEMP = "temp";

    public CacheFileProvider(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean isPrivate() {
        return true;
    }

    @Override
    public File getRoot() {
        return mContext.getCacheDir();
    }

    @Override
    public String[] getRelativeDirs() {
        // All three folders; the cache and temp lists below split them with no overlap.
        return new String[]{DIR_IMAGE, DIR_HTTP, DIR_TEMP};
    }

    @Override
    public String[] getRelativeCacheDirs() {
        return new String[]{DIR_IMAGE, DIR_HTTP};
    }

    @Override
    public String[] getRelativeTempDirs() {
        return new String[]{DIR_TEMP};
    }
}
