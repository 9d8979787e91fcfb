/*
 * Serializable base record shared by the audio, effect and text resources. It carries identity,
 * display name, match settings, access mode, URL, file name, footage type and a map of extra
 * values. String fields start empty, and most of their setters and constructors ignore null. The
 * extra map is created lazily on first read.
 */
package com.selvinor.module.editing.template.data.v1.resource;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EditTplResourceBase implements Serializable {

    /**
     * 可编辑对象id，唯一ID标识
     */
    public String objectId = "";


    /**
     * 素材显示名称 package/name
     */
    public String showName = "";

    /**
     * 匹配类型维度
     */

    public int matchType;

    /**
     * 使用/获取/访问方式
     */
    public int accessMode = 1;

    /**
     * 例如 tencent_min_version 3.4.0
     * 可以扩展
     */
    public String matchId = "";


    /**
     * 资源地址url
     */
    public String url = "";

    public String fileName = "";

    @Expose(serialize = false)
    private Map<String, Serializable> extra;


    /**
     * 素材信息--资源类型
     */
    public int footageType = 0;

    public EditTplResourceBase() {
    }

    /**
     * Both arguments are assigned directly, so a null here is stored as null, unlike the guarded
     * constructors below. matchType and footageType stay 0 and accessMode stays 1.
     */
    public EditTplResourceBase(String objectId, String fileName) {
        this.objectId = objectId;
        this.fileName = fileName;
    }

    /**
     * Null Strings keep their empty defaults, while extra is stored as given; fileName stays
     * empty.
     */
    public EditTplResourceBase(String objectId, String showName, int accessMode, String matchId, String url, Map<String, Serializable> extra) {
        if (objectId != null) {
            this.objectId = objectId;
        }
        if (showName != null) {
            this.showName = showName;
        }
        this.accessMode = accessMode;
        if (matchId != null) {
            this.matchId = matchId;
        }
        if (url != null) {
            this.url = url;
        }
        this.extra = extra;
    }

    /**
     * Applies the same guards as the six-argument form and additionally sets fileName. Neither
     * constructor sets matchType or footageType, which stay 0.
     */
    public EditTplResourceBase(String objectId, String showName, int accessMode, String matchId, String url, Map<String, Serializable> extra, String fileName) {
        if (objectId != null) {
            this.objectId = objectId;
        }
        if (showName != null) {
            this.showName = showName;
        }
        this.accessMode = accessMode;
        if (matchId != null) {
            this.matchId = matchId;
        }
        if (url != null) {
            this.url = url;
        }
        this.extra = extra;
        if (fileName != null) {
            this.fileName = fileName;
        }
    }


    public int getAccessMode() {
        return accessMode;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * When extra is null, an empty HashMap is created and stored, so entries put into the returned
     * map persist. After setExtra(null), the next read again yields a new empty map.
     */
    @NonNull
    public Map<String, Serializable> getExtra() {
        if (extra == null) {
            extra = new HashMap<>();
        }
        return extra;
    }

    public String getShowName() {
        return showName;
    }

    public String getUrl() {
        return url;
    }

    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public void setMatchId(String matchId) {
        if (matchId != null) {
            this.matchId = matchId;
        }
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setObjectId(String objectId) {
        if (objectId != null) {
            this.objectId = objectId;
        }
    }

    public void setExtra(Map<String, Serializable> extra) {
        this.extra = extra;
    }

    public void setShowName(String showName) {
        if (showName != null) {
            this.showName = showName;
        }
    }

    /**
     * Has no null guard, so url can become null even though the constructors keep it empty on
     * null.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        if (fileName != null) {
            this.fileName = fileName;
        }

    }

    public void setFootageType(int footageType) {
        this.footageType = footageType;
    }

    public int getFootageType() {
        return footageType;
    }
}
