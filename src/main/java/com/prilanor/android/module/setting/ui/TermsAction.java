/*
 * Shows the service terms: invoke2 takes the app_service_term string as the title and
 * user_agreement_url from the ConfigAPI's config. It opens them through openWebView on the
 * settings activity and returns null.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.setting.R;

import widget.click.MethodExecutor;

public class TermsAction extends MethodExecutor {
    public final TermsClickListener listener;

    TermsAction(TermsClickListener termsClickListener, String methodName) {
        super(methodName);
        this.listener = termsClickListener;
    }

    @Override
    public Object invoke2() {
        SettingCenterActivity settingCenterActivity = this.listener.activity;
        String title = settingCenterActivity.getString(R.string.app_service_term);
        ConfigAPI configAPI = settingCenterActivity.configApi;
        // The URL is read from getConfig on each click and is not kept in this action.
        settingCenterActivity.openWebView(configAPI.getConfig().user_agreement_url, title);
        return null;
    }
}
