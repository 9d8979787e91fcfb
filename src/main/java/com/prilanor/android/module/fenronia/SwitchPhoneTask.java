/*
 * Calls the activity's switchPhoneNum without any terms-agreement check, unlike the platform login
 * tasks, and returns null.
 */
package com.prilanor.android.module.fenronia;

import widget.click.MethodExecutor;

public class SwitchPhoneTask extends MethodExecutor {
    SwitchPhoneListener listener;

    SwitchPhoneTask(SwitchPhoneListener listener, String name) {
        super(name);
        this.listener = listener;
    }
    @Override
    public Object invoke2() {
        listener.activity.switchPhoneNum();
        return null;
    }
}
