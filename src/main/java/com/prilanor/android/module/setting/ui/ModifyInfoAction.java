/*
 * Opens the user-info editor: invoke2 gets the AccountAPI from the settings activity, calls
 * openModifyUserInfo with that activity and the value 1, and returns null. Its listener is always
 * a ForwardModifyInfoClickListener.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.api.AccountAPI;

import widget.click.MethodExecutor;

public class ModifyInfoAction extends MethodExecutor {
    public final ForwardModifyInfoClickListener listener;

    ModifyInfoAction(ForwardModifyInfoClickListener forwardModifyInfoClickListener, String methodName) {
        super(methodName);
        this.listener = forwardModifyInfoClickListener;
    }

    @Override
    public Object invoke2() {
        SettingCenterActivity settingCenterActivity = this.listener.activity;
        AccountAPI accountAPI = settingCenterActivity.getAccountApi();
        accountAPI.openModifyUserInfo(settingCenterActivity, 1);
        return null;
    }
}
