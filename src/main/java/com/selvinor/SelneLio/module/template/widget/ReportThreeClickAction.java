/*
 * Runs after a click on the third reason row passes its guard. It copies that row's text into the
 * dialog's reportReason and then calls submitReport, which closes the dialog and posts the reason.
 */
package com.selvinor.SelneLio.module.template.widget;

import android.view.View;
import android.widget.TextView;

import binding.runtime.ClickAction;
import butterknife.internal.Utils;

public class ReportThreeClickAction extends ClickAction {
    public final ReportThreeClickListener owner;
    public final View source;

    public ReportThreeClickAction(ReportThreeClickListener owner, String name, View source) {
        super(name);
        this.owner = owner;
        this.source = source;
    }

    @Override
    public Object execute() {
        DialogReport report = this.owner.report;
        TextView tv = Utils.castParam(this.source, "doClick", 0, "tvReport3", 0, TextView.class);
        report.reportReason = tv.getText().toString();
        // reportReason must be set before this call, because submitReport reads it when it builds
        // the request.
        report.submitReport();
        return null;
    }

}
