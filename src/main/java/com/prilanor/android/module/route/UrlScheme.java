package com.prilanor.android.module.route;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 模块跳转URL结构
 *
 * @see android.net.Uri @see android.net.Uri.Builder
 */
@DoNotStrip
public class UrlScheme {
    private static final Logger LOGCAT = new Logger(UrlScheme.class.getSimpleName(), null);

    private String scheme;
    private String host;
    private List<String> path;
    private Map<String, String> query;
    private String hash;
    private String url;

    public UrlScheme(@NonNull String url) {
        try {
            // Only the stored copy is decoded. Parsing below uses the raw string, so getUrl can
            // differ from the text the parts were taken from.
            this.url = Uri.decode(url);
            Uri uri = Uri.parse(url);
            this.scheme = uri.getScheme();
            this.host = uri.getHost();
            this.path = uri.getPathSegments();
            Set<String> names = uri.getQueryParameterNames();
            // Without parameters, query stays null and getQuery returns an empty map. For a
            // repeated name, getQueryParameter keeps only its first value.
            if (names != null && !names.isEmpty()) {
                query = new ArrayMap<>(names.size());
                for (String name : names) {
                    query.put(name, uri.getQueryParameter(name));
                }
            }
            hash = uri.getFragment();
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
            // An empty scheme marks the failure for verified(). Fields set before the exception
            // keep their values.
            scheme = "";
        }
    }

    public String getHash() {
        return hash;
    }

    /**
     * 功能主机名
     * @return 主机名
     */
    public String getHost() {
        return host;
    }

    /**
     * 子模块完整路径
     * @return 路径集
     */
    public List<String> getPath() {
        return path != null ? Collections.unmodifiableList(path) : Collections.emptyList();
    }

    public Map<String, String> getQuery() {
        return query != null ? Collections.unmodifiableMap(query) : Collections.emptyMap();
    }

    /**
     * 功能协议
     * @return scheme
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * 功能模块
     * @return 模块名
     */
    public String getModule() {
        if (path == null || path.isEmpty()) return "";
        return path.get(0);
    }

    /**
     * 子模块完整路径
     * @return 路径集
     */
    public List<String> getSubModules() {
        // A single segment has no sub-modules. Otherwise the result is a view over path from index
        // 1, so [font, size] gives [size].
        if (path == null || path.size() <= 1) return Collections.emptyList();
        return path.subList(1, path.size());
    }

    public String getUrl() {
        return url;
    }

    public boolean verified() {
        return !TextUtils.isEmpty(scheme);
    }
}
