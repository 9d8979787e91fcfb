/* Stand-in for the Sensors Analytics Android SDK (reports to a Sensors server): events are checked by the track callback and kept in memory only; nothing leaves the device. */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    public final String serverUrl;
    public int autoTrackEventType;
    public int flushBulkSize = 100;
    public int flushInterval = 15000;
    public long maxCacheSize = 32 * 1024 * 1024L;
    public boolean logEnabled;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int type) {
        autoTrackEventType = type;
        return this;
    }

    /**
     * In this stub the visualized, heat-map, multi-process, orientation and JavaScript-bridge
     * switches only return this and keep nothing, whereas the Sensors SDK records each setting.
     */
    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrackConfirmDialog(boolean enable) {
        return this;
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        return this;
    }

    public SAConfigOptions enableHeatMapConfirmDialog(boolean enable) {
        return this;
    }

    public SAConfigOptions setMaxCacheSize(long size) {
        maxCacheSize = size;
        return this;
    }

    public SAConfigOptions enableMultiProcess(boolean enable) {
        return this;
    }

    public SAConfigOptions enableTrackScreenOrientation(boolean enable) {
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int size) {
        flushBulkSize = size;
        return this;
    }

    public SAConfigOptions setFlushInterval(int intervalMs) {
        flushInterval = intervalMs;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean enable) {
        return this;
    }
}
