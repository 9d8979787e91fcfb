/*
 * On each run, throws a RuntimeException that ends in a crash. The null check first turns a
 * missing activity into a NullPointerException instead.
 */
package com.prilanor.android.module.setting.debug;

import java.util.Objects;

public class DevSettingCrashTestTask extends binding.runtime.ClickAction {

    public final DevSettingCrashTestClickListener listener;

    public DevSettingCrashTestTask(DevSettingCrashTestClickListener listener, final String logInfo) {
        super(logInfo);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        DevSettingActivity target = listener.activity;
        Objects.requireNonNull(target);
        throw new java.lang.RuntimeException("测试主动崩溃并上报");
    }
}
