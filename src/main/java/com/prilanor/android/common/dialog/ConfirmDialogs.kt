package com.prilanor.android.common.dialog

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.live.room.AlertDialogListener
import com.prilanor.android.module.widget.CommonAlertDialog

/**
 * A confirm alert over the component: sureText runs onSure with the alert, cancelText runs
 * onCancel (or just closes the alert when there is none).
 */
fun ViewComponent.showConfirm(
    message: String?,
    cancelText: String?,
    sureText: String?,
    onCancel: ((CommonAlertDialog) -> Unit)?,
    onSure: (CommonAlertDialog) -> Unit
): CommonAlertDialog {
    val dialog = CommonAlertDialog.create(this, message ?: "", sureText, cancelText)
    dialog.listener = AlertDialogListener(onCancel ?: { it.dismiss() }, dialog, onSure)
    dialog.show()
    return dialog
}

/**
 * A confirm alert over component, made once per call: sureText runs onConfirm with the alert,
 * cancelText runs onCancel (or just closes it). show = false leaves showing to the caller (after
 * setting, for example, setClickOutsideHide).
 */
fun oneInstance(
    component: ViewComponent,
    message: String?,
    cancelText: String?,
    sureText: String?,
    onCancel: ((Any) -> Unit)?,
    onConfirm: (Any) -> Unit,
    show: Boolean
): CommonAlertDialog {
    val dialog = CommonAlertDialog.create(component, message ?: "", sureText, cancelText)
    val cancel: (CommonAlertDialog) -> Unit = if (onCancel != null) { d -> onCancel(d) } else { d -> d.dismiss() }
    dialog.listener = AlertDialogListener(cancel, dialog) { d -> onConfirm(d) }
    if (show) dialog.show()
    return dialog
}
