/*
 * Opens the account manager screen: invoke2 asks the settings activity for its AccountAPI, casts
 * the API's route() result to AccountRouter, passes its accountManager() target to
 * dispatchActivity with no extras, and returns null.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.api.AccountAPI;

import app.media.api.AccountRouter;

import widget.click.MethodExecutor;

public class AccountManageAction extends MethodExecutor {
    public final AccountManageClickListener listener;

    AccountManageAction(AccountManageClickListener accountManageClickListener, String methodName) {
        super(methodName);
        this.listener = accountManageClickListener;
    }

    @Override
    public Object invoke2() {
        SettingCenterActivity settingCenterActivity = this.listener.activity;
        AccountAPI accountAPI = settingCenterActivity.getAccountApi();
        // The cast throws ClassCastException if route() returns anything that is not an
        // AccountRouter.
        settingCenterActivity.dispatchActivity(((AccountRouter) accountAPI.route()).accountManager(), null);
        return null;
    }
}
