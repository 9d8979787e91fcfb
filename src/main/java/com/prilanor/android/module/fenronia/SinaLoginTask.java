/*
 * Asks the activity's user login controller to launch the Sina client once the terms are agreed;
 * without agreement it does nothing. It returns null either way.
 */
package com.prilanor.android.module.fenronia;

import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

public class SinaLoginTask extends MethodExecutor {
    SinaLoginListener listener;

    SinaLoginTask(SinaLoginListener listener, String name) {
        super(name);
        this.listener = listener;
    }
    @Override
    public Object invoke2() {
        FenroNiaLoginActivity activity = listener.activity;
        if (activity.checkAgreed()) {
            activity.getUserLoginController().launchPlatformClient(Platform.Sina);
        }
        return null;
    }
}
