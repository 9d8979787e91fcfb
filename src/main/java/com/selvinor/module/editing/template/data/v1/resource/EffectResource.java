/*
 * Effect resource that adds a type code and a fragment flag to the shared resource fields. The
 * full constructor forwards the common fields to the seven-argument base constructor, so that
 * constructor's null handling applies.
 */
package com.selvinor.module.editing.template.data.v1.resource;

import java.io.Serializable;
import java.util.Map;

public class EffectResource extends EditTplResourceBase implements Serializable {

    private int type;

    /**
     * 是否是视频片段库中的特效
     */
    private boolean fragment;

    /**
     * Marked transient, so Java serialization skips it, and Gson also skips transient fields by
     * default; after either kind of deserialization it reads as 0.
     */
    public transient int animType;

    public int getType() {
        return type;
    }

    public boolean isFragment() {
        return fragment;
    }

    public void setFragment(boolean fragment) {
        this.fragment = fragment;
    }

    public void setType(int type) {
        this.type = type;
    }


    public EffectResource(String objectId, String showName, int accessMode, String matchId, String url, Map<String, Serializable> extra, String fileName, int type, boolean fragment) {
        super(objectId, showName, accessMode, matchId, url, extra, fileName);
        this.type = type;
        this.fragment = fragment;

    }

    public EffectResource() {
    }

    public EffectResource(boolean fragment) {
        this.fragment = fragment;
    }
}
