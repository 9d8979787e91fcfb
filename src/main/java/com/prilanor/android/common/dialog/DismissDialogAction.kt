/*
 * Stateless function object that dismisses whatever CommonAlertDialog it is given.
 */
package com.prilanor.android.common.dialog

import com.prilanor.android.module.widget.CommonAlertDialog

object DismissDialogAction : (CommonAlertDialog) -> Unit {
    override fun invoke(it: CommonAlertDialog) {
        it.dismiss()
    }
}
