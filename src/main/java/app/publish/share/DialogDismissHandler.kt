/*
 * On confirm, dismisses the dialog and calls ActivityKit.backTo with the class returned by
 * getSplashClass.
 */
package app.publish.share

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.ActivityKit
import app.dialog.BaseDialog

class DialogDismissHandler : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        ActivityKit.backTo(ActivityKit.getSplashClass())
    }
}
