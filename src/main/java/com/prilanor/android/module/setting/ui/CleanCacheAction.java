/*
 * Starts the cache-clean flow: invoke2 posts the "my_cleanCache" statistics event and builds a
 * message dialog titled with the setting_clean_cache_dialog_title string. It then attaches a
 * LogoutConfirmListener for the settings activity, shows the dialog and returns null.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.CommonAlertDialog;

import widget.click.MethodExecutor;

import app.account.continuation.LogoutConfirmListener;

public class CleanCacheAction extends MethodExecutor {
    public final CleanCacheClickListener listener;

    CleanCacheAction(CleanCacheClickListener cleanCacheClickListener, String methodName) {
        super(methodName);
        this.listener = cleanCacheClickListener;
    }

    @Override
    public Object invoke2() {
        SettingCenterActivity settingCenterActivity = this.listener.activity;
        settingCenterActivity.statisticsAPI.postEvent("my_cleanCache", null, null);
        CommonAlertDialog createMessage = CommonAlertDialog.createMessage(settingCenterActivity, settingCenterActivity.getString(R.string.setting_clean_cache_dialog_title));
        // The listener is assigned before show, so it is already in place when the dialog appears
        // and the user can answer it.
        createMessage.listener = new LogoutConfirmListener(settingCenterActivity);
        createMessage.show();
        return null;
    }
}
