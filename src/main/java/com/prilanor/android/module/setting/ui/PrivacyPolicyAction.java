/*
 * Shows the privacy policy in a web view: invoke2 reads the app_privacy_policy string as the title
 * and privacy_policy_url from the ConfigAPI's config. It passes both to the settings activity's
 * openWebView and returns null.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.setting.R;

import widget.click.MethodExecutor;

public class PrivacyPolicyAction extends MethodExecutor {
    public final PrivacyPolicyClickListener listener;

    PrivacyPolicyAction(PrivacyPolicyClickListener privacyPolicyClickListener, String methodName) {
        super(methodName);
        this.listener = privacyPolicyClickListener;
    }

    @Override
    public Object invoke2() {
        SettingCenterActivity settingCenterActivity = this.listener.activity;
        String title = settingCenterActivity.getString(R.string.app_privacy_policy);
        ConfigAPI configAPI = settingCenterActivity.configApi;
        // The config is fetched at click time, so the URL is whatever getConfig returns at that
        // moment.
        settingCenterActivity.openWebView(configAPI.getConfig().privacy_policy_url, title);
        return null;
    }
}
