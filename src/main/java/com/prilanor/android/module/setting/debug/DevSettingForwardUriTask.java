/*
 * Sends the trimmed text of the host box to commonApi.forwardUri with the activity. An empty box
 * is passed on as an empty string.
 */
package com.prilanor.android.module.setting.debug;

public class DevSettingForwardUriTask extends binding.runtime.ClickAction {

    public final DevSettingForwardUriClickListener listener;

    public DevSettingForwardUriTask(DevSettingForwardUriClickListener listener, final String logInfo) {
        super(logInfo);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        DevSettingActivity target = listener.activity;
        String schemeUri = target.etHost.getText().toString().trim();
        target.commonApi.forwardUri(target, schemeUri);
        return null;
    }
}
