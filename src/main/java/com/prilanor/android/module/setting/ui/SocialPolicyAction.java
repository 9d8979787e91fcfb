/*
 * Shows the social policy page: invoke2 reads the setting_social_policy string as the title and
 * communit_management_url from the ConfigAPI's config. It passes both to openWebView on the
 * settings activity and returns null.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.setting.R;

import widget.click.MethodExecutor;

public class SocialPolicyAction extends MethodExecutor {
    public final SocialPolicyClickListener listener;

    SocialPolicyAction(SocialPolicyClickListener socialPolicyClickListener, String methodName) {
        super(methodName);
        this.listener = socialPolicyClickListener;
    }

    @Override
    public Object invoke2() {
        SettingCenterActivity settingCenterActivity = this.listener.activity;
        String title = settingCenterActivity.getString(R.string.setting_social_policy);
        ConfigAPI configAPI = settingCenterActivity.configApi;
        // The config is fetched at click time, so the URL is whatever getConfig returns then.
        settingCenterActivity.openWebView(configAPI.getConfig().communit_management_url, title);
        return null;
    }
}
