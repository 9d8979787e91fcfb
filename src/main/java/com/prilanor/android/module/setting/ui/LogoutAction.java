/*
 * Shows the logout confirmation: invoke2 posts the "my_logout_click" statistics event and opens an
 * alert dialog through AppUtils.showAlertDialog with the setting_exit_login text. It then sets the
 * dialog's listener to a LogoutListener wrapped in DismissAwareAction, calls show and returns
 * null.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.CommonAlertDialog;

import app.util.AppUtils;

import app.view.common.helper.DismissAwareAction;

import widget.click.MethodExecutor;

public class LogoutAction extends MethodExecutor {
    public final LogoutClickListener listener;

    LogoutAction(LogoutClickListener logoutClickListener, String methodName) {
        super(methodName);
        this.listener = logoutClickListener;
    }

    @Override
    public Object invoke2() {
        SettingCenterActivity settingCenterActivity = this.listener.activity;
        settingCenterActivity.statisticsAPI.postEvent("my_logout_click", null, null);
        CommonAlertDialog showAlertDialog = AppUtils.showAlertDialog(settingCenterActivity, null, settingCenterActivity.getString(R.string.setting_exit_login), null, null, null, 29);
        // The LogoutListener is built for the settings activity, and the dialog holds the
        // DismissAwareAction wrapper as its listener, not the LogoutListener itself.
        showAlertDialog.listener = new DismissAwareAction(new LogoutListener(settingCenterActivity));
        showAlertDialog.show();
        return null;
    }
}
