/* Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken): holds the app id, open id and access token. */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTimeInSecond;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (Exception ignored) {
        }
        this.expireTimeInSecond = seconds;
    }

    /**
     * Never looks at the clock in this stub; the QQ SDK compares the expiry time with the current
     * time.
     */
    public boolean isSessionValid() {
        return accessToken != null && expireTimeInSecond > 0;
    }
}
