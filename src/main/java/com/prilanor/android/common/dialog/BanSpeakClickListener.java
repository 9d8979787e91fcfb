/*
 * Handles taps on the ban-speak row by running BanSpeakAction inside a click guard whose one
 * condition, BanSpeakCondition, consults the dialog.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class BanSpeakClickListener extends ClickListenerBase {
    public final LiveUserManageDialog dialog;

    public BanSpeakClickListener(LiveUserManageDialog_ViewBinding binding, LiveUserManageDialog target) {
        super();
        this.dialog = target;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        BanSpeakAction action = new BanSpeakAction(this, "onBanSpeakClick");
        ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        // Created after the guard since it takes the guard; its slot is filled before execute
        // runs.
        conditions[0] = new BanSpeakCondition(this, "checkLightClick", guard);
        guard.execute(true);
    }
}
