/*
 * Downloads, unzips and caches font files as Typeface objects in two static maps, one keyed by
 * file path and one by font name. Both maps are seeded with the platform defaults. fetchFontList
 * gets the server list and starts loadFont for each entry. download enqueues a zip, named by a
 * hash of the font name, into the font directory. loadFont only works once that download is
 * complete: it unzips next to the zip, finds a font file, and builds the Typeface on a pool thread
 * through saveCache. isCached answers from the name map only.
 */
package font.loader;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import h.d.a.zip.UnzipCallback;
import h.d.a.zip.ZipUtils;
import download.listener.ForwardingListener;
import download.listener.TaskListener;
import app.download.DownloadManager;
import app.file.util.FileUtils;
import font.http.FontHttpClient;
import app.hash.HashUtils;
import app.log2.Logger;
import app.http.core.CacheConfig;
import app.player.task.ThreadPools;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.module.file.AppFileProvider;

import selnelio.medialib.module.meta.TypefaceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 字体下载管理
 */
public final class FontManager {

    public static final Logger logger = new Logger(FontManager.class.getSimpleName(), null);

    // 按字体文件路径缓存
    public static final Map<String, Typeface> typefaceByPath = new HashMap<>();
    /**
     * Lookup for isCached. An entry is added only when Typeface creation succeeds, so a failed
     * load leaves the name uncached and a later loadFont tries again.
     */
    public static final Map<String, Typeface> typefaceByName = new HashMap<>();

    @AutoWired
    public static transient FontAPI fontApi = FontService.INSTANCE;

    static {
        typefaceByPath.put("DEFAULT", Typeface.DEFAULT);
        typefaceByPath.put("DEFAULT_BOLD", Typeface.DEFAULT_BOLD);
        // The service's system font names map to the built-in faces, so isCached reports them as
        // ready and nothing is downloaded for them.
        typefaceByName.put(fontApi.getSystemFontName(), Typeface.DEFAULT);
        typefaceByName.put(fontApi.getSystemBoldFontName(), Typeface.DEFAULT_BOLD);
    }

    /* 下载、缓存、排队、回调 */
    public static void download(@NonNull Context context, @NonNull TypefaceInfo typeface, @Nullable TaskListener listener, @Nullable Handler handler) {
        final String fontDirectory = fontDirectory();
        final String fontZipName = zipName(typeface.fontName);

        DownloadManager manager = new DownloadManager(context, handler);
        // The final typeface argument is the task tag; listeners read it back through
        // CacheState.getTag(). Each forwarded event calls super before the optional listener.
        manager.enqueueTask(fontDirectory, fontZipName, new ForwardingListener() {

            @Override
            public void onStart(@NonNull CacheState cache) {
                super.onStart(cache);
                if (null != listener) {
                    listener.onStart(cache);
                }
            }

            @Override
            public void onTransfer(@NonNull CacheState cache) {
                super.onTransfer(cache);
                if (null != listener) {
                    listener.onTransfer(cache);
                }
            }

            @Override
            public void onEnd(@NonNull CacheState cache) {
                super.onEnd(cache);
                if (null != listener) {
                    listener.onEnd(cache);
                }
            }
        }, typeface.fontDownloadUrl, false, typeface);
    }

    /**
     * 下载好后，加载字体并做缓存
     */
    public static void loadFont(@NonNull Context context, @NonNull TypefaceInfo typeface, @NonNull ValueCallback<TypefaceInfo> callback) {
        if (isCached(typeface.fontName)) {
            callback.onComplete(typeface);
            return;
        }

        // A missing or incomplete download task ends the load early and still calls the callback;
        // callers tell success apart with isCached.
        DownloadManager manager = DownloadManager.create(context);
        CacheState task = manager.getStateByName(fontDirectory(), zipName(typeface.fontName), typeface.fontDownloadUrl);
        if (null == task || !task.isComplete()) {
            callback.onComplete(typeface);
            return;
        }

        // Unzipping goes into a sibling directory named after this zip path plus ".font", and
        // findFontFile looks there.
        typeface.fontLocalZip = task.getFullAbsolutePath();

        // 已解压过
        if (ZipUtils.isUnzipped(task.getFullAbsolutePath(), new File(typeface.fontLocalZip + ".font").getAbsolutePath(), null)) {
            // The zip was unzipped before, so the font is looked up and cached without unzipping
            // again.
            String fontKey = findFontFile(typeface, ".ttf", ".otf", ".ttc", "tcf");
            if (FileUtils.pathExists(fontKey)) {
                ThreadPools.execute2(new TypefaceCacheRunner(typeface, fontKey, callback));
            } else {
                callback.onComplete(typeface);
            }
            return;
        }

        // Each path below calls the callback with the same TypefaceInfo, whether or not a Typeface
        // was cached.
        ZipUtils.unzipAsync(task.getFullAbsolutePath(), new File(typeface.fontLocalZip + ".font").getAbsolutePath(), null, new UnzipCallback() {
            @Override
            public void onFinished(String srcZipPath, boolean isOK, String message) {
                if (!isOK) {
                    logger.log(LoggerLevel.ERROR, message);
                    callback.onComplete(typeface);
                } else {
                    String fontKey = findFontFile(typeface, ".ttf", ".otf", ".ttc", "tcf");
                    if (FileUtils.pathExists(fontKey)) {
                        ThreadPools.execute2(new TypefaceCacheTask(typeface, fontKey, callback));
                    } else {
                        callback.onComplete(typeface);
                    }
                }
            }
        });
    }

    /**
     * The response is cached for one minute. A null or empty type is sent as "topic". Every listed
     * font gets a background loadFont, with its result ignored, before the list is returned.
     */
    public static void fetchFontList(@NonNull Context context, @Nullable Handler handler, String type, @NonNull ValueCallback<List<TypefaceInfo>> callback) {
        FontHttpClient client = new FontHttpClient(context, handler);
        HttpClientBase.ArrayCallback<TypefaceInfo> serverCallback = new HttpClientBase.ArrayCallback<TypefaceInfo>() {
            @Override
            public void onSuccess(@NonNull List<TypefaceInfo> list, @Nullable String extra) {
                for (TypefaceInfo info : list) {
                    loadFont(context, info, NoopTypefaceCallback.INSTANCE);
                }
                callback.onComplete(list);
            }

            @Override
            public boolean onError(ClientError error) {
                // Errors show up as an empty list, which FontBatchLoadCallback passes on as is.
                callback.onComplete(new ArrayList<>());
                return true;
            }
        };
        client.engine.get(
                CacheConfig.customExpired(1, TimeUnit.MINUTES),
                client.generateAPIUrl("fonts/all"),
                KeyValuePair.convert2Map(new KeyValuePair<>("type", TextUtils.isEmpty(type) ? "topic" : type)),
                serverCallback);
    }

    /**
     * Returns the path of the first file in assets/fonts whose name ends with any given suffix,
     * checked in the order the suffixes are given, or "" when the directory is absent, unreadable
     * or has no match. Which file wins among several matches depends on listFiles order.
     */
    public static String findFontFile(TypefaceInfo typeface, String... suffixs) {
        if (!FileUtils.pathExists(typeface.fontLocalZip + ".font" + "/assets/fonts")) return "";

        File fontDirectory = new File(typeface.fontLocalZip + ".font" + "/assets/fonts");
        File[] files = fontDirectory.listFiles();
        if (null == files) return "";

        for (File file : files) {
            for (String suffix : suffixs) {
                if (file.getName().endsWith(suffix)) {
                    return file.getAbsolutePath();
                }
            }
        }

        return "";
    }

    public static String fontDirectory() {
        return AppFileProvider.get("font");
    }

    public static String zipName(@NonNull String typefaceName) {
        // The same name always gives the same zip name, so download, loadFont and isDownloaded
        // find the same task.
        return HashUtils.hash(typefaceName.getBytes(), false) + ".zip";
    }

    public static boolean isCached(@NonNull String name) {
        return typefaceByName.containsKey(name);
    }

    /**
     * Reports whether the zip download is complete, apart from whether the Typeface is cached.
     */
    public static boolean isDownloaded(@NonNull Context context, @NonNull TypefaceInfo typeface) {
        final String fontDirectory = fontDirectory();
        final String fontZipName = zipName(typeface.fontName);

        DownloadManager manager = DownloadManager.create(context);
        CacheState task = manager.getStateByName(fontDirectory, fontZipName, typeface.fontDownloadUrl);
        return null != task && task.isComplete();
    }

    public static void saveCache(@NonNull String name, @NonNull String fontKey, @Nullable Typeface typeface) {
        Typeface tf = null;
        logger.log(LoggerLevel.ERROR, "saveCache: " + name + "(" + fontKey + ", " + null + ")");
        // Exceptions from reading the file are swallowed, and a null result leaves both maps
        // unchanged.
        try {
            tf = Typeface.createFromFile(fontKey);
        } catch (Exception ignore) {
        }

        if (null != tf) {
            typefaceByPath.put(fontKey, tf);
            typefaceByName.put(name, tf);
        }
    }
}
