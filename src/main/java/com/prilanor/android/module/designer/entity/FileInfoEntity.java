/*
 * Describes a file by name, md5, MIME type, size and timestamp, and is the MessageType class for
 * code 102. getSavePath turns the md5 into a file name in the app's external cache directory,
 * adding .zip for zip content, and rejects names that are not a single plain path segment.
 */
package com.prilanor.android.module.designer.entity;

import android.content.Context;

import java.io.File;

public class FileInfoEntity extends BaseEntity {
    private long ts;
    private String fileName;
    private String md5;
    private String mimeType;
    private long size;

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public String getMimeType() {
        return mimeType;
    }

    public File getSavePath(Context context) {
        File cacheDir = context.getExternalCacheDir();
        String md5 = getMd5();
        String mimeType = getMimeType();
        // mimeType must be non-null or equals throws NullPointerException; for example md5 abc
        // with application/zip gives abc.zip.
        if (mimeType.equals("application/zip")) {
            md5 = md5 + ".zip";
        }
        if (!isPlainFileName(md5)) {
            throw new IllegalArgumentException("Invalid file name: " + md5);
        }
        return new File(cacheDir, md5);
    }

    private static boolean isPlainFileName(String name) {
        // new File(name).getName() keeps only the last segment, so a/b yields b, does not match
        // and is rejected; . and .. are single segments and need their own checks.
        return name != null && !name.isEmpty() && new File(name).getName().equals(name)
                && !name.equals(".") && !name.equals("..");
    }

    public long getSize() {
        return size;
    }

    public long getTs() {
        return ts;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
