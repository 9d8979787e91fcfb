/*
 * Handles a tap on the third reason row. It builds a ClickGuard around the submit action and one
 * light-click condition, calls the dialog's pre-click hook, and runs the guard. The post-click
 * hook is called only when the guard returns true.
 */
package com.selvinor.SelneLio.module.template.widget;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ReportThreeClickListener extends ClickListenerBase {
    public final DialogReport report;

    public ReportThreeClickListener(DialogReport_ViewBinding binding, DialogReport report) {
        this.report = report;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        // The clicked view goes to the action so it can read that row's text.
        ReportThreeClickAction action = new ReportThreeClickAction(this, "tvReport3", view);
        ClickGuard guard = new ClickGuard(this.report, view, "", new String[0], conditions, action, false);
        // The condition needs the guard, so it is made afterwards and placed into the array the
        // guard already holds, before execute runs.
        conditions[0] = new ReportThreeRequireCheck(this, "checkLightClick", guard);
        this.report.onPreClick(guard);
        if (guard.execute(true)) {
            this.report.onPostClick(guard);
        }
    }
}
