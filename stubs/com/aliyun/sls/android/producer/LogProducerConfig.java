/*
 * Stand-in for the Aliyun SLS Android producer SDK (native library, Aliyun servers): holds the
 * producer settings; nothing is sent anywhere (see LogProducerClient).
 */
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    public final String endpoint;
    public final String project;
    public final String logstore;
    public final Map<String, String> tags = new LinkedHashMap<>();
    public int packetLogCount = 1;
    public int packetTimeout;
    public int persistent;
    public String persistentFilePath;
    public int persistentMaxFileCount;
    public int persistentMaxFileSize;
    public int persistentMaxLogCount;

    /**
     * The context and credentials are dropped, and the persistence and timeout settings are only
     * stored, unlike the real SDK, which uses them to sign, cache and time uploads.
     */
    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret, String securityToken) throws LogProducerException {
        if (endpoint == null || project == null || logstore == null) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setPacketLogCount(int count) {
        packetLogCount = Math.max(1, count);
    }

    public void setPacketTimeout(int timeoutMs) {
        packetTimeout = timeoutMs;
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public void setPersistentFilePath(String path) {
        persistentFilePath = path;
    }

    public void setPersistentMaxFileCount(int count) {
        persistentMaxFileCount = count;
    }

    public void setPersistentMaxFileSize(int size) {
        persistentMaxFileSize = size;
    }

    public void setPersistentMaxLogCount(int count) {
        persistentMaxLogCount = count;
    }
}
