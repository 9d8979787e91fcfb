/*
 * Keeps watermark image paths in static fields. fetchWatermark2 downloads the normal and AI
 * watermark URLs from the config into the watermark cache and records each completed file's path.
 * loadWatermark decodes the chosen path; failing that, it tries an en or zh file from
 * MediaFileManager, then returns a blank 60x60 bitmap. The downloaded image is used only after a
 * fetch has stored its path. hasFreeSpace compares the cache root's free bytes with a megabyte
 * count.
 */
package app.media2;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.FontAPI;

import selnelio.medialib.controller.MediaConfig;

import app.cache.MediaFileManager;
import app.download.DownloadManager;
import app.file.util.FileUtils;
import app.image.BitmapUtils;
import app.log2.Logger;
import app.util.AppUtils;

import download.listener.ForwardingListener;

import java.io.File;

public final class WatermarkManager {

    public static Application application;

    /**
     * Set by the download listener, and null until a matching download completes.
     */
    public static String watermarkPath, aiWatermarkPath;

    @AutoWired
    public static transient FontAPI fontApi = FontService.INSTANCE;

    public static final Logger LOGGER = new Logger(WatermarkManager.class.getSimpleName(), null);

    /**
     * 获取水印图片
     */
    public static void fetchWatermark2(Context context, @NonNull final MediaConfig config, final Runnable callback) {

        LOGGER.log(LoggerLevel.ERROR, "fetchWatermark()");

        final String watermarkUrl = config.getWatermarkUrl();
        final String aiWatermarkUrl = config.getAiWatermarkUrl();

        // With neither URL set, nothing is downloaded and the callback runs at once.
        if (TextUtils.isEmpty(watermarkUrl) && TextUtils.isEmpty(aiWatermarkUrl)) {
            if (callback != null) {
                callback.run();
            }

            return;
        }

        DownloadManager.create(context).enqueueAllDefault(MediaFileManager.get("watermark"), new ForwardingListener() {
            @Override
            public void onEnd(@NonNull CacheState state) {
                super.onEnd(state);
                if (state.isComplete()) {
                    // The finished URL is compared with both configured URLs, so a download
                    // matching both sets both paths.
                    if (state.getUrl().equals(watermarkUrl)) {
                        LOGGER.log(LoggerLevel.ERROR, "获取普通水印地址--->" + state.getUrl());
                        watermarkPath = state.getFullAbsolutePath();
                    }
                    if (state.getUrl().equals(aiWatermarkUrl)) {
                        LOGGER.log(LoggerLevel.ERROR, "获取AI水印地址--->" + state.getUrl());
                        aiWatermarkPath = state.getFullAbsolutePath();
                    }
                }
                // Runs whether or not the download completed, and failed downloads leave the paths
                // unchanged.
                if (callback != null) {
                    callback.run();
                }
            }
        }, watermarkUrl, aiWatermarkUrl);
    }

    /**
     * 加载水印
     */
    @NonNull
    public static Bitmap loadWatermark(boolean useNeedle) {
        final String watermark;
        // useNeedle true selects the AI watermark path.
        if (useNeedle) {
            watermark = aiWatermarkPath;
        } else {
            watermark = watermarkPath;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(watermark);
        // A missing or undecodable file falls through to the next source.
        if (BitmapUtils.allValid(bitmap)) {
            return bitmap;
        }

        // AppUtils.isConfigTrue selects the en variant, otherwise zh.
        String path = MediaFileManager.get("watermark", AppUtils.isConfigTrue() ? "en" : "zh");
        bitmap = BitmapFactory.decodeFile(path);
        if (BitmapUtils.allValid(bitmap)) {
            return bitmap;
        }

        // The last resort is a blank 60x60 ARGB_8888 bitmap, so callers get a Bitmap in every
        // case.
        return Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
    }

    public static boolean hasFreeSpace(int space) {
        final File file = MediaFileManager.getInstance().getRoot();
        final String path = file.getAbsolutePath();
        boolean isExists = FileUtils.pathExists(path);
        // space is in megabytes of 1048576 bytes, widened to long before multiplying. For example,
        // 100 requires more than 104857600 free bytes. A missing root returns false.
        return isExists ? (new File(path)).getFreeSpace() > (long) space * 1048576 : isExists;
    }
}
