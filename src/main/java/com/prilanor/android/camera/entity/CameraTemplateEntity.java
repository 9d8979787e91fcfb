/*
 * Holds one template's footage data behind plain getters and setters: its size, a list of font
 * names, a URL and a local path, a hash and a cipher string. The class keeps no link between these
 * fields, so setting the path does not check it against the URL or the hash.
 */
package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

import java.util.List;

public class CameraTemplateEntity implements BaseEntity {
    /**
     * Fixes the serialization version id so that Java serialization does not derive a new one when
     * members change.
     */
    private static final long serialVersionUID = -3454159467257393822L;
    /**
     * A primitive float, so it reads 0.0 rather than null when never set.
     */
    private float footageSize;
    private List<String> fonts;
    private String footageUrl;
    private String footagePath;
    private String footageHash;
    private String encryptCipher;

    public float getFootageSize() {
        return footageSize;
    }

    public void setFootageSize(float footageSize) {
        this.footageSize = footageSize;
    }

    public List<String> getFonts() {
        return fonts;
    }

    public void setFonts(List<String> fonts) {
        this.fonts = fonts;
    }

    public String getFootagePath() {
        return footagePath;
    }

    public void setFootagePath(String footagePath) {
        this.footagePath = footagePath;
    }

    public String getFootageUrl() {
        return footageUrl;
    }

    public void setFootageUrl(String footageUrl) {
        this.footageUrl = footageUrl;
    }

    public String getFootageHash() {
        return footageHash;
    }

    public void setFootageHash(String footageHash) {
        this.footageHash = footageHash;
    }

    public String getEncryptCipher() {
        return encryptCipher;
    }

    public void setEncryptCipher(String encryptCipher) {
        this.encryptCipher = encryptCipher;
    }
}
