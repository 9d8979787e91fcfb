/*
 * Holds the settings that SensorTrackImpl.init reads to start the analytics SDK: the server URL,
 * whether to send in realtime, and which automatic events (app start, page view, click, app end)
 * to collect. The six-argument constructor fixes the final fields, and the nine-argument one
 * delegates to it before setting the mutable extras.
 */
package com.prilanor.android.analysis.sensor;

import com.prilanor.android.third.common.Config;

public class SensorConfig extends Config {
    public final String saUrl;
    public final boolean realtimeMode;
    public final boolean saAppStart;
    public final boolean saAppEnd;
    public final boolean saAppViewScreen;
    public final boolean saAppClick;
    public String focusUrl;
    public boolean privacyAgreed;
    public boolean logEnabled;

    public SensorConfig(String saUrl, boolean realtimeMode, boolean appStart, boolean appViewScreen, boolean appClick,boolean appEnd) {
        this.saUrl = saUrl;
        this.realtimeMode = realtimeMode;
        this.saAppStart = appStart;
        this.saAppViewScreen = appViewScreen;
        this.saAppClick = appClick;
        this.saAppEnd = appEnd;
    }

    /**
     * Debug builds send in realtime mode.
     */
    public SensorConfig(String serverUrl, String focusUrl, boolean debug, boolean appStart, boolean appViewScreen,
                        boolean appClick, boolean appEnd, boolean privacyAgreed, boolean logEnabled) {
        // The debug flag is stored as realtimeMode, so a debug build gets a flush batch size of 1,
        // SDK logging, and a flush after each tracked event that has properties.
        this(serverUrl, debug, appStart, appViewScreen, appClick, appEnd);
        this.focusUrl = focusUrl;
        this.privacyAgreed = privacyAgreed;
        this.logEnabled = logEnabled;
    }
}
