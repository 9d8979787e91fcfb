/*
 * Handles taps on the send-warn row by wrapping SendWarnAction in a click guard whose single
 * condition is SendWarnCondition, and then executing the guard.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class SendWarnClickListener extends ClickListenerBase {
    public final LiveUserManageDialog dialog;

    public SendWarnClickListener(LiveUserManageDialog_ViewBinding binding, LiveUserManageDialog target) {
        super();
        this.dialog = target;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        SendWarnAction action = new SendWarnAction(this, "onSendWarnClick");
        ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        // Built after the guard because it takes the guard; its slot is filled before execute
        // runs.
        conditions[0] = new SendWarnCondition(this, "checkLightClick", guard);
        guard.execute(true);
    }
}
