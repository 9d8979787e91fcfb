/*
 * A confirm handler that dismisses the dialog and then passes the holder's item and position to
 * the adapter's remove callback, if one is set.
 */
package app.report.adapter

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.selvinor.SelneLio.module.report.adapter.ReportSelectAdapter

class ReportDialogCallback(
    private val adapter: ReportSelectAdapter,
    private val holder: ReportSelectAdapter.ViewHolder
) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        adapter.onRemoveItem?.invoke(holder.item2, holder.itemPosition)
    }
}
