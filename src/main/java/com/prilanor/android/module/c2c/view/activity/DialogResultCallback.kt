package com.prilanor.android.module.c2c.view.activity

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.prilanor.android.module.extension.ClickResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands the button a user pressed in a dialog on to a waiting coroutine: confirm resumes [yes] with
 * YES, cancel resumes [other] with CANCEL, a dismiss without a button (back, outside) with OUTSIDE.
 * Only the first of these resumes.
 */
class DialogResultCallback(
    private val yes: Continuation<ClickResult>,
    private val other: Continuation<ClickResult>
) : DialogDismissPolicy() {
    private var resumed = false

    override fun onConfirm(dialog: BaseDialog) {
        resume(yes, ClickResult.YES)
        super.onConfirm(dialog)
    }

    override fun onCancel(dialog: BaseDialog) {
        resume(other, ClickResult.CANCEL)
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: BaseDialog) {
        resume(other, ClickResult.OUTSIDE)
        super.onDismiss(dialog)
    }

    private fun resume(continuation: Continuation<ClickResult>, result: ClickResult) {
        if (resumed) return
        resumed = true
        continuation.resume(result)
    }
}
