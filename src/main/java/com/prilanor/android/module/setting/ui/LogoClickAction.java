/*
 * Counts logo clicks in the activity's index field. Once index has reached 10, each further run
 * shows the download channel from ThirdConfig as a toast instead of counting.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

import lib.base.kit.third.common.ThirdConfig;

public class LogoClickAction extends MethodExecutor {
    public final LogoClickListener listener;

    public LogoClickAction(LogoClickListener listener, String method) {
        super(method);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        AboutAppActivity target = this.listener.activity;
        // Example: starting from 0, runs 1 to 10 raise index to 10 silently, and the eleventh run
        // shows the toast.
        if (target.index < 10) {
            target.index++;
            return null;
        }
        target.showToast(ThirdConfig.INSTANCE.getDownloadChannel());
        return null;
    }
}
