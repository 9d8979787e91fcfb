/*
 * Opens a fixed H5 test page through commonApi.forwardWebView, with the activity and an empty
 * string as its last argument.
 */
package com.prilanor.android.module.setting.debug;

public class DevSettingH5TestTask extends binding.runtime.ClickAction {

    public final DevSettingH5TestClickListener listener;

    public DevSettingH5TestTask(DevSettingH5TestClickListener listener, final String logInfo) {
        super(logInfo);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        DevSettingActivity target = listener.activity;
        target.commonApi.forwardWebView(target, "https://web-h5.test.example/#/browserTest", "");
        return null;
    }
}
