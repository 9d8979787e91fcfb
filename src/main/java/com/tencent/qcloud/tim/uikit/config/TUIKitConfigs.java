/*
 * Single shared holder for the kit's settings. The IM SDK config stays null until set, and the
 * general config is created with defaults on first read when none was given. Setting the general
 * config to null makes the next read create a fresh one.
 */
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.TIMSdkConfig;

/**
 * The chat kit's settings: the IM SDK's and the general ones.
 */
public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    private TIMSdkConfig sdkConfig;
    private GeneralConfig generalConfig;

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(TIMSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public GeneralConfig getGeneralConfig() {
        if (generalConfig == null) generalConfig = new GeneralConfig();
        return generalConfig;
    }

    public void setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
    }
}
