/* Stand-in for the Kwai (Kuaishou) open SDK: the real SDK needs the Kuaishou app; here it is never installed, so login reports a failure and share requests send nothing. */
package com.kwai.auth;

public class KwaiAuthRequest {
    public final String state;
    public final String authMode;
    public final int loginType;
    public final String[] platformArray;

    private KwaiAuthRequest(Builder builder) {
        this.state = builder.state;
        this.authMode = builder.authMode;
        this.loginType = builder.loginType;
        this.platformArray = builder.platformArray;
    }

    public static class Builder {
        private String state;
        private String authMode;
        private int loginType;
        private String[] platformArray;

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setAuthMode(String authMode) {
            this.authMode = authMode;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setPlatformArray(String[] platformArray) {
            this.platformArray = platformArray;
            return this;
        }

        public KwaiAuthRequest build() {
            return new KwaiAuthRequest(this);
        }
    }
}
