package com.prilanor.android.module.c2c.view.activity

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.extension.ClickResult
import com.prilanor.android.module.widget.CommonAlertDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/** A confirm dialog of the chat settings: title, message, the confirm button's text and 取消. */
fun ViewComponent.alertDialog(title: String, message: String, confirmBText: String = "确定"): CommonAlertDialog =
    CommonAlertDialog.createWithFields(this, title, message, null, confirmBText, "取消")

/** Shows the dialog and waits for a button; any answer but YES cancels the calling coroutine. */
suspend fun CommonAlertDialog.awaitResult(): ClickResult {
    val result = suspendCancellableCoroutine<ClickResult> { continuation ->
        listener = DialogResultCallback(continuation, continuation)
        show()
    }
    if (result != ClickResult.YES) throw CancellationException("dialog declined")
    return result
}
