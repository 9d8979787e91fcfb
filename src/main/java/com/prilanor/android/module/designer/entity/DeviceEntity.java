/*
 * Plain data holder for a device description: timestamp, app and OS versions, host name, heartbeat
 * and platform values, each with a getter and setter. MessageType pairs it with MessageTypeDevice,
 * code 10, on top of what BaseEntity carries.
 */
package com.prilanor.android.module.designer.entity;

public class DeviceEntity extends BaseEntity {
    private long ts;
    private String app_version;
    private String os_version;
    private String hostname;
    private int hearbeat;
    private int platform;

    public String getApp_version() {
        return app_version;
    }

    public int getHearbeat() {
        return hearbeat;
    }

    public String getHostname() {
        return hostname;
    }

    public String getOs_version() {
        return os_version;
    }

    public int getPlatform() {
        return platform;
    }

    public long getTs() {
        return ts;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setHearbeat(int hearbeat) {
        this.hearbeat = hearbeat;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
