/* Stand-in for the Kwai (Kuaishou) open SDK: the real SDK needs the Kuaishou app; here it is never installed, so login reports a failure and share requests send nothing. */
package com.kwai.opensdk.sdk.model.base;

/**
 * These flags are only held: the KwaiOpenAPI stub keeps the config but never reads it, so no flag
 * changes what a request does, unlike the Kwai SDK.
 */
public class OpenSdkConfig {
    public final boolean goToMargetAppNotInstall;
    public final boolean goToMargetAppVersionNotSupport;
    public final boolean setNewTaskFlag;
    public final boolean setClearTaskFlag;
    public final boolean showDefaultLoading;

    private OpenSdkConfig(Builder builder) {
        this.goToMargetAppNotInstall = builder.goToMargetAppNotInstall;
        this.goToMargetAppVersionNotSupport = builder.goToMargetAppVersionNotSupport;
        this.setNewTaskFlag = builder.setNewTaskFlag;
        this.setClearTaskFlag = builder.setClearTaskFlag;
        this.showDefaultLoading = builder.showDefaultLoading;
    }

    public static class Builder {
        private boolean goToMargetAppNotInstall;
        private boolean goToMargetAppVersionNotSupport;
        private boolean setNewTaskFlag;
        private boolean setClearTaskFlag;
        private boolean showDefaultLoading;

        public Builder setGoToMargetAppNotInstall(boolean value) {
            goToMargetAppNotInstall = value;
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean value) {
            goToMargetAppVersionNotSupport = value;
            return this;
        }

        public Builder setSetNewTaskFlag(boolean value) {
            setNewTaskFlag = value;
            return this;
        }

        public Builder setSetClearTaskFlag(boolean value) {
            setClearTaskFlag = value;
            return this;
        }

        public Builder setShowDefaultLoading(boolean value) {
            showDefaultLoading = value;
            return this;
        }

        public OpenSdkConfig build() {
            return new OpenSdkConfig(this);
        }
    }
}
