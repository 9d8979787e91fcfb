/*
 * Holds one serializable record of a checked source: its path, its MD5 string, whether the check
 * succeeded, and a millisecond timestamp. The no-argument constructor leaves every field at its
 * default for setters or deserialization to fill, while the three-argument constructor stamps the
 * time itself.
 */
package com.selvinor.SelneLio.module.detect;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ReviewRecord implements Serializable {

    //源地址
    private String path;
    //对应的md5校验码
    private String md5;
    //检测是否成功
    private boolean success;
    /**
     * Milliseconds since the epoch; zero unless set through the setter or by the three-argument
     * constructor.
     */
    private long timestamps;

    public ReviewRecord() {
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }

    public ReviewRecord(@NonNull String path, @NonNull String md5, boolean success) {
        this.path = path;
        this.md5 = md5;
        this.success = success;
        // The time is taken here, so it marks when this object was built.
        this.timestamps = System.currentTimeMillis();
    }
}
