/*
 * Holds the storage settings an upload task needs. Every field defaults to an empty string or 0,
 * so a getter returns null only after its setter was given null. AlibabaRepository passes appId,
 * accessSecret and token to its credential provider, and endPoint, bucket and key to its client
 * and requests. QiniuRepository reads key and token, and the token's own format carries the
 * bucket.
 */
package com.prilanor.android.repository.common;

import app.http.core.HttpUtils;

import java.io.Serializable;

public class RepositoryConfig implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 3931936487806836605L;
    private String type = "";
    private String region = "";
    private String bucket = "";
    private String appId = "";
    private String accessSecret = "";
    private String token = "";
    private String host = "";
    private int expire = 0;
    private String endPoint = "";
    private String key = "";

    public String getAccessSecret() {
        return accessSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public int getExpire() {
        return expire;
    }

    public String getHost() {
        return host;
    }

    public String getKey() {
        return key;
    }

    public String getRegion() {
        return region;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The address is built from host and key, so it is meaningful only once both are set.
     */
    public String getUrl() {
        return HttpUtils.joinUrl(host, key);
    }
}
