/*
 * Hashes the installed APK file at the application's package code path. When the result is
 * non-empty, it posts an ApkHashSaveTask to the main handler, so storing happens on that handler's
 * thread.
 */
package app.bridedex;

import android.content.Context;
import android.text.TextUtils;

import com.prilanor.android.module.http.base.LocalHttpClientBase;

import app.handler.AppIntents;
import app.hash.HashUtils;
import app.log2.Logger;

import java.io.File;

public final class ApkHashTask implements Runnable {
    /**
     * Shared instance; run keeps no per-call fields, so the same object can be run repeatedly.
     */
    public static final ApkHashTask INSTANCE = new ApkHashTask();
    
    @Override
    public final void run() {
        String hash = "";
        Context context = LocalHttpClientBase.application;
        Logger logger = AppIntents.log;

        // Hash the installed APK; on failure the hash stays empty and nothing is stored
        try {
            hash = HashUtils.hashFile(new File(context.getPackageCodePath()), false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty hash means hashing failed or produced nothing, and no save is posted.
        if (!TextUtils.isEmpty(hash)) {
            LocalHttpClientBase.mainHandler.post(new ApkHashSaveTask(hash));
        }
    }
}
