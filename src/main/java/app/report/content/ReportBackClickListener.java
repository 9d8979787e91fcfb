/*
 * Forwards a click on the report completion screen's back control to the pager's onBack, using the
 * pager fixed at construction; the clicked view itself plays no part.
 */
package app.report.content;

import android.view.View;

import com.selvinor.SelneLio.module.report.fragment.ReportCompletePager;

public final class ReportBackClickListener implements View.OnClickListener {
    public final ReportCompletePager pager;

    public ReportBackClickListener(ReportCompletePager reportCompletePager) {
        this.pager = reportCompletePager;
    }

    @Override
    public final void onClick(View view) {
        ReportCompletePager reportCompletePager = this.pager;
        int defaultIndex = ReportCompletePager.defaultIndex;
        reportCompletePager.onBack();
    }
}
