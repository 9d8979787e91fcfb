/*
 * Bridges a confirm/cancel dialog to a suspended coroutine: confirming dismisses the dialog and
 * resumes the continuation normally, while cancelling resumes it with a ClientError that the
 * awaiting caller sees as an exception.
 */
package app.publish.share

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.prilanor.android.httpcore.ClientError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationDialogCallback(val continuation: CancellableContinuation<Unit>) : DialogDismissPolicy() {

    override fun onCancel(dialog: BaseDialog) {
        super.onCancel(dialog)
        // A CancellableContinuation may be resumed only once, so only one of these two callbacks
        // should reach it.
        continuation.resumeWithException(ClientError(0, -1, "cancel clip"))
    }

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        continuation.resume(Unit)
    }
}
