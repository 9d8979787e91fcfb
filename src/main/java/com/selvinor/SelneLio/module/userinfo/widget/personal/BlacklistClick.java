/*
 * Handles a tap on the blacklist entry of the more-options dialog by wrapping a BlacklistAction in
 * a ClickGuard together with four conditions. The dialog's onPreClick hook sees the guard first.
 * onPostClick runs only when guard.proceed(true) returns true.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class BlacklistClick extends ClickListenerBase {
    final PersonalMoreDialog dialog;

    BlacklistClick(PersonalMoreDialog_ViewBinding binder, final PersonalMoreDialog target) {
        dialog = target;
    }

    @Override
    public void doClick(final View v) {
        final ClickCondition[] conditions = new ClickCondition[4];
        final ClickGuard guard = new ClickGuard(dialog, v, "", new String[0], conditions, new BlacklistAction(this, "onBlacklist"), false);
        // Each condition is created after the guard because its constructor takes that guard. The
        // array already handed to the guard is filled in afterwards, with network, login,
        // light-click and status in that order.
        conditions[0] = new BlacklistNetworkCheck(this, "checkNetwork", guard);
        conditions[1] = new BlacklistLoginCheck(this, "checkLoggedIn", guard);
        conditions[2] = new BlacklistLightClickCheck(this, "checkLightClick", guard);
        conditions[3] = new BlacklistStatusCheck(this, "checkStatus", guard);
        dialog.onPreClick(guard);
        if (guard.proceed(true)
            ) dialog.onPostClick(guard);
    }
}
