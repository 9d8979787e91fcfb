/*
 * Wipes WebView data and several app caches, then posts onDone to the given handler. It deletes
 * the app_webview* directories and the webview* children of the cache directory, the two WebView
 * databases, cookies and web storage, and the webcache and webviewCache directories. It then
 * cleans the app file provider, media and sticker caches, empties three tables in the legacy
 * database, and removes the whole cache directory. Only the directory scan and the cookie block
 * are wrapped in try/catch, so an exception from any later step leaves run early and onDone is not
 * posted.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.file.AppFileProvider;

import app.file.util.FileUtils;
import app.elrinor.db.DatabaseHolder;

import java.io.File;

public final class CacheClearTask implements Runnable {

    public final Context context;
    public final Handler handler;
    public final Runnable onDone;

    public CacheClearTask(Context context, Handler handler, Runnable onDone) {
        this.context = context;
        this.handler = handler;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        Context context = this.context;
        Handler handler = this.handler;
        Runnable onDone = this.onDone;

        long cacheSize = 0;

        try {
            File rootCacheDir = context.getCacheDir();
            File appFileDir = rootCacheDir.getParentFile();
            // The parent of the cache directory holds the app's private subdirectories. If
            // listFiles returns null the loop throws, and the catch then also skips the log and
            // both database deletions.
            for (File dir : appFileDir.listFiles()) {
                if (!dir.exists() || !dir.isDirectory()) continue;
                if (dir.getName().startsWith("app_webview")) {
                    cacheSize += FileUtils.deleteRecursively(dir);
                } else if (dir.getName().equals("cache")) {
                    for (File dirChild : dir.listFiles()) {
                        if (dirChild.isDirectory() && dirChild.getName().startsWith("webview")) {
                            cacheSize += FileUtils.deleteRecursively(dirChild);
                        }
                    }
                }
            }

            // cacheSize only sums what deleteRecursively returned for the WebView directories
            // above; the deletions that follow are not counted.
            CacheRegistry.logger.log(LoggerLevel.ERROR, "clear webview cache: " + cacheSize + "bytes");
            context.deleteDatabase("webview.db");//清除WebView的表单数据
            context.deleteDatabase("webviewCache.db");//清除WebView的缓存数据
        } catch (Exception e) {
            e.printStackTrace();
        }

        //清除Cookie
        try {
            // CookieSyncManager is created before CookieManager.getInstance, as older Android
            // releases require. flush then writes the cleared cookie store to storage.
            CookieSyncManager.createInstance(context.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
            //清除WebStorage
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        File appDir = new File(context.getFilesDir().getAbsolutePath() + "/webcache");
        FileUtils.deleteRecursively(new File(context.getCacheDir().getAbsolutePath() + "/webviewCache"));
        FileUtils.deleteRecursively(appDir);

        //清理内建缓存
        AppFileProvider.instance().clean(true);
        //清理媒体缓存
        CacheRegistry.mediaApi.cleanCache();
        //清理编辑自定义贴纸缓存
        CacheRegistry.editingApi.clearCustomStickerCache();
        //清理数据缓存
        SQLiteDatabase db = DatabaseHolder.getInstance().legacyDb.getWritableDatabase();
        db.execSQL("delete from downloadTopic", new Object[0]);
        db.execSQL("delete from downloadH5Topic", new Object[0]);

        // Fetches the writable database again from the same holder. Each DELETE runs on its own
        // with no surrounding transaction, so one table can be emptied even if a later statement
        // fails.
        db = DatabaseHolder.getInstance().legacyDb.getWritableDatabase();
        db.execSQL("delete from jsonObject", new Object[0]);

        //清理缓存目录
        File parentCache = context.getCacheDir().getParentFile();
        // parentCache is the same directory scanned above, so this removes the cache directory
        // whose webview children were already deleted, together with everything else in it.
        FileUtils.deleteRecursively(new File(parentCache, "cache"));

        // onDone runs on the handler's thread, not on the thread that executes run.
        handler.post(onDone);
    }
}
