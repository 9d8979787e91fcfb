/*
 * A serializable holder of the host mode and the custom host; each of the four is-methods compares
 * the stored mode with one constant.
 */
package com.prilanor.android.httpcommon;

import java.io.Serializable;

/**
 * The app's host setting, stored with NativeData: mode 0 test, 1 pre-release, 2 production,
 * 3 custom host (customHost). BHBHostSwitcher.setEnv picks the hosts from it.
 */
public class DebugConfig implements Serializable {
    /**
     * A fixed value keeps earlier stored copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final int MODE_DEBUG = 0;
    public static final int MODE_PREDUCE = 1;
    public static final int MODE_OFFICIAL = 2;
    public static final int MODE_CUSTOM = 3;

    /**
     * A new config defaults to production.
     */
    private int mode = MODE_OFFICIAL;
    private String customHost = "";

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // No range check is made, so a value outside 0 to 3 makes all four is-methods return
        // false.
        this.mode = mode;
    }

    public String getCustomHost() {
        // A null set through setCustomHost reads as empty here, while toString prints the raw
        // field.
        return customHost == null ? "" : customHost;
    }

    public void setCustomHost(String customHost) {
        this.customHost = customHost;
    }

    public boolean isDebug() {
        return mode == MODE_DEBUG;
    }

    public boolean isPreduce() {
        return mode == MODE_PREDUCE;
    }

    public boolean isOfficial() {
        return mode == MODE_OFFICIAL;
    }

    public boolean isCustom() {
        return mode == MODE_CUSTOM;
    }

    @Override
    public String toString() {
        return "DebugConfig{mode=" + mode + ", customHost='" + customHost + "'}";
    }
}
