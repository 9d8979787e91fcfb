/*
 * Holds general chat switches: whether read status is shown, which is on by default, and an app
 * cache directory that stays null until set.
 */
package com.tencent.qcloud.tim.uikit.config;

/**
 * General chat settings.
 */
public class GeneralConfig {
    private boolean showRead = true;
    private String appCacheDir;

    public boolean isShowRead() {
        return showRead;
    }

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }
}
