/*
 * Decides what a Google bind click does, looking up boundAccounts under the localized
 * account_type_google string. A main account gets the cannot-unbind toast, and any other bound
 * account sets currentPlatform to Google before opening the bind dialog.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.module.account.R;
import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

public class GoogleBindAction extends MethodExecutor {
    public final BindGoogleClickListener listener;

    public GoogleBindAction(BindGoogleClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        if (listener.activity.boundAccounts.containsKey(listener.activity.getString(R.string.account_type_google))) {
            if (listener.activity.boundAccounts.get(listener.activity.getString(R.string.account_type_google)).isMainAccount) {
                listener.activity.showToastById(R.string.account_can_not_unbind_hint);
            } else {
                listener.activity.currentPlatform = Platform.Google;
                listener.activity.showBindDialog();
            }
        } else {
            // No install check is made here, so an unbound Google account always goes straight to
            // startPlatformBind.
            listener.activity.startPlatformBind(Platform.Google);
        }
        return null;
    }
}
