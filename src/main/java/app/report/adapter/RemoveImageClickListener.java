/*
 * Handles a tap on an image's remove control in the report selection list by opening a
 * confirmation dialog rather than acting at once. The adapter and view holder captured at
 * construction go to a ReportDialogCallback set as the dialog's listener. The dialog therefore
 * acts on the row whose holder this listener was built with, not on whatever the clicked view is.
 */
package app.report.adapter;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.module.report.adapter.ReportSelectAdapter;

import app.util.AppUtils;

public final class RemoveImageClickListener implements View.OnClickListener {
    public final ViewComponent viewComponent;

    public final ReportSelectAdapter reportSelectAdapter;

    public final ReportSelectAdapter.ViewHolder viewHolder;

    public RemoveImageClickListener(ViewComponent viewComponent, ReportSelectAdapter reportSelectAdapter, ReportSelectAdapter.ViewHolder viewHolder) {
        this.viewComponent = viewComponent;
        this.reportSelectAdapter = reportSelectAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ViewComponent viewComponent = this.viewComponent;
        ReportSelectAdapter reportSelectAdapter = this.reportSelectAdapter;
        ReportSelectAdapter.ViewHolder viewHolder = this.viewHolder;
        // Ask for confirmation before removing the image
        CommonAlertDialog showAlertDialog = AppUtils.showAlertDialog(viewComponent, null, viewComponent.getAppString(R.string.report_remove_image_hint), null, null, null, 29);
        // The listener is attached before show(), so a button press in the dialog already has a
        // callback to reach.
        showAlertDialog.listener = new ReportDialogCallback(reportSelectAdapter, viewHolder);
        showAlertDialog.show();
    }
}
