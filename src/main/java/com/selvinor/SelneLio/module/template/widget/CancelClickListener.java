/*
 * Handles a tap on the cancel row. It wraps the dismiss action and one light-click condition in a
 * ClickGuard, calls the dialog's pre-click hook, and runs the guard. The post-click hook is called
 * only when the guard returns true.
 */
package com.selvinor.SelneLio.module.template.widget;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CancelClickListener extends ClickListenerBase {
    public final DialogReport report;

    public CancelClickListener(DialogReport_ViewBinding binding, DialogReport report) {
        this.report = report;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        CancelClickAction action = new CancelClickAction(this, "tvCancel");
        ClickGuard guard = new ClickGuard(this.report, view, "", new String[0], conditions, action, false);
        // The condition is built after the guard because it needs the guard itself. The guard
        // holds this same array, so the slot is filled before execute reads it.
        conditions[0] = new CancelRequireCheck(this, "checkLightClick", guard);
        this.report.onPreClick(guard);
        if (guard.execute(true)) {
            this.report.onPostClick(guard);
        }
    }
}
