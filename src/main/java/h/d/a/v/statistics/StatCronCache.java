/*
 * Queues statistics entries in a static list mirrored as JSON in PreferenceStore under a hashed
 * key. addEntity appends and rewrites the stored JSON, removeEntries drops the oldest entries
 * after an upload, and loadCache fills the list from storage only when it is null or empty. New
 * entries go to the end, so index 0 is the oldest.
 */
package h.d.a.v.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.module.statistics.StatCronEntity;

import app.hash.HashUtils;
import app.dialog.PreferenceStore;
import app.util.strings.MessageFormatter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class StatCronCache {
    public static final String cacheKey = HashUtils.hash("SP_KEY_SERVER_STATIS".getBytes(), false);
    public static List<StatCronEntity> cache = new ArrayList<>();

    public static void addEntity(Context context, StatCronEntity entity) {
        if (context == null || entity == null)
            return;
        // Storage is read only when memory holds nothing; if loadCache returns null after a parse
        // failure, a fresh list is used instead.
        if (cache == null || cache.isEmpty()) {
            cache = loadCache(context);
        }
        if (cache == null)
            cache = new ArrayList<>();

        Log.e("ServerStatisCache", "cacheData: " + cache.size());
        cache.add(entity);
        // The whole list is serialized each time, so the stored value mirrors the full queue
        // rather than only the new entry.
        String data = JSON.toJSONString(cache);
        if (!TextUtils.isEmpty(data))
            PreferenceStore.putValue(cacheKey, data);
    }

    /**
     * 移除前{@code count}条缓存数据
     * */
    public static void removeEntries(Context context, int count) {
        if (context == null)
            return;
        // The return value is ignored, since loadCache fills the static cache itself when it is
        // empty.
        loadCache(context);
        if (cache == null || cache.isEmpty())
            return;
        // Example: with 5 entries and count 3, entries 0 to 2 are removed and 2 remain; with count
        // 5 or more, both the list and the stored value are emptied.
        if (cache.size() <= count) {
            cache.clear();
            PreferenceStore.putValue(cacheKey, "");
            return;
        }
        for (int i = 0; i < count; i++) {
            cache.remove(0);
        }
        PreferenceStore.putValue(cacheKey, JSON.toJSONString(cache));
    }

    public static List<StatCronEntity> loadCache(Context context) {
        if (context == null) {
            return null;
        }

        String json = PreferenceStore.getValue(cacheKey, String.class, "");
        if (TextUtils.isEmpty(json))
            return new ArrayList<>();
        try {
            if (cache == null || cache.isEmpty()) {
                cache = JSON.parseObject(json, ArrayList.class);
            }
            return cache;
        } catch (Exception e) {
            MessageFormatter.logErrorWithMessage(e, new StringBuilder("getCacheData:"), "ServerStatisCache");
        }
        return null;
    }
}
