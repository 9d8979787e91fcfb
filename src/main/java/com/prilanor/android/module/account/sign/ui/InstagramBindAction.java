/*
 * Decides what an Instagram bind click does, looking up boundAccounts under the localized
 * account_type_instagram string. A main account gets the cannot-unbind toast, and any other bound
 * account sets currentPlatform to Instagram before opening the bind dialog.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.module.account.R;
import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

import app.handler.AppIntents;

public class InstagramBindAction extends MethodExecutor {
    public final BindInstagramClickListener listener;

    public InstagramBindAction(BindInstagramClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        if (listener.activity.boundAccounts.containsKey(listener.activity.getString(R.string.account_type_instagram))) {
            if (listener.activity.boundAccounts.get(listener.activity.getString(R.string.account_type_instagram)).isMainAccount) {
                listener.activity.showToastById(R.string.account_can_not_unbind_hint);
            } else {
                listener.activity.currentPlatform = Platform.Instagram;
                listener.activity.showBindDialog();
            }
        } else {
            // An unbound Instagram account starts binding only when AppIntents.isInstalled reports
            // Instagram on the app context; otherwise the account_bind_uninstalled toast is shown
            // and no binding starts.
            if (AppIntents.isInstalled(listener.activity.getAppContext(), Platform.Instagram)) {
                listener.activity.startPlatformBind(Platform.Instagram);
            } else {
                listener.activity.showToastById(R.string.account_bind_uninstalled);
            }
        }
        return null;
    }
}
