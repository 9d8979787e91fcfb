/*
 * Keeps decoded bitmaps in a memory cache measured in KB, backed by files in a disk directory, and
 * passes removed mutable bitmaps to a second pool so later decodes can write into them. loadBitmap
 * reads memory, disk or both, and stores disk hits with putBitmap. When the cache is full,
 * putBitmap drops every key the CachePolicy does not retain and grows the limit if that frees too
 * little. Removed entries pass through entryRemoved into ReusePool, keyed by a packed size stamp.
 * reuseBitmap asks ReusePool.findReusable for the closest fit and sets it as the decode target.
 */
package com.prilanor.android.media.bitmap.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.LinkedHashMap;
import java.util.Set;

import app.log2.Logger;
import com.prilanor.android.media.bitmap.BitmapKits;
import shared.core.base.media.bitmap.cache.CachePolicy;
import shared.core.base.media.bitmap.cache.MemoryCache;
import shared.core.base.media.bitmap.cache.ReusableBitmap;
import com.prilanor.android.utils.StringUtils;

public class BitmapCache extends MemoryCache {

    public static final Logger LOGGER = new Logger(BitmapCache.class.getSimpleName());

    /**
     * Receives bitmaps leaving this cache; it gets the same KB limit as this cache in the
     * constructor.
     */
    public final ReusePool reusePool;

    private static final long MAX_SIZE = Runtime.getRuntime().maxMemory() / 8 / 1024;

    public final CachePolicy policy;

    /**
     * Set only inside clear, so entryRemoved keeps the removed bitmaps out of the pool; clear
     * recycles them itself.
     */
    public boolean clearing;

    public File diskCacheDir;

    /**
     * Directory for disk lookups; each key is appended to it as a file name.
     */
    public String diskCachePath;

    public BitmapCache(final File diskCacheDir, @NonNull CachePolicy policy) {
        // The parent limit is in KB to match sizeOf; a policy of 16777216 bytes gives 16384.
        super((int) (policy.getCacheBytes()/1024));
        this.diskCacheDir = diskCacheDir;
        this.policy = policy;
        this.reusePool = new ReusePool(getMaxSize());
        // Resolve the disk cache directory, falling back to the data directory.
        synchronized (this) {
            if (this.diskCacheDir != null) {
                // A directory that fails the usability check is treated as if none were given.
                if (StringUtils.isUsableDir(this.diskCacheDir.getAbsolutePath())) {
                    this.diskCachePath = this.diskCacheDir.getAbsolutePath();
                }
            }
            if (this.diskCachePath == null) {
                this.diskCachePath = Environment.getDataDirectory().getAbsolutePath();
            }
            StringUtils.makeDirs(this.diskCachePath);
        }
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        final String uri = (String) key;
        final Bitmap oldValue1 = (Bitmap) oldValue;
        final Bitmap newValue1 = (Bitmap) newValue;
        if (!clearing) {
            // Locks the pool, the same monitor findReusable holds while it scans.
            synchronized (reusePool) {
                // Before a removed bitmap is dropped, try to make it reusable.
                boolean containsKey;
                if (oldValue1 != null && !oldValue1.isRecycled()) {
                    containsKey = newValue1 != null && !newValue1.isRecycled();
                    if (containsKey || !policy.isRetained(uri)) {
                        ReusePool.addToReusePool(reusePool, oldValue1);
                    }
                }
            }
        }
    }

    @Override
    public int sizeOf(Object key, Object value) {
        return sizeOfKb((Bitmap) value);
    }

    /**
     * Empties the main cache and the pool, then recycles every bitmap that was cached. The
     * snapshot is taken first because trimToSize(-1) removes every entry; with clearing set, those
     * removals skip the pool.
     */
    public void clear() {
        synchronized (this) {
            LinkedHashMap<String, Bitmap> source = (LinkedHashMap<String, Bitmap>) snapshot();
            this.clearing = true;
            this.policy.reset();
            trimToSize(-1);
            // Pool entries with no outstanding use are recycled by ReusePool.entryRemoved as they
            // are removed.
            reusePool.trimToSize(-1);
            for (Bitmap b : source.values()) {
                if (null != b && !b.isRecycled()) {
                    b.recycle();
                }
            }
            this.clearing = false;
        }
    }

    /**
     * Returns the cached bitmap or null; a recycled entry is removed so it is not handed out
     * again.
     */
    public Bitmap getFromMemory(String uri) {
        synchronized (this) {
            Bitmap bitmap = (Bitmap) get(uri);
            if (bitmap == null || bitmap.isRecycled()) {
                remove(uri);
                return null;
            } else {
                return bitmap;
            }
        }
    }

    // type 1: memory only; 2: disk only; 3: memory, then disk.
    public synchronized Bitmap loadBitmap(@NonNull String key, @CacheType int type) {
        if (type == 1) {
            LOGGER.debug("Uri :" + key + "---> Load from memory.");
            return getFromMemory(key);
        } else if (type == 3) {
            Bitmap bitmap = getFromMemory(key);
            if (bitmap != null) {
                LOGGER.debug("Uri :" + key + "---> Load from memory.");
                return bitmap;
            }
            String path = diskCachePath + File.separator + key;
            if (StringUtils.exists(path)) {
                // Then try to load from disk
                LOGGER.debug("Uri :" + key + "---> Attempt loading from disk.");
                bitmap = BitmapFactory.decodeFile(diskCachePath + File.separator + key);
                if (null != bitmap) {
                    LOGGER.debug("Uri :" + key + "---> Loaded from disk.");
                    putBitmap(key, bitmap);
                    return bitmap;
                }
            }
        } else if (type == 2) {
            String path = diskCachePath + File.separator + key;
            if (StringUtils.exists(path)) {
                LOGGER.debug("Uri :" + key + "---> Attempt loading from disk.");
                Bitmap bitmap = BitmapFactory.decodeFile(diskCachePath + File.separator + key);
                if (null != bitmap) {
                    LOGGER.debug("Uri :" + key + "---> Loaded from disk.");
                    putBitmap(key, bitmap);
                    return bitmap;
                }
            }
            return null;
        } else {
            return null;
        }
        // Reached only by type 3 when neither memory nor disk produced a bitmap; it repeats the
        // memory lookup.
        LOGGER.debug("Uri :" + key + "---> Load from memory.");
        return getFromMemory(key);
    }

    /**
     * Rejects a recycled bitmap with IllegalArgumentException, otherwise stores it and returns
     * what put returns for the key.
     */
    public Bitmap putBitmap(@NonNull String uri, @NonNull Bitmap value) {
        synchronized (this) {
            if (value.isRecycled()) {
                throw new IllegalArgumentException("bitmap.isRecycled()--->true");
            } else {
                int currentSize = sizeOfKb(value);
                LOGGER.debug("item: " + currentSize + "(KB); total: " + size() + "(KB); max: " + getMaxSize() + "(KB); reusable: " + reusePool.size());
                // Cache is full: evict every entry the policy does not retain.
                if (size() + currentSize >= getMaxSize()) {
                    Set<String> retains = policy.getRetainedKeys();
                    int supperSize = 0;
                    LinkedHashMap<String, Bitmap> source = (LinkedHashMap<String, Bitmap>) snapshot();
                    for (String key : source.keySet()) {
                        if (!retains.contains(key)) {
                            // Sizes are read before each remove; their sum is the KB this pass
                            // frees.
                            supperSize += sizeOfKb((Bitmap) get(key));
                            // The key is not retained, so entryRemoved sends its live bitmap to
                            // the reuse pool.
                            remove(key);
                        }
                    }
                    // Too little was freed: grow the cache.
                    if (2 * currentSize >= supperSize) {
                        // Example: limit 16384 KB, used 16000 KB, new item 600 KB. If the pass
                        // freed 1000 KB, 1200 >= 1000, so the limit becomes 600*3+16384 = 18184
                        // KB.
                        int newMaxSize = currentSize * 3 + getMaxSize();
                        // A sum that overflowed int turns non-positive and is rejected.
                        if (newMaxSize > 0) {
                            maxSize = newMaxSize;
                            trimToSize(newMaxSize);
                            LOGGER.debug("resize--->" + getMaxSize() + "(KB)");
                        } else {
                            throw new IllegalArgumentException("maxSize <= 0");
                        }
                    }
                    LOGGER.debug("onTriggerClean--->" + supperSize + "(KB)");
                }
                // Replacing a key passes the old bitmap and the new one to entryRemoved, which
                // sends the old one to the pool.
                return (Bitmap) put(uri, value);
            }
        }
    }

    /**
     * Byte size from BitmapKits in whole KB, rounded down but never below 1, so a 500-byte bitmap
     * still counts as 1 KB.
     */
    public int sizeOfKb(Bitmap value) {
        int kb = BitmapKits.getByteSize(value) / 1024;
        return (kb == 0) ? 1: kb;
    }

    @TargetApi(11)
    public synchronized void reuseBitmap(BitmapFactory.Options decodeOpts) {
        Bitmap reusable = ReusePool.findReusable(reusePool, decodeOpts);
        if (null != reusable) {
            LOGGER.debug("解码复用");
            decodeOpts.inMutable = true;
            decodeOpts.inBitmap = reusable;
        }
    }

    /**
     * Pool of ReusableBitmap wrappers keyed by a stamp packed from width, height and hash bits;
     * its limit is in KB like the main cache.
     */
    public static final class ReusePool extends MemoryCache {

        public ReusePool(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(Object key, Object value) {
            int kb = BitmapKits.getByteSize(((ReusableBitmap)value).getBitmap()) / 1024;
            return (kb == 0) ? 1: kb;
        }

        @Override
        public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
            Integer uri = (Integer) key;
            ReusableBitmap oldBitmap = (ReusableBitmap) oldValue;
            ReusableBitmap newBitmap = (ReusableBitmap) newValue;
            if (oldBitmap != null) {
                synchronized (oldBitmap) {
                    boolean b = oldBitmap.useCount > 0;
                    if (!b) {
                        boolean recycled = true;
                        // When isValid is false the bitmap is left alone and recycled=false is
                        // logged.
                        if (oldBitmap.isValid()) {
                            oldBitmap.bitmap.recycle();
                            oldBitmap.bitmap = null;
                        } else {
                            recycled = false;
                        }
                        LOGGER.debug("recycle------->" + recycled);
                    }
                }
            }
        }

        /**
         * Pools a mutable bitmap and returns true; an immutable bitmap cannot serve as a decode
         * target, so it is recycled at once and false is returned.
         */
        public static boolean addToReusePool(ReusePool reusePool, Bitmap live) {
            if (live.isMutable()) {
                ReusableBitmap toReuse = new ReusableBitmap(live);
                // The low 8 hash bits let bitmaps of equal size take different keys; an equal
                // stamp still replaces the earlier entry.
                int size = live.hashCode() & 255;
                int width = toReuse.bitmap.getWidth();
                int height = toReuse.bitmap.getHeight();
                // Width and height fit 12 bits each only up to 4095, so larger bitmaps are not
                // pooled.
                if (width > 4095 || height > 4095 || size > 255) {
                    return false;
                } else {
                    // Width starts at bit 20, height takes bits 8–19 and the hash bits take 0–7. A
                    // 100×50 bitmap with hash bits 7 gives 104857600+12800+7 = 104870407.
                    int stamp = (width << 20) + (height << 8) + (size & 255);
                    reusePool.put(stamp, toReuse);
                    return true;
                }
            } else {
                live.recycle();
                LOGGER.debug("recycle------->true");
                return false;
            }
        }

        /**
         * Picks the pooled bitmap whose allocation equals the needed bytes, or else the one with
         * the smallest surplus; smaller bitmaps are never chosen. The chosen entry leaves the pool
         * and its bitmap is returned, or null when none fits.
         */
        public static Bitmap findReusable(ReusePool reusePool, BitmapFactory.Options options) {
            // Key 0 means no candidate yet; diff -1 means no surplus recorded.
            int key = 0;
            int diff = -1;
            synchronized (reusePool) {
                LinkedHashMap<Integer, ReusableBitmap> reusableList = (LinkedHashMap<Integer, ReusableBitmap>) reusePool.snapshot();
                Set<Integer> keys = reusableList.keySet();
                for (Integer reuseCode : keys) {
                    ReusableBitmap reuseBitmap = reusableList.get(reuseCode);
                    if (reuseBitmap != null && reuseBitmap.isValid() && reuseBitmap.getBitmap().isMutable()) {
                        Bitmap bitmap = reuseBitmap.getBitmap();
                        int width = options.outWidth / options.inSampleSize;
                        int height = options.outHeight / options.inSampleSize;
                        // Needed bytes after subsampling: outWidth 2000, outHeight 1000,
                        // inSampleSize 2 and 4 bytes per pixel give 1000*500*4 = 2000000.
                        int fix = width * height * BitmapKits.bytesPerPixel(options.inPreferredConfig);
                        int delta = bitmap.getAllocationByteCount() - fix;
                        // An exact fit ends the scan early.
                        if (delta == 0) {
                            key = reuseCode;
                            break;
                        }
                        if (delta > 0 && (key == 0 || diff < 0 || diff > delta)) {
                            key = reuseCode;
                            diff = delta;
                        }
                    }
                }
                ReusableBitmap bitmap = reusableList.get(key);
                if (bitmap != null) {
                    synchronized (bitmap) {
                        // Raised before remove so the pool's entryRemoved does not recycle the
                        // bitmap being handed out.
                        bitmap.useCount++;
                    }
                    reusePool.remove(key);
                    return bitmap.getBitmap();
                }
            }
            return null;
        }
    }

    /**
     * Source-only marker for the int load mode passed to loadBitmap; it does not restrict the
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    public @interface CacheType {}
}
