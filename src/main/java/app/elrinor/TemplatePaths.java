package app.elrinor;

import androidx.annotation.NonNull;

import com.prilanor.android.module.file.AppFileProvider;

import app.hash.HashUtils;

/**
 * File names come from a digest of the key, so one key always maps to the same zip and folder
 * under elriNor.
 */
public final class TemplatePaths {

    public static synchronized String getZipPath(@NonNull String key) {
        return AppFileProvider.get("elriNor", HashUtils.digest(key.getBytes(), false) + ".zip");
    }

    public static synchronized String getTemplatePath(@NonNull String key) {
        return AppFileProvider.get("elriNor", HashUtils.digest(key.getBytes(), false));
    }

}
