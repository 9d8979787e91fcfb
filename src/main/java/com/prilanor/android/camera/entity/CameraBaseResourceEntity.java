/*
 * Shared base for camera resources: it holds the remote and local locations of a main resource,
 * its JSON descriptor and optional footage, plus download bookkeeping and kind flags that subclass
 * constructors set. In this class, equals and hashCode rest only on the three remote URLs and the
 * parsed JSON, so local paths, progress and flags never affect identity here.
 */
package com.prilanor.android.camera.entity;

import android.text.TextUtils;

import com.prilanor.android.module.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CameraBaseResourceEntity implements BaseEntity {
    public String resourceUrl;

    public String footageUrl;

    public String footagePath;

    public String resourceJsonUrl;

    public MakeupJsonEntity resourceJson;

    public String jsonPath;

    public String resourcePath;

    /**
     * Starts as an empty HashMap; setParamMap replaces the reference rather than copying entries
     * into the existing map.
     */
    public Map<String, Object> paramMap;

    public float singleTaskProportion;

    public float downloadPercent;

    /**
     * Volatile, so a value written by one thread is seen by the next read on another thread
     * without locking.
     */
    public volatile float progress;

    /**
     * Kind flags default to false; the music, backdrop, prop and makeup subclass constructors each
     * switch on their own flag.
     */
    public boolean isMusic;

    public boolean isBackdrop;

    public boolean isProp;

    public boolean isMakeup;

    public boolean isTemplate;

    public boolean isSubMakeup;

    public boolean isBeauty;

    public String uniqueIdentification;

    /**
     * Leaves the four location strings empty rather than null and gives paramMap a fresh map;
     * footageUrl, footagePath and resourceJson stay null.
     */
    public CameraBaseResourceEntity() {
        this.resourceUrl = "";
        this.resourceJsonUrl = "";
        this.jsonPath = "";
        this.resourcePath = "";
        this.paramMap = new HashMap<>();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a new instance, whose resourceUrl is "",
     * reports no main resource until a URL is set.
     */
    public boolean hasMainResource() {
        return !TextUtils.isEmpty(resourceUrl);
    }

    public float getDownloadPercent() {
        return downloadPercent;
    }

    public String getFootagePath() {
        return footagePath;
    }

    public String getFootageUrl() {
        return footageUrl;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public float getProgress() {
        return progress;
    }

    public MakeupJsonEntity getResourceJson() {
        return resourceJson;
    }

    public String getResourceJsonUrl() {
        return resourceJsonUrl;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public float getSingleTaskProportion() {
        return singleTaskProportion;
    }

    public void setDownloadPercent(float downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    public void setFootagePath(String footagePath) {
        this.footagePath = footagePath;
    }

    public void setFootageUrl(String footageUrl) {
        this.footageUrl = footageUrl;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setResourceJson(MakeupJsonEntity resourceJson) {
        this.resourceJson = resourceJson;
    }

    public void setResourceJsonUrl(String resourceJsonUrl) {
        this.resourceJsonUrl = resourceJsonUrl;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSingleTaskProportion(float singleTaskProportion) {
        this.singleTaskProportion = singleTaskProportion;
    }

    /**
     * Lists only the URL, JSON and path fields under the label BaseResourceEntity, leaving out
     * footage, paramMap, progress and the flags.
     */
    @Override
    public String toString() {
        return "BaseResourceEntity{" +
                "resourceUrl='" + resourceUrl + '\'' +
                ", resourceJsonUrl='" + resourceJsonUrl + '\'' +
                ", resourceJson='" + resourceJson + '\'' +
                ", jsonPath='" + jsonPath + '\'' +
                ", resourcePath='" + resourcePath + '\'' +
                '}';
    }

    /**
     * Accepts any subclass instance too and compares resourceUrl, resourceJsonUrl, resourceJson
     * and footageUrl with null-safe Objects.equals; two entries that differ only in local paths
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CameraBaseResourceEntity)) {
            return false;
        }
        CameraBaseResourceEntity that = (CameraBaseResourceEntity) o;
        return Objects.equals(getResourceUrl(), that.getResourceUrl()) &&
                Objects.equals(getResourceJsonUrl(), that.getResourceJsonUrl()) &&
                Objects.equals(getResourceJson(), that.getResourceJson()) &&
                Objects.equals(getFootageUrl(), that.getFootageUrl());
    }

    /**
     * Hashes the same four fields that equals compares, so equal objects always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getResourceUrl(), getResourceJsonUrl(), getResourceJson(), getFootageUrl());
    }
}
