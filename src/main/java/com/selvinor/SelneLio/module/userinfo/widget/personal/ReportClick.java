/*
 * Handles a tap on the report entry by guarding a ReportAction with the same four conditions as
 * the blacklist click. The guard is passed to onPreClick first. onPostClick follows only when
 * guard.proceed(true) returns true.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class ReportClick extends ClickListenerBase {
    final PersonalMoreDialog dialog;

    ReportClick(PersonalMoreDialog_ViewBinding binder, final PersonalMoreDialog target) {
        dialog = target;
    }

    @Override
    public void doClick(final View v) {
        final ClickCondition[] conditions = new ClickCondition[4];
        final ClickGuard guard = new ClickGuard(dialog, v, "", new String[0], conditions, new ReportAction(this, "onReport"), false);
        // The guard must exist before these conditions, since each one keeps a reference to it.
        // They then fill the array the guard was given.
        conditions[0] = new ReportNetworkCheck(this, "checkNetwork", guard);
        conditions[1] = new ReportLoginCheck(this, "checkLoggedIn", guard);
        conditions[2] = new ReportLightClickCheck(this, "checkLightClick", guard);
        conditions[3] = new ReportStatusCheck(this, "checkStatus", guard);
        dialog.onPreClick(guard);
        if (guard.proceed(true)
            ) dialog.onPostClick(guard);
    }
}
