/*
 * Handles taps on the share dialog's report view. Each click builds a fresh guard that holds one
 * light-click condition and a report action, then runs that guard.
 */
package com.prilanor.android.module.micchat.room.bottom;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ReportClickListener extends ClickListenerBase {
    public final MicChatShareDialog dialog;

    /**
     * The binding argument is not kept. Only the dialog is stored, so the condition and the action
     * can reach it through this listener.
     */
    public ReportClickListener(MicChatShareDialog_ViewBinding receiver, MicChatShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        ReportAction action = new ReportAction(this, "onReportClick");
        ClickGuard guard = new ClickGuard(dialog, view, "", new String[0], conditions, action, false);
        // The light-click check needs its guard, so it is filled in once the guard exists
        conditions[0] = new ReportLightClickGuard(this, "checkLightClick", guard);
        guard.execute(true);
    }
}
