/*
 * Loads, caches and saves template head images. getHeadBitmap tries PlaceholderBitmapCache first
 * and otherwise decodes the head's file and caches it. loadHeads and saveHeads read and write head
 * lists as one serialized file from MediaFileManager. loadHeads returns a new list instead of
 * filling the static heads list that saveHeads writes.
 */
package app.forward;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.module.tpl.TplHead;

import app.cache.MediaFileManager;
import app.file.util.FileUtils;
import app.image.cache.BitmapCache;
import app.log2.Logger;
import app.media.forward.PlaceholderBitmapCache;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TplHeadCache {

    public static final Logger LOG = new Logger(TplHeadCache.class.getSimpleName(), null);

    public static final ArrayList<TplHead> heads = new ArrayList<>(6);

    public static Bitmap getHeadBitmap(@NonNull TplHead head, boolean thumbnail) {
        Bitmap target = null;
        // Thumbnail and full-size images get separate keys: uri "/x/a.png" gives
        // "/x/a.pnghead_thumbnail" or "/x/a.pnghead".
        String thumbname = head.getUri() + "head" +
                (thumbnail ? "_thumbnail" : "");
        BitmapCache cache = PlaceholderBitmapCache.getCache();
        // Only the lookup holds the cache's lock; decoding and storing below run outside it.
        synchronized (cache) {
            target = cache.loadBitmap(
                    thumbname, 3, true);
        }

        if (target == null) {
            if (FileUtils.pathExists(head.getUri())) {
                // Decodes at 150 for thumbnails and 480 otherwise; if the file is missing, the
                // result stays null.
                target = app.image.BitmapUtils.loadBitmapResized(
                        head.getUri(), thumbnail ? 150 : 480, false,
                        PlaceholderBitmapCache.getCache());
                if (null != target) {
                    PlaceholderBitmapCache.getCache().putBitmap(thumbname, target);
                }
            }
        }

        return target;
    }

    public static List<TplHead> loadHeads() {
        List<TplHead> targets = null;

        synchronized (TplHeadCache.class) {
            try {
                // The file is read under the class lock; if it is missing, this is logged and the
                // method returns null.
                targets = SerializeKits.readObject(new FileInputStream(
                        MediaFileManager.get("tplHead", "data")), ArrayList.class);
            } catch (FileNotFoundException e) {
                LOG.log(LoggerLevel.ERROR, "无可用头像");
            }
        }

        if (null != targets) {
            Iterator<TplHead> iterable = targets.iterator();
            while (iterable.hasNext()) {
                TplHead head = iterable.next();
                // Heads whose files are gone are removed through the iterator, which allows
                // removal during the loop.
                if (!FileUtils.pathExists(head.getUri())) {
                    iterable.remove();
                }
            }
        }
        return targets;
    }

    public static boolean saveHeads() {
        try {
            // Returns storeObject's result, or false when the file cannot be opened.
            return SerializeKits.storeObject(new FileOutputStream(
                    MediaFileManager.get("tplHead", "data")), heads);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
