/*
 * Handles a tap on the share button with a ClickGuard around a ShareAction. Unlike the blacklist
 * and report clicks, it lists only two conditions, the light-click check and the status check, so
 * there is no network or login check here. onPostClick runs only when guard.proceed(true) returns
 * true.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class ShareClick extends ClickListenerBase {
    final PersonalMoreDialog dialog;

    ShareClick(PersonalMoreDialog_ViewBinding binder, final PersonalMoreDialog target) {
        dialog = target;
    }

    @Override
    public void doClick(final View v) {
        final ClickCondition[] conditions = new ClickCondition[2];
        final ClickGuard guard = new ClickGuard(dialog, v, "", new String[0], conditions, new ShareAction(this, "onShare"), false);
        conditions[0] = new ShareLightClickCheck(this, "checkLightClick", guard);
        conditions[1] = new ShareStatusCheck(this, "checkStatus", guard);
        dialog.onPreClick(guard);
        if (guard.proceed(true)
            ) dialog.onPostClick(guard);
    }
}
