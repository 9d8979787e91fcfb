/*
 * Shows the rule description page: invoke2 takes rule_description_url from the ConfigAPI's config
 * and the setting_rule_description string as the title. It passes them to openWebView on the
 * settings activity and returns null.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.setting.R;

import widget.click.MethodExecutor;

public class RulesAnnouncementAction extends MethodExecutor {
    public final RulesAnnouncementClickListener listener;

    RulesAnnouncementAction(RulesAnnouncementClickListener rulesAnnouncementClickListener, String methodName) {
        super(methodName);
        this.listener = rulesAnnouncementClickListener;
    }

    @Override
    public Object invoke2() {
        SettingCenterActivity settingCenterActivity = this.listener.activity;
        ConfigAPI configAPI = settingCenterActivity.configApi;
        // The URL comes from getConfig at click time and is not cached in this action.
        settingCenterActivity.openWebView(configAPI.getConfig().rule_description_url, settingCenterActivity.getString(R.string.setting_rule_description));
        return null;
    }
}
