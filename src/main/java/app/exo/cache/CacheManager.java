/*
 * Builds ExoPlayer data-source factories that read either straight from the network or through a
 * disk cache, and keeps a small SQLite table mapping URLs and keys to local files. The constructor
 * picks an OkHttp or default HTTP upstream. It also lazily creates the static database provider
 * and mapping store that every instance shares. Construct a manager before calling obtainCache,
 * because the cache is built on that provider. getDataSourceFactory and isCached both go through
 * obtainCache, so one SimpleCache serves each directory across all managers. MappingStore answers
 * lookups from the table that MappingDbHelper creates and resets.
 */
package app.exo.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import app.file.util.FileUtils;
import app.handler.SystemInfo;
import app.log2.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableSet;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class CacheManager {
    public Context context;
    public DataSource.Factory upstreamFactory;
    public String cacheDir;
    public String cacheName;
    public String userAgentSuffix;
    public DataSource.Factory cacheFactory;
    public static DatabaseProvider databaseProvider;
    public static MappingStore mappingStore;
    /**
     * Holds one Cache per directory path, because ExoPlayer's SimpleCache does not allow two live
     * instances on the same folder. obtainCache only ever adds entries to this map.
     */
    public static final Map<String, Cache> cacheMap = new HashMap<>();
    public static final Logger logger = new Logger(CacheManager.class.getSimpleName(), null);
    public static final String userAgent = SystemInfo.getUserAgent() + " exoplayer/2.11.3.0 ";
    public static final Call.Factory okHttpClient = new OkHttpClient();

    public CacheManager(Context context, String userAgentSuffix, boolean useOkHttp) {
        // Keeping the application context means this object, and the static providers built from
        // it, do not hold a shorter-lived context.
        this.context = context.getApplicationContext();
        this.userAgentSuffix = userAgentSuffix;
        if(useOkHttp) {
            OkHttpDataSourceFactory okHttpDataSourceFactory = new OkHttpDataSourceFactory(okHttpClient, userAgent + " okhttp/3.12.1 " + this.userAgentSuffix);
            // DefaultDataSourceFactory hands http(s) URIs to the wrapped HTTP factory and serves
            // file, asset and content URIs itself. Both branches therefore accept local and remote
            // sources and differ only in the HTTP stack and the user-agent text.
            this.upstreamFactory = new DefaultDataSourceFactory(this.context, null, okHttpDataSourceFactory);
        } else {
            this.upstreamFactory = new DefaultDataSourceFactory(this.context, null, new DefaultHttpDataSourceFactory(userAgent + this.userAgentSuffix));
        }
        // The first manager creates the shared database provider and mapping store. Later
        // instances reuse them, whatever context they were given.
        if(databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this.context);
        }
        if(mappingStore == null) {
            mappingStore = new MappingStore(this.context);
        }
    }

    /**
     * Synchronized on the class so that concurrent callers for the same directory get one
     * SimpleCache. NoOpCacheEvictor keeps content until it is removed explicitly. The cache is
     * built on databaseProvider, which the constructor sets, so create a manager first.
     */
    public static synchronized Cache obtainCache(String cacheDir) {
        Cache cache = cacheMap.get(cacheDir);
        if (cache == null) {
            cache = new SimpleCache(new File(cacheDir), new NoOpCacheEvictor(), databaseProvider);
            cacheMap.put(cacheDir, cache);
        }
        return cache;
    }

    public DataSource.Factory getDataSourceFactory() {
        // With no cache directory or name, the upstream factory is used as is. Otherwise every
        // call builds a new CacheDataSourceFactory wrapping upstream, and all of them share the
        // directory's one Cache. If upstreamFactory is itself a CacheDataSourceFactory, neither
        // branch runs and the previously stored cacheFactory is returned.
        if (TextUtils.isEmpty(cacheDir)
            || TextUtils.isEmpty(cacheName)) {
            this.cacheFactory = this.upstreamFactory;
        } else if (!(upstreamFactory instanceof CacheDataSourceFactory)) {
            Cache cache = obtainCache(cacheDir);
            this.cacheFactory = new CacheDataSourceFactory(cache, upstreamFactory);
        }
        return this.cacheFactory;
    }

    public boolean isCached(String playUrl) {
        boolean cached = false;
        // Returns true only when the cache for cacheDir holds at least one span under the key
        // playUrl and every one of those spans has data on disk. An empty directory path, an empty
        // URL or no spans all give false.
        if(!TextUtils.isEmpty(cacheDir) && !TextUtils.isEmpty(playUrl)) {
            Cache cache = obtainCache(this.cacheDir);
            NavigableSet<CacheSpan> spans = cache.getCachedSpans(playUrl);
            if(!spans.isEmpty()) {
                cached = true;
                for (CacheSpan span : spans) {
                    if(!span.isCached) {
                        cached = false;
                        break;
                    }
                }
            }
        }
        return cached;
    }

    /**
     * Result of a mapping lookup, holding a remote URL and a local file path.
     */
    public static class MappingRecord {
        public String url;
        public String file;

        public MappingRecord(String key1, String key2, String url, String file) {
            this.url = url;
            this.file = file;
        }

        // 本地文件存在时优先使用本地文件
        public String getPlayableSource() {
            // The existence check runs on each call, and null is returned when neither the file
            // nor a non-empty url is usable.
            if(FileUtils.pathExists(file)) {
                return file;
            }

            if(!TextUtils.isEmpty(url)) {
                return url;
            }
            return null;
        }
    }

    /**
     * Opens the exo_map database. Any version change, up or down, discards every object in it and
     * rebuilds URI_MAPPING, so stored mappings do not survive a version change.
     */
    public static class MappingDbHelper extends SQLiteOpenHelper {
        public MappingDbHelper(Context context, int version) {
            super(context, "exo_map", null, version);
        }

        /**
         * Column list for queries; MappingStore reads values by column name, not by this order.
         */
        public static final String[] COLUMNS = new String[] {
            "key1",
            "key2",
            "url",
            "file"
        };

        public static void dropAllTables(SQLiteDatabase db) {
            // Walks sqlite_master, which lists tables, indexes, views and triggers, and issues
            // DROP <type> IF EXISTS <name> for each. IF EXISTS matters because dropping a table
            // also drops its indexes, and those may still be listed later in the cursor.
            try (Cursor cursor = db.query("sqlite_master", new String[]{"type", "name"}, null, null, null, null, null)) {
                String type;
                String name;
                while (cursor.moveToNext()) {
                    type = cursor.getString(0);
                    name = cursor.getString(1);
                    // SQLite refuses to drop its internal sqlite_sequence table, so that table is
                    // skipped.
                    if (!"sqlite_sequence".equals(name)) {
                        StringBuilder builder = new StringBuilder();
                        String sql = builder.append("DROP ")
                                .append(type)
                                .append(" IF EXISTS ")
                                .append(name)
                                .toString();

                        // A failed drop is logged and the loop goes on, so one object that cannot
                        // be dropped does not stop the rest being removed.
                        try {
                            db.execSQL(sql);
                        } catch (SQLException e) {
                            logger.log(LoggerLevel.ERROR, e);
                        }
                    }
                }
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            logger.error("开始创建数据库： exo_map");
            try {
                // The drop and the create run as one transaction. If either fails, endTransaction
                // without setTransactionSuccessful rolls both back, and the exception is only
                // logged.
                db.beginTransaction();

                String sql;
                sql = "DROP TABLE IF EXISTS URI_MAPPING";
                db.execSQL(sql);

                sql = "CREATE TABLE IF NOT EXISTS URI_MAPPING (id INTEGER PRIMARY KEY NOT NULL,key1 TEXT,key2 TEXT,url TEXT,file TEXT)";
                db.execSQL(sql);

                db.setTransactionSuccessful();
            } catch (Exception ex) {
                logger.log(LoggerLevel.ERROR, ex);
            } finally {
                db.endTransaction();
            }

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db);
            onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db);
            onCreate(db);
        }
    }

    /**
     * Owns the mapping database helper at version 100. The database is opened by
     * getReadableDatabase on the first query.
     */
    public static class MappingStore {
        public MappingDbHelper dbHelper;

        public MappingStore(Context mContext) {
            this.dbHelper = new MappingDbHelper(mContext, 100);
        }

        public MappingRecord query(String originUrl, String uri, String obfuscateUrl, String resId) {
            Map<String, String> map = null;
            String[] columns = MappingDbHelper.COLUMNS;
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();

            try {
                // An empty or null argument is replaced by its column's own name as the bound
                // value, so every placeholder gets a non-null string. For example, query(null,
                // "a.mp4", null, null) binds key1, a.mp4, url and file.
                Cursor cursor = db.query("URI_MAPPING", columns, "key1 = ? OR key2 = ? OR url = ? OR file = ? ", new String[]{TextUtils.isEmpty(originUrl) ? "key1" : originUrl, TextUtils.isEmpty(uri) ? "key2" : uri, TextUtils.isEmpty(obfuscateUrl) ? "url" : obfuscateUrl, TextUtils.isEmpty(resId) ? "file" : resId}, null, null, null);

                // The cursor is closed on both the normal and the failing path. A close error
                // during a failure is attached as suppressed, so the first error is the one
                // rethrown.
                try {
                    if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                        map = new HashMap<>(cursor.getColumnCount());
                        map.put("key1", cursor.getString(cursor.getColumnIndex("key1")));
                        map.put("key2", cursor.getString(cursor.getColumnIndex("key2")));
                        map.put("url", cursor.getString(cursor.getColumnIndex("url")));
                        map.put("file", cursor.getString(cursor.getColumnIndex("file")));
                    }
                } catch (Throwable error) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }

                    throw error;
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                // Any Exception, including one rethrown above, is logged and leads to a null
                // result; Errors still propagate.
                logger.log(LoggerLevel.ERROR, e);
            }

            if (map != null) {
                return new MappingRecord(map.get("key1"), map.get("key2"), map.get("url"), map.get("file"));
            } else {
                return null;
            }
        }
    }
}
