/*
 * Serializable options for a share: copy text, user, download and web URLs, and flags for edit,
 * draft, delete, cache clearing, watermark and share blocking. DialogShare reads only disableShare
 * and disableShareHint, which stop a share with a toast.
 */
package com.selvinor.SelneLio.common.social;

import com.selvinor.SelneLio.model.Muser;

import java.io.Serializable;

public class ShareLongMode implements Serializable {
    private static final long serialVersionUID = 4007265856671202867L;

    public int type;
    public Muser muser;
    public String downLoadUrl = "";
    public String copyCotent = "";
    public boolean isClearCache;
    public String webUrl = "";

    public ShareLongMode(int type) {
        this.type = type;
    }

    public boolean isEdit = false;
    public boolean isSaveDrafts = false;
    public boolean isDelete = false;

    public ShareLongMode(String name, String content, Muser muser, int fromType, int image, String downUrl, boolean isWaterMark, boolean isClearCache, String webUrl, boolean isEdit, boolean isSaveDrafts, boolean isDelete) {
        this(fromType);
        this.copyCotent = content;
        this.muser = muser;
        this.downLoadUrl = downUrl;
        this.isClearCache = isClearCache;
        this.webUrl = webUrl;
        this.isEdit = isEdit;
        this.isSaveDrafts = isSaveDrafts;
        this.isDelete = isDelete;
        this.watermark = isWaterMark;
    }

    /**
     * Field initializers run before the constructor body, so watermark is true with the
     * one-argument constructor and takes isWaterMark with the long one.
     */
    public boolean watermark = true;
    public boolean disableShare = false;
    public String disableShareHint = "";
}
