/*
 * Holds the links, hash and cipher text describing a prop's main resource. Apart from plain
 * accessors, it has one derived check that decides whether the resource counts as a template.
 */
package com.prilanor.android.camera.entity;

import android.text.TextUtils;

import com.prilanor.android.module.entity.BaseEntity;

public class PropMainResourceEntity implements BaseEntity {
    private String encryptCipher;
    private String footageHash;
    private String footageUrl;
    private String resourceUrl;

    public String getEncryptCipher() {
        return encryptCipher;
    }

    public String getFootageHash() {
        return footageHash;
    }

    public String getFootageUrl() {
        return footageUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * True only when footageUrl and encryptCipher are both non-null and non-empty. A footage URL
     * without a cipher returns false.
     */
    public boolean isTemplate() {
        return !TextUtils.isEmpty(footageUrl) && !TextUtils.isEmpty(encryptCipher);
    }

    public void setEncryptCipher(String encryptCipher) {
        this.encryptCipher = encryptCipher;
    }

    public void setFootageHash(String footageHash) {
        this.footageHash = footageHash;
    }

    public void setFootageUrl(String footageUrl) {
        this.footageUrl = footageUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
