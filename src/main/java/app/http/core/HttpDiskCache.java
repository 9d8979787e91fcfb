/*
 * Stores GET responses on disk through a DiskLruCache shared per cache directory and version, and
 * reads them back as HttpResponse objects when the request's CacheConfig allows. Each entry holds
 * three values: index 0 is the save time in epoch milliseconds, index 1 the body encrypted with
 * TextCipher under the instance key, and index 2 the headers as a JSON object of string arrays.
 * Entries are named by a hash of HttpBody.toString, and cache reads and writes are synchronized on
 * the instance.
 */
package app.http.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.HttpMethod;

import app.hash.HashUtils;
import app.file.util.DiskLruCache;
import app.file.util.FileUtils;
import app.util.strings.MessageFormatter;
import common.crypto.TextCipher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpDiskCache {
    /**
     * Shared across instances, so configs that produce the same key reuse one open DiskLruCache.
     */
    public final static Map<String, DiskLruCache> diskCaches;
    static {
        diskCaches = new HashMap<>(2);
    }
    public final String key;
    public DiskLruCache diskCache;

    /**
     * @param httpConfig 缓存配置
     */
    public HttpDiskCache(@NonNull HttpConfig httpConfig) throws IOException {
        // The key joins the fixed prefix, the cache directory's file name and the cache version.
        // It names the shared cache and is also the cipher key, so a new cacheVersion gives both a
        // new cache and a new cipher key.
        key = MessageFormatter.newBuilderWith("BHB").append(FileUtils.getFileName(httpConfig.cacheDir)).append(httpConfig.cacheVersion).toString();
        diskCache = diskCaches.get(key);
        // A missing entry, or one whose journalWriter is null, is opened again.
        if (null == diskCache || null == diskCache.journalWriter) {
            File dir = new File(httpConfig.cacheDir);
            int version = httpConfig.cacheVersion;
            long maxSize = httpConfig.cacheSize;
            if (maxSize <= 0L) {
                throw new IllegalArgumentException("maxSize <= 0");
            }
            // The 3 matches the three values per entry, indexes 0 to 2, that put writes.
            DiskLruCache cache = new DiskLruCache(dir, version, 3, maxSize);
            boolean opened = false;
            // 已有日志文件时尝试直接打开, 失败则清空目录重建
            if (cache.journalFile.exists()) {
                try {
                    cache.readJournal();
                    cache.processJournal();
                    cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true), 8192);
                    opened = true;
                } catch (IOException e) {
                    // A journal that cannot be read or replayed wipes the directory, so every
                    // existing entry is lost and a fresh cache is built below.
                    cache.close();
                    DiskLruCache.deleteContents(cache.directory);
                }
            }
            // Reached when no journal exists or reading it failed; the directory is recreated and
            // a new journal is written.
            if (!opened) {
                dir.mkdirs();
                cache = new DiskLruCache(dir, version, 3, maxSize);
                cache.rebuildJournal();
            }
            diskCache = cache;
            diskCaches.put(key, cache);
        }
    }

    public synchronized static HttpDiskCache open(@NonNull HttpConfig httpConfig) throws IOException {
        return new HttpDiskCache(httpConfig);
    }

    public synchronized void flush() {
        try {
            // Flushing is skipped once the journal writer is gone, and IO errors are printed, not
            // thrown.
            if (null != diskCache && null != diskCache.journalWriter) {
                diskCache.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 根据请求体内容生成的缓存key
     */
    public final String keyOf(@NonNull HttpRequest request) {
        // The body text covers url, method, content type, params and paramString but not form
        // fields; HashUtils.hash turns it into the entry name.
        return HashUtils.hash(request.body.toString(), Boolean.FALSE);
    }

    /**
     * 从缓存中读取请求对应的响应, 未命中或不可用时返回null
     *
     * @param request 实际发生的网络请求
     */
    @Nullable
    public synchronized HttpResponse getCached(@NonNull HttpRequest request) throws IOException {
        if (null == diskCache) {
            return null;
        }
        if (HttpMethod.GET != request.body.method) {
            return null;
        }
        final String keyString = keyOf(request);
        DiskLruCache.Snapshot snapshot = diskCache.get(keyString);
        if (null == snapshot) {
            return null;
        }
        CacheConfig config = request.cacheStrategy;
        // A non-numeric timestamp throws NumberFormatException out of this method.
        long cacheTime = Long.parseLong(snapshot.getString(0));
        Map<String, List<String>> headers = parseHeaders(snapshot);
        // 缓存已存在的时长
        long deltaMs = System.currentTimeMillis() - cacheTime;
        // A deltaMs of zero or below means the entry is stamped now or later by the device clock,
        // so it is not served; Disable also refuses.
        if (deltaMs <= 0 || CacheStrategy.Disable == config.strategy) {
            return null;
        }
        // Must serves an entry of any age. Otherwise an entry is expired once its age reaches
        // expiredMs: with expiredMs 60000 and an age of 90000 it is returned only if the request
        // has already executed and loadStale is true.
        if (config.strategy != CacheStrategy.Must) {
            if (config.expiredMs <= deltaMs) {
                // 忽略过期时间
                if (!request.executed || !config.loadStale) {
                    return null;
                }
            }
        }
        String content = snapshot.getString(1);
        // Decryption uses the instance key. Empty output removes the entry so it is not read
        // again.
        content = TextCipher.hexXorDecrypt(content, key);
        if (TextUtils.isEmpty(content)) {
            diskCache.remove(keyString);
            return null;
        }
        HttpResponse response = new HttpResponse(request);
        // The response is linked back to the request and marked cached, which also makes put skip
        // it.
        request.response = response;
        response.cached = true;
        response.statusCode = 200;
        response.content = content;
        response.contentLength = content.length();
        response.headers = headers;
        return response;
    }

    public synchronized void fillHeaders(@NonNull HttpRequest request) {
        try {
            // Any failure, including a null request.response, is printed and ignored.
            request.response.headers = readHeaders(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized Map<String, List<String>> readHeaders(@NonNull HttpRequest request) throws IOException {
        if (null == diskCache) {
            return null;
        }
        if (HttpMethod.GET != request.body.method) {
            return null;
        }
        // Null means no cache or a non-GET request; a miss gives an empty map through
        // parseHeaders.
        String keyString = keyOf(request);
        return parseHeaders(diskCache.get(keyString));
    }

    public final Map<String, List<String>> parseHeaders(DiskLruCache.Snapshot snapshot) throws IOException {
        if (null == snapshot) {
            return Collections.emptyMap();
        }
        String headersString = snapshot.getString(2);
        if (TextUtils.isEmpty(headersString)) {
            return Collections.emptyMap();
        }
        try {
            JSONObject object = JSON.parseObject(headersString);
            if (null == object || object.isEmpty()) {
                return Collections.emptyMap();
            }
            // For example, {"ETag":["x"],"Vary":[]} yields only ETag with ["x"]. Malformed JSON
            // returns an empty map instead of throwing.
            Map<String, List<String>> headers = new ArrayMap<>(object.size());
            for (String key : object.keySet()) {
                JSONArray valueObject = object.getJSONArray(key);
                if (null == valueObject || valueObject.isEmpty()) {
                    continue;
                }
                List<String> values = new ArrayList<>(valueObject.size());
                for (int i = 0; i < valueObject.size(); i++) {
                    String value = valueObject.getString(i);
                    values.add(value);
                }
                headers.put(key, values);
            }
            return headers;
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyMap();
        }
    }

    public synchronized void put(@NonNull HttpResponse response) throws IOException {
        if (null == diskCache) {
            return;
        }
        // Responses served from the cache or ending in an exception are not written back.
        if (response.cached || null != response.exception) {
            return;
        }
        if (HttpMethod.GET != response.request.body.method) {
            return;
        }
        if (TextUtils.isEmpty(response.getContentString())) {
            return;
        }
        String keyString = keyOf(response.request);
        DiskLruCache.Editor edit = diskCache.edit(keyString);
        edit.set(0, String.valueOf(System.currentTimeMillis()));
        edit.set(1, TextCipher.encryptToHex(response.getContentString(), key));
        // Headers are stored as JSON so parseHeaders can rebuild the lists of values for each
        // name.
        edit.set(2, JSON.toJSONString(response.getHeaders(true)));
        // 提交编辑, 写入出错时丢弃该条缓存
        if (edit.hasErrors) {
            DiskLruCache.completeEdit(diskCache, edit, false);
            diskCache.remove(edit.entry.key);
        } else {
            DiskLruCache.completeEdit(diskCache, edit, true);
        }
    }
}
