/*
 * Holds a camera background choice: one of the BG_ type constants, its file path and a music flag,
 * defaulting to BG_NONE with an empty path.
 */
package com.faceunity.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class CameraBgTypeBean {

    public static final int BG_NONE = 0, BG_IMAGE = 1, BG_GIF = 2, BG_VIDEO = 3;

    /**
     * Source-only marker, discarded at compile time, usable on fields, locals, methods and
     * parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.METHOD, ElementType.PARAMETER})
    public @interface CameraBgType {
    }

    private int type = BG_NONE;
    private String filePath = "";

    private boolean hasMusic;

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public boolean isHasMusic() {
        return hasMusic;
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public void setHasMusic(boolean hasMusic) {
        this.hasMusic = hasMusic;
    }

    /**
     * Any int is stored as given, with no check against the BG_ constants.
     */
    public void setType(int type) {
        this.type = type;
    }
}
