package com.prilanor.android.third.common;

/**
 * App id, key and secret of a third-party platform, plus the vendor push keys for the push config.
 */
public class PlatformConfig extends Config {

    private String appId = "";
    private String appKey = "";
    private String appSecret = "";
    private PushThirdConfig umPushThirdConfig;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public PushThirdConfig getUMPushThirdConfig() {
        return umPushThirdConfig;
    }

    public void setUMPushThirdConfig(PushThirdConfig config) {
        this.umPushThirdConfig = config;
    }

    /** Keys of the vendor push channels (Xiaomi, Meizu, OPPO) registered beside the Umeng push. */
    public class PushThirdConfig {
        public String XiAppId;
        public String XiAppKey;
        public String MZAppId;
        public String MZAppKey;
        public String OPPOAppKey;
        public String OPPOAppSecret;
    }
}
