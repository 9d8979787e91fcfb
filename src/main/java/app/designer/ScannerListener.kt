/*
 * When the dialog is confirmed, it is dismissed first, and the scanner pager then takes a photo.
 */
package app.designer

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.prilanor.android.module.designer.TplScannerPager

class ScannerListener(private val pager: TplScannerPager) : DialogDismissPolicy() {
    override fun onConfirm(r: BaseDialog) {
        r.dismiss()
        pager.takePhoto()
    }
}
