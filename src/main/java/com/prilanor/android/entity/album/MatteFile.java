package com.prilanor.android.entity.album;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A cut-out (matte) made from one source file: origin is the source's path, path the body matte,
 * head the head matte (either may be empty), cover a picture for lists. key identifies the
 * entry; useTime and headUseTime record when the body and head mattes were last used, so lists
 * can show the most recent first. type is the source's kind (1 picture, 2 video).
 */
public final class MatteFile implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public String key = "";
    public String origin = "";
    public String path = "";
    public String head = "";
    public String cover = "";
    public int type = 1;
    public long useTime;
    public long headUseTime;
    public boolean favorite;

    public MatteFile() {
    }

    public MatteFile(String key, String origin, String path, String head, String cover, int type) {
        this.key = key;
        this.origin = origin;
        this.path = path;
        this.head = head;
        this.cover = cover;
        this.type = type;
    }

    public boolean isImage() {
        return type == 1;
    }

    public boolean isVideo() {
        return type == 2;
    }

    @NonNull
    @Override
    public MatteFile clone() {
        try {
            return (MatteFile) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "MatteFile{key='" + key + "', origin='" + origin + "', path='" + path + "', head='" + head + "'}";
    }
}
