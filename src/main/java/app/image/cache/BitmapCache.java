/*
 * Two-level bitmap cache: a memory cache keyed by bitmap id and measured in KB, backed by a disk
 * directory where loadBitmap decodes the file named by the id. A bitmap leaving the main cache
 * passes through entryRemoved into memoryPool, a pool of mutable bitmaps keyed by size. This is
 * skipped while clearAll runs, or when the id is pinned and nothing replaces it. applyReusable
 * takes the pooled bitmap that fits a pending decode most tightly and sets it as inBitmap.
 * PooledBitmap.refCount keeps a handed-out bitmap from being recycled, and BitmapCachePolicy
 * supplies the budget and the pinned and protected ids.
 */
package app.image.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;

import app.image.BitmapUtils;
import app.file.util.FileUtils;
import app.log2.Logger;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BitmapCache extends SizedCache{

// STATIC ================================================================================================>

    public final static Logger LOG = new Logger(BitmapCache.class.getSimpleName(), null);

    /**
     * Values for loadBitmap's dataFrom. Because they are private, outside callers pass the raw
     * numbers 1, 2 or 3.
     */
    private static final int FROM_MEMORY = 1;
    private static final int FROM_DISK = 2;
    private static final int FROM_MEMORY_OR_DISK = 3;

    static {
        long maxSize = Runtime.getRuntime().maxMemory() / 8 / 1024;
    }

    /**
     * Pool of mutable bitmaps whose pixel memory can be decoded into again. Sizes are counted in
     * KB like the main cache, with a floor of 1.
     */
    public final static class ReusableCache extends SizedCache{

        public ReusableCache(int size) {
            super(size);
        }

        @Override
        public int sizeOf(Object k, Object v) {
            Integer layoutKey = (Integer) k;
            int size = BitmapUtils.getAllocationSize(((PooledBitmap) v).getBitmap())/1024;
            if(size == 0){
                size = 1;
            }
            return size;
        }

        @Override
        public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
            Integer layoutKey = (Integer) key;
            PooledBitmap oldPooled = (PooledBitmap) oldValue;
            PooledBitmap newPooled = (PooledBitmap) newValue;
            if(oldPooled != null){
                boolean referenced;
                synchronized (oldPooled) {
                    referenced = oldPooled.refCount > 0;
                }
                if(!referenced){
                    boolean recycled = true;
                    synchronized (oldPooled) {
                        if (oldPooled.isUsable()) {
                            oldPooled.bitmap.recycle();
                            oldPooled.bitmap = null;
                        } else {
                            recycled = false;
                        }
                    }
                    LOG.debug("recycle------->"+recycled);
                }
            }
        }

        /**
         * Immutable bitmaps cannot serve as inBitmap, so they are recycled instead of pooled.
         */
        public static boolean addReusable(ReusableCache pool, Bitmap bitmap) {
            boolean result = false;
            if(bitmap.isMutable()){
                PooledBitmap pooledBitmap = new PooledBitmap(bitmap);
                int paletteSize = bitmap.hashCode()&0xFF;
                int width = pooledBitmap.getBitmap().getWidth();
                int height = pooledBitmap.getBitmap().getHeight();
                // Bitmaps wider or taller than 4095 do not fit the 12-bit key fields. Such a
                // bitmap is neither pooled nor recycled, and the method returns false.
                if (width > 0xFFF || height > 0xFFF || paletteSize > 0xFF) {
                    return result;
                }
                // The key puts width in bits 20 and up, height in bits 8 to 19 and the low byte of
                // hashCode in bits 0 to 7. Example: a 100x50 bitmap with hash low byte 42 gives
                // (100<<20)|(50<<8)|42 = 104870442.
                int key = paletteSize | (width << 20 | height << 8);
                pool.put(key, pooledBitmap);
                result = true;
            }else{
                bitmap.recycle();
                LOG.debug("recycle------->true");
            }
            return result;
        }

        /**
         * Returns the usable mutable bitmap whose allocation exceeds the needed bytes by the
         * least, stopping early at an exact fit. It returns null when none is big enough, and
         * inSampleSize must be at least 1. Example: 400x300 at inSampleSize 2 with 4 bytes per
         * pixel needs 200*150*4 = 120000 bytes, so a 122880-byte bitmap leaves 2880 spare and
         * beats larger ones.
         */
        public static Bitmap takeReusable(ReusableCache pool, BitmapFactory.Options options) {
            synchronized (pool) {
                LinkedHashMap<Integer, PooledBitmap> snapshot = (LinkedHashMap<Integer, PooledBitmap>) pool.snapshot();
                int key = 0;
                int minSpace = -1;
                for(Integer layoutKey : snapshot.keySet()){
                    PooledBitmap pooledBitmap = snapshot.get(layoutKey);
                    if(pooledBitmap == null || !pooledBitmap.isUsable() || !pooledBitmap.getBitmap().isMutable()) continue;
                    Bitmap bitmap = pooledBitmap.getBitmap();
                    int bytesPerPixel = BitmapUtils.bytesPerPixel(options.inPreferredConfig);
                    int requiredByteCount = (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize)*bytesPerPixel;
                    int residualSpace = bitmap.getAllocationByteCount() - requiredByteCount;
                    if(residualSpace == 0){
                        key = layoutKey;
                        break;
                    }
                    else if(residualSpace > 0 ){
                        if(key == 0 ||  minSpace < 0 || minSpace > residualSpace){
                            minSpace = residualSpace;
                            key = layoutKey;
                        }
                    }
                }
                PooledBitmap reusable = snapshot.get(key);
                Bitmap bitmap = null;
                if(reusable != null){
                    // 标记为已引用，移出复用池时不会被回收
                    synchronized (reusable) {
                        reusable.refCount++;
                    }
                    pool.remove(key);
                    bitmap = reusable.getBitmap();
                }
                return bitmap;
            }
        }
    }

// FIELD ================================================================================================>

    public boolean clearing;

    @NonNull
    public final BitmapCachePolicy policy;

    /**
     * The pool uses the main cache's KB limit, so it can hold as much bitmap memory again as the
     * cache itself.
     */
    public final ReusableCache memoryPool;

    /**
     * 如果diskCacheDir == null或其目录创建失败，diskPath为系统数据目录；
     * 否则使用diskCacheDir目录
     */
    public File diskCacheDir;

    public String diskPath;

// CONSTRUCTOR ================================================================================================>
    /**
     * @param diskCacheDir 磁盘缓存目录
     */
    public BitmapCache(File diskCacheDir, @NonNull  BitmapCachePolicy policy) {
        // The policy budget is in bytes while the cache counts KB, so a quarter of a 256 MB heap
        // becomes 65536.
        super((int) (policy.getMaxSize()/1024));
        this.diskCacheDir = diskCacheDir;
        this.policy = policy;
        memoryPool = new ReusableCache((int) (getMaxSize()));
        // 尝试创建磁盘缓存目录
        synchronized (this){
            if(diskCacheDir != null){
                if(FileUtils.createDirectories(diskCacheDir.getAbsolutePath())){
                    this.diskPath = this.diskCacheDir.getAbsolutePath();
                }
            }
            if(this.diskPath == null){
                this.diskPath = Environment.getDataDirectory().getAbsolutePath();
            }
            FileUtils.createNoMediaFiles(diskPath);
        }
    }

// METHOD ================================================================================================>

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Recycled bitmaps are dropped. A live bitmap moves to the pool when a live replacement
        // arrives or its id is not pinned, so a pinned id removed outright keeps its bitmap out of
        // the pool.
        String bid = (String) key;
        Bitmap oldBitmap = (Bitmap) oldValue;
        Bitmap newBitmap = (Bitmap) newValue;
        if(!clearing){
            synchronized (memoryPool) {
                if(oldBitmap != null && !oldBitmap.isRecycled() && (newBitmap != null && !newBitmap.isRecycled() || !policy.isPinned(bid))){
                    ReusableCache.addReusable(memoryPool,oldBitmap);
                }
            }
        }
    }

    @Override
    public int sizeOf(Object k, Object v) {
        String bid = (String) k;
        return sizeInKb((Bitmap) v);
    }

    /**
     * The snapshot is taken before trimming so the removed bitmaps can still be recycled
     * afterward. clearing stays true across both trims, so entryRemoved pools nothing that is
     * about to be recycled.
     */
    public synchronized void clearAll(){
        Map<String, Bitmap> snapshot = snapshot();
        clearing = true;
        policy.trimAll();
        trimToSize(-1);
        memoryPool.trimToSize(-1);
        for (Bitmap bitmap : snapshot.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        clearing = false;
    }

    /**
     * A recycled entry is removed on sight, so it stops counting toward the size and the caller
     * gets null.
     */
    public Bitmap getCached(String bid) {
        Bitmap cached;
        synchronized (this) {
            cached = (Bitmap) get(bid);
            if (cached != null && !cached.isRecycled()) {
            } else {
                synchronized (this) {
                    remove(bid);
                }
                cached = null;
            }
        }
        return cached;
    }

    /**
     * Memory-or-disk tries memory first, then decodes diskPath/bitmapId and caches it through
     * putBitmap. On a disk miss it falls through and checks memory again. Disk-only returns null
     * on a miss, memory-only goes straight to the final lookup, and any other value returns null.
     */
    public synchronized Bitmap loadBitmap(@NonNull String bitmapId, int dataFrom, boolean debugEnable) {
        Bitmap bitmap = null;
        switch (dataFrom){
            case FROM_MEMORY_OR_DISK:
                bitmap = getCached(bitmapId);
                if(bitmap != null) {
                    if (debugEnable) {
                        LOG.debug("Uri :" + bitmapId + "---> Load from memory.");
                    }
                }else if (FileUtils.pathExists(diskPath + File.separator + bitmapId)) {
                    if (debugEnable) {
                        LOG.debug("Uri :" + bitmapId + "---> Attempt loading from disk.");
                    }
                    bitmap = BitmapFactory.decodeFile(diskPath + File.separator + bitmapId);
                    if(bitmap != null) {
                        if (debugEnable) {
                            LOG.debug("Uri :" + bitmapId + "---> Loaded from disk.");
                        }
                        putBitmap(bitmapId,bitmap);
                        return bitmap;
                    }
                }
                break;
            case FROM_DISK:
                if (FileUtils.pathExists(diskPath + File.separator + bitmapId)) {
                    if (debugEnable) {
                        LOG.debug("Uri :" + bitmapId + "---> Attempt loading from disk.");
                    }
                    bitmap = BitmapFactory.decodeFile(diskPath + File.separator + bitmapId);
                    if(bitmap != null) {
                        if (debugEnable) {
                            LOG.debug("Uri :" + bitmapId + "---> Loaded from disk.");
                        }
                        putBitmap(bitmapId,bitmap);
                        return bitmap;
                    }
                }
                return null;
            case FROM_MEMORY:
                break;
            default:
                return null;
        }
        if(bitmap == null){
            if (debugEnable) {
                LOG.debug("Uri :" + bitmapId + "---> Load from memory.");
            }
            bitmap = getCached(bitmapId);
        }
        return bitmap;
    }

    public Bitmap putBitmap(@NonNull String bid, @NonNull Bitmap bitmap) {
        synchronized (this) {
            if(bitmap.isRecycled()){
                throw new IllegalArgumentException("bitmap.isRecycled()--->true");
            }
            int bitmapKbSize = sizeInKb(bitmap);
            LOG.debug("item: "+bitmapKbSize+"(KB); total: "+size()+"(KB); max: "+getMaxSize()+"(KB); reusable: "+memoryPool.size());
            // 超过总缓存
            if(size() + bitmapKbSize >= getMaxSize()){
                // 清理缓存
                int total = 0;
                // Reaching the limit evicts every entry outside the protected set and sums the
                // freed KB. These removals flow through entryRemoved into the pool.
                Set<String> safeKeys = policy.getProtectedKeys();
                for(String k : ((Map<String, Bitmap>) snapshot()).keySet()){
                    if(!safeKeys.contains(k)){
                        int size = sizeInKb((Bitmap) get(k));
                        total += size;
                        remove(k);
                    }
                }

                // 动态调整
                if(2*bitmapKbSize >= total){
                    // If the freed total was at most twice the new bitmap, the limit grows by
                    // three times the bitmap. Example: with a 1000 KB limit, 950 KB used, an 80 KB
                    // bitmap and 100 KB freed, 160 >= 100, so the limit becomes 1240. A result of
                    // zero or less means the int overflowed, and it is rejected.
                    int newMaxSize = getMaxSize()+3*bitmapKbSize;
                    if (newMaxSize <= 0) {
                        throw new IllegalArgumentException("maxSize <= 0");
                    }
                    maxSize = newMaxSize;
                    trimToSize(newMaxSize);
                    LOG.debug("resize--->"+getMaxSize()+"(KB)");
                }
                LOG.debug("onTriggerClean--->"+total+"(KB)");
            }
            Bitmap dRet = (Bitmap) put(bid,bitmap);
            return dRet;
        }
    }

    /**
     * Sizes round down to whole KB with a floor of 1, so a 500-byte allocation counts as 1 KB and
     * every entry adds to the size.
     */
    public int sizeInKb(Bitmap bitmap){
        int size = BitmapUtils.getAllocationSize(bitmap)/1024;
        if(size == 0){
            size = 1;
        }
        return size;
    }

    /**
     * Call this only after the options carry outWidth, outHeight, inSampleSize and
     * inPreferredConfig, because takeReusable sizes its match from them. On a match, BitmapFactory
     * decodes into the pooled bitmap's memory instead of allocating new memory.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public synchronized void applyReusable(BitmapFactory.Options options) {
        Bitmap bitmap = ReusableCache.takeReusable(memoryPool,options);
        if(bitmap != null){
            LOG.debug("解码复用");
            options.inMutable = true;
            options.inBitmap = bitmap;
        }
    }
}
